/*
 * Drives pull-to-refresh on the home list. Pull-down resets to page 1 and reloads both trends and
 * hot topics. Pull-up loads the next page of trends only when the last page was full.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomePageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HomePageActivity activity;

	String lastUpdatedLabel;

	HomePageRefreshListener(HomePageActivity activity) {
		this.activity = activity;
		// The label is formatted once at construction, so every pull-down shows this same time.
		this.lastUpdatedLabel = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(lastUpdatedLabel);
		activity.pageIndex = 1;
		activity.offset = activity.pageToOffset(activity.pageIndex);
		activity.loadTradeTrends(false);
		activity.loadHotTopics(false);
	}

	// pull up: load the next page if the last one was full
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// hotTradeTrends holds only the last page; e.g. with pageSize 20 and 12 items there is no
		// more data, and the toast runs after 1000 ms. A full last page still causes one more
		// request.
		if (activity.hotTradeTrends.size() < activity.pageSize) {
			activity.listView.postDelayed(new HomePageNoMoreDataRunnable(this),
					1000);
		} else {
			activity.pageIndex += 1;
			activity.offset = activity.pageToOffset(activity.pageIndex);
			activity.loadTradeTrends(false);
		}
	}

}
