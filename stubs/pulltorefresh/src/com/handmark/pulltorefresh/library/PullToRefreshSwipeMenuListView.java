/*
 * Stand-in for the app maker's PullToRefreshSwipeMenuListView (kept in the pull-to-refresh library's
 * package, not published): a SwipeMenuListView that can be pulled to refresh. Its rows open a one-item
 * swipe menu, "删除" (delete), whose index 0 the app's menu listener handles.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipeMenuListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView list = new SwipeMenuListView(context, attrs);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addItem("删除", Color.rgb(0xE5, 0x39, 0x35));
            }
        });
        return list;
    }

    @Override
    public SwipeMenuListView getRefreshableView() {
        return (SwipeMenuListView) refreshableView;
    }
}
