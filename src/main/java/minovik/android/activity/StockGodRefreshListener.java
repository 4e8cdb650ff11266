/*
 * Pages the stock god list from pull gestures. Pull-down hands over to resetAndLoad. Pull-up
 * fetches the next page only when the last reply filled holdersCache with a full page; otherwise
 * it posts an end notice after 500 ms.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class StockGodRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private String lastUpdateLabel;

	final MyStockGod god;

	StockGodRefreshListener(MyStockGod god) {
		this.god = god;
		this.lastUpdateLabel = DateUtils.formatDateTime(god.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		/** 更新最后更新的时间 */
		god.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
		god.resetAndLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (god.holdersCache.size() < god.pageSize) {
			// 数据不足一页，延时提示并结束刷新
			god.listView.postDelayed(new StockGodLoadEndTask(this), 500L);
		} else {
			god.page = god.page + 1;
			// Offsets are zero-based: page 3 with pageSize 10 gives offset 20.
			god.offset = (god.page - 1) * god.pageSize;
			god.loadHolders(false);
		}
	}
}
