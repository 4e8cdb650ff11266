/*
 * Pull-to-refresh listener for the contest ranking list. A pull down sets the last-updated label
 * and reloads through appendTimestamp, using the competition id from the launching intent. A pull
 * up does nothing.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContestRankingPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ContestRankingActivity activity;
    String lastUpdatedLabel;

    ContestRankingPullListener(ContestRankingActivity activity){
        this.activity = activity;
        // The label is formatted once, here. Every pull therefore shows the time this listener was
        // created, not the time of the pull.
        lastUpdatedLabel = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        try {
            // If the intent carries no extras, getExtras() returns null and this throws; the catch
            // then reloads with an empty id.
            activity.appendTimestamp(activity.getIntent().getExtras().getString("competitionId"));
        } catch (Exception ex) {
            activity.appendTimestamp("");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
