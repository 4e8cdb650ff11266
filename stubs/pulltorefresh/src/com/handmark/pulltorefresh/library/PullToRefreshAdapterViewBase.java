/*
 * Stand-in for the handmark pull-to-refresh library's base of the list views: hands the list calls on
 * to the wrapped list, puts the start loading layout in as the list's first header (so item positions
 * run one ahead of the adapter's, as the app's click handlers expect), and shows the empty view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void addStartLayout(LoadingLayout layout) {
        // A list lays out a GONE header at full height; the frame around it measures to nothing.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshableView.addHeaderView(frame, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    /** Shows the view in place of the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        // A null view throws here; the library's setEmptyView takes null and clears the empty
        // view.
        if (this.emptyView != null) {
            refreshableViewWrapper.removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        refreshableViewWrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        refreshableView.setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The library also allows position 1 first, and measures the first child's top against the
        // list's top, not its padding.
        if (refreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = refreshableView.getLastVisiblePosition();
        // The library also allows the next-to-last position last.
        if (last < refreshableView.getCount() - 1) {
            return false;
        }
        View lastChild = refreshableView.getChildAt(last - refreshableView.getFirstVisiblePosition());
        return lastChild == null
                || lastChild.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
