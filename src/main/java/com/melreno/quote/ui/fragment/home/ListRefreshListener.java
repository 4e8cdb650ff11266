/*
 * Pull-to-refresh listener for the stock table list: each pull shows a timestamp in the release
 * label and starts a DelayedRefreshTask, which refetches after two seconds.
 */
package com.melreno.quote.ui.fragment.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ListRefreshListener implements
        OnRefreshListener<ListView> {

    final StockTableActivity activity;

    /**
     * This value is set once in the constructor and never updated here, so every pull shows the
     * time the listener was created.
     */
    String lastRefreshTime;

    ListRefreshListener(StockTableActivity activity) {
        this.activity = activity;
        // Abbreviated date plus time, formatted for the device's locale.
        lastRefreshTime = DateUtils.formatDateTime(
                activity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        refreshView.getLoadingLayoutProxy().setReleaseLabel(lastRefreshTime);
        new DelayedRefreshTask(activity).execute();
    }
}
