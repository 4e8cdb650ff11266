/*
 * Drives paging for TradeRecordFragment's list. Pull-down reloads page 1. Pull-up requests the
 * next page, or, when the last page came back short, tells the user there is nothing more and ends
 * the refresh after 500 ms.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	String lastUpdateLabel;
	final TradeRecordFragment fragment;

	TradeRefreshListener(TradeRecordFragment fragment) {
		this.fragment = fragment;
		// The label is fixed at construction, so every pull shows the time this listener was
		// created.
		lastUpdateLabel = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);// 设置最后更新时间
		fragment.pageIndex = 1;
		fragment.offset = (fragment.pageIndex - 1) * fragment.pageSize;
		fragment.initProgressDialog();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
		// A short last page marks the end. With pageSize 10, a page of 7 stops paging, while a
		// full page moves pageIndex from 1 to 2 and offset to 10.
		if (fragment.newRecords.size() < fragment.pageSize) {// 已经没有数据加载了
			fragment.showToast("没有更多数据可以加载了");
			fragment.listView.postDelayed(new RefreshCompleteRunnable(this), 500);
		} else {
			fragment.pageIndex++;
			fragment.offset = (fragment.pageIndex - 1) * fragment.pageSize;
			fragment.initProgressDialog();
		}
	}

}
