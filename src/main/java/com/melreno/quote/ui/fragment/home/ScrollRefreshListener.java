/*
 * Pull-to-refresh listener for the stock detail scroll view. Each pull starts a new
 * RefreshStockTask, which refreshes the child views and ends the pull when it finishes.
 */
package com.melreno.quote.ui.fragment.home;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ScrollRefreshListener implements OnRefreshListener<ScrollView> {
    final StockDetailFragment fragment;

    ScrollRefreshListener(StockDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 下拉刷新
        new RefreshStockTask(fragment).execute();
    }
}
