/*
 * Pull-to-refresh listener for the joined-competitions list. Pulling down and pulling up both call
 * loadCompetitions, so either gesture reloads the same data and does not page.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CompetitionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserJoinedCompetetionActivity activity;
	/**
	 * Formatted once at construction with the date and time abbreviated, so every later pull-down
	 * shows this same stamp, not the time of the last load.
	 */
	String lastUpdatedLabel;

	CompetitionRefreshListener(UserJoinedCompetetionActivity userjoinedcompetetionactivity) {
		activity = userjoinedcompetetionactivity;
		lastUpdatedLabel = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				lastUpdatedLabel);

		activity.loadCompetitions();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.loadCompetitions();
	}
}
