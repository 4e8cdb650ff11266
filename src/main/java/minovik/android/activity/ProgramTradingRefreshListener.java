/*
 * Drives paging for the plan list. Pull-down resets to page 1 and reloads; pull-up asks for the
 * next page, or shows a no-more-data toast after 500 ms when the last page came back short. Each
 * request recomputes activity.offset from the page before calling loadPlans.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 程序化交易列表的下拉刷新与上拉加载
 */
class ProgramTradingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProgramTradingActivity activity;
    String lastUpdatedLabel;

    ProgramTradingRefreshListener(final ProgramTradingActivity activity) {
        this.activity = activity;
        // The label is formatted once here, so every pull-down shows the time this listener was
        // created.
        lastUpdatedLabel = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        activity.page = 1;
        activity.offset = activity.offsetOf(activity.page);
        activity.loadPlans(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A page shorter than pageSize marks the end; page and offset then stay unchanged.
        if (activity.loadedPlans.size() < activity.pageSize) {
            activity.listView.postDelayed(new NoMoreDataRunnable(this), 500);
        } else {
            activity.page++;
            activity.offset = activity.offsetOf(activity.page);
            activity.loadPlans(false);
        }
    }
}
