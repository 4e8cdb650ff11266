/*
 * Pull-to-refresh callbacks for RoundSingleFriendActivity's article list. Each one sets
 * activity.page, derives offset from it with toOffset, and calls loadArticles with pageSize. page
 * and cachedArticles are shared with the article response listeners, which reset the list or roll
 * page back.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RoundSingleFriendPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RoundSingleFriendActivity activity;
	String updateTime;
	
	RoundSingleFriendPullListener(RoundSingleFriendActivity activity) {
		this.activity = activity;
		// This is computed once here; onPullDownToRefresh reuses the value as the last-updated
		// label.
		updateTime = DateUtils.formatDateTime(
					activity.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);

		activity.page = 1;
		activity.offset = activity.toOffset(activity.page);
		activity.loadArticles(activity.offset, activity.pageSize, false);
	}

	// pull up: load the next page, unless the last page was not full
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A page shorter than pageSize, e.g. 7 items against 10, ends paging without sending a
		// request. The delayed runnable is then the only thing that stops the spinner.
		if (activity.cachedArticles.size()<activity.pageSize) {
			activity.listView.postDelayed(new RoundSingleFriendNoMoreDataRunnable(this), 1000);
			return;
		}
		activity.page = activity.page + 1;
		activity.offset = activity.toOffset(activity.page);
		activity.loadArticles(activity.offset, activity.pageSize, false);
	}
}
