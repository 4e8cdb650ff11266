/*
 * Merges one page of trade records into TradeRecordFragment. newRecords always holds just the last
 * page, which TradeRefreshListener uses to decide whether more pages exist. On failure it shows
 * the server message, or an unknown-error text with the code, and steps pageIndex back. Either way
 * the refresh state ends.
 */
package minovik.android.fragment;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import minovik.android.AppState;
import minovik.android.domain.TradeRecord;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class TradeRecordResponseListener implements com.android.volley.Response.Listener<ResponseMessage> {
	final TradeRecordFragment fragment;

	TradeRecordResponseListener(TradeRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(ResponseMessage responseMessage) {
		if (responseMessage.isSuccess()) {
			fragment.newRecords.clear();
			if (fragment.pageIndex == 1) {
				fragment.records.clear();
			}

			// addAll throws on a null list, so getListData is expected to return an empty list
			// rather than null.
			fragment.newRecords.addAll(responseMessage.getListData(TradeRecord.class));

			if (fragment.newRecords.size() > 0) {// 分页得到的数据
				// On a first load for another user, only the first record is kept and the list
				// mode is left alone. For example, a page of 10 records adds one row.
				if (!fragment.loadingMore) {// 如果不是加在更多
					// Requires userId to be set and AppState.currentUser to be non-null.
					if (fragment.userId.equals(AppState.currentUser.getUserId())) {// 如果是看自己的数据
						fragment.listView.setMode(Mode.PULL_FROM_END);// 允许上拉加载
						fragment.records.addAll(fragment.newRecords);
					} else {// 如果是看别人的数据，只显示一条数据
						fragment.records.add(fragment.newRecords.get(0));
					}
				} else {// 加载更多的数据
					fragment.records.addAll(fragment.newRecords);
				}
			}
			// The adapter is notified even for an empty page, so a cleared page 1 falls back to
			// the empty view.
			fragment.adapter.notifyDataSetChanged();
		} else {
			Result result = responseMessage.getResult();
			if (result == null || StringUtils.isEmpty(result.getMsg())) {
				String text = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result == null ? "" : result.getCode());
				fragment.showToast(text);
			} else {
				fragment.showToast(result.getMsg());
			}
			// The failed page is asked for again by the next pull-up.
			if (fragment.pageIndex > 1) {
				fragment.pageIndex--;
			}
		}
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		this.handleResponse((ResponseMessage) response);
	}

}
