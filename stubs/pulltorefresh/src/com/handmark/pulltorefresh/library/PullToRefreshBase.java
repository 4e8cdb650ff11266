/*
 * Stand-in for the handmark pull-to-refresh library's PullToRefreshBase (the library is not served by
 * any registry). Written from this app's calls: it wraps a refreshable view, lets the user pull from its
 * start or end (as the mode allows), calls the refresh listener on release, and hides the loading layout
 * again on onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the wrapped view may be pulled. */
    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final T refreshableView;
    final FrameLayout refreshableViewWrapper;
    final LoadingLayout startLayout;
    final LoadingLayout endLayout;
    private final LoadingLayoutProxy proxy;
    private final boolean built;
    private final int touchSlop;
    private final int releaseDistance;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * On by default here; the library starts with it off.
     */
    private boolean scrollingWhileRefreshingEnabled = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingFromStart;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library instead releases past the header's height at half the finger's travel,
        // scrolling the content along; nothing scrolls here.
        releaseDistance = (int) (56 * getResources().getDisplayMetrics().density);
        startLayout = new LoadingLayout(context, "下拉刷新");
        endLayout = new LoadingLayout(context, "上拉加载更多");
        proxy = new LoadingLayoutProxy(startLayout, endLayout);
        // The library also reads ptrMode and its other ptr attributes; this stub reads none.
        refreshableView = createRefreshableView(context, attrs);
        // The XML id and visibility stay on this view only.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addStartLayout(startLayout);
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        built = true;
    }

    /** Creates the wrapped view, with this view's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its end, so that a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the start loading layout above the wrapped view; lists put it in as a header. */
    void addStartLayout(LoadingLayout layout) {
        addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Children given in XML go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A wrapped view that is not a ViewGroup throws ClassCastException here, where the library
        // throws UnsupportedOperationException.
        if (built) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** The labels of both loading layouts. */
    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    /** The labels of the start and/or end loading layout. */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart ? startLayout : null, includeEnd ? endLayout : null);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start (or from the end where only that is allowed), as a pull would. */
    public void setRefreshing() {
        if (!refreshing) {
            // The listener runs at once here; the library calls it after scrolling to the loading
            // layout.
            startRefresh(mode != Mode.PULL_FROM_END);
        }
    }

    /** Ends the running refresh and hides its loading layout. */
    public void onRefreshComplete() {
        // Resets even when not refreshing, without the library's scroll back.
        refreshing = false;
        startLayout.reset();
        endLayout.reset();
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? startLayout : endLayout).showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean blocksTouches() {
        return refreshing && !scrollingWhileRefreshingEnabled;
    }

    /** Starts dragging once the finger has moved far enough, along the axis, from an end that may be pulled. */
    private void detectPull(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return;
        }
        if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
            dragging = true;
            pullingFromStart = true;
        } else if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
            dragging = true;
            pullingFromStart = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blocksTouches()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocksTouches()) {
            return true;
        }
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    detectPull(ev);
                }
                if (dragging) {
                    (pullingFromStart ? startLayout : endLayout)
                            .showPull(Math.abs(ev.getY() - downY) >= releaseDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    LoadingLayout layout = pullingFromStart ? startLayout : endLayout;
                    // Refreshes here with no listener set, and never on cancel; the library needs
                    // a listener and treats cancel like up.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getY() - downY) >= releaseDistance) {
                        startRefresh(pullingFromStart);
                    } else {
                        layout.reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
