/*
 * Drives pull-to-refresh on RoundActivity's article list. Pulling down resets to page 1 and
 * reloads. Pulling up requests the next page, unless the latest page was shorter than pageSize;
 * then a RoundNoMoreDataRunnable is posted after 500 ms.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 股神圈--PullToRefresh的刷新回调
 */
class RoundListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Computed once at construction, so each pull-down shows that creation time.
	 */
	String lastUpdatedLabel;

	final RoundActivity activity;

	RoundListRefreshListener(RoundActivity activity) {
		this.activity = activity;

		lastUpdatedLabel = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	// 下拉刷新，从第一页重新加载
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				lastUpdatedLabel);
		activity.page = 1;
		activity.offset = activity.pageToOffset(activity.page);
		activity.loadArticles(activity.offset, activity.pageSize, true);
	}

	// 上拉加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.cachedArticles.size() < activity.pageSize) {
			// 没有更多的数据加载了
			activity.listView.postDelayed(new RoundNoMoreDataRunnable(this), 500);
		} else {
			// A full page allows another one; e.g. page 1 becomes 2, and pageToOffset gives that
			// page's offset for loadArticles.
			activity.page += 1;
			activity.offset = activity.pageToOffset(activity.page);
			activity.loadArticles(activity.offset, activity.pageSize, true);
		}

	}
}
