/*
 * Pages the followed-holders list from pull gestures. Pulling down reloads from page 1; pulling up
 * asks for the next page only when the last reply filled a whole page. It writes page and offset
 * on the activity before calling loadHolders, and the response and error listeners then read those
 * fields.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FollowHoldsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Formatted once in the constructor, so every pull-down shows the time this listener was
	 * built.
	 */
	private String lastUpdateLabel;

	final MyFollowHoldsActivity activity;

	FollowHoldsRefreshListener(MyFollowHoldsActivity activity) {
		this.activity = activity;
		this.lastUpdateLabel = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		/** 更新最后更新的时间 */
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
		// 重置页码
		activity.page = 1;
		activity.offset = activity.calcOffset(activity.page);
		activity.loadHolders(activity.offset, activity.pageSize, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.pendingHolders.size() < activity.pageSize) {
			// 数据不足一页，延时提示并结束刷新
			activity.listView.postDelayed(new FollowHoldsLoadEndTask(this), 1000L);
		} else {
			activity.page = activity.page + 1;
			activity.offset = activity.calcOffset(activity.page);
			activity.loadHolders(activity.offset, activity.pageSize, false);
		}
	}
}
