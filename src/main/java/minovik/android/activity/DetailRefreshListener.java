/*
 * Drives pull-to-refresh on the item detail comment list. Pulling down only sets the last-updated
 * label and ends the refresh after 500 ms. Pulling up loads the next comment page unless the
 * latest page was short.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Formatted once at construction, so every pull-down shows that same time rather than the
	 * current one.
	 */
	String lastUpdatedLabel;

	final RoundItemDetailActivity activity;

	DetailRefreshListener(RoundItemDetailActivity activity) {
		this.activity = activity;

		lastUpdatedLabel = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	// 下拉时只更新刷新时间
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				lastUpdatedLabel);
		activity.listView.postDelayed(new DetailEndRunnable(this), 500);
	}

	// 上拉加载下一页评论
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A page shorter than pageSize means there are no more comments; e.g. 6 of 10 toasts and
		// ends the refresh instead of loading.
		if (activity.cachedComments.size() < activity.pageSize) {
			// 没有更多的数据加载了
			activity.showToast("没有可供加载的数据了");
			activity.listView.postDelayed(new DetailEndRunnable(this), 500);
		} else {
			activity.page += 1;
			activity.offset = activity.pageToOffset(activity.page);
			activity.loadComments(activity.offset, activity.pageSize, false);
		}

	}
}
