/*
 * Applies one page of the stock god list. Each returned holder is trimmed and added to
 * holdersCache, which holds only this reply for the refresh listener's full-page check. The
 * holders are then appended to holders behind the adapter; page 1 first empties holders. Failures
 * toast the server message, or an unknown-error text with the code, and step page back. The dialog
 * and the refresh state close on every path.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.HolderDetail;
import minovik.android.domain.HolderHolds;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

final class StockGodResponseListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	
	final MyStockGod activity;

	StockGodResponseListener(MyStockGod activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (MyStockGod.log.isDebugEnabled()) {
				MyStockGod.log.debug("followed_holders=======" + response.getResponse());
			}
			// 第一页，先清空列表
			if (activity.page == 1) {
				activity.holders.clear();
			}
			// 清空缓存列表
			activity.holdersCache.clear();

			List<HolderDetail> data = response.getListData(HolderDetail.class);
			if (data != null) {

				String userId;
				for (HolderDetail holder : data) {
					// 如果是自己，就将所有持仓信息传入
					List<HolderHolds> holds = holder.getHolds();
					userId = holder.getUserId();
					// The signed-in user's own entry keeps every holding; AppState.currentUser
					// must already be set when a reply arrives.
					if (userId.equals(AppState.currentUser.getUserId())) {
						holder.setHolds(holds);
					} else {
						// 如果没有被跟踪，只保留第一条持仓信息
						if (!holder.isTraced() && holds.size() > 1) {
							holder.setHolds(holds.subList(0, 1));
						}
					}
					activity.holdersCache.add(holder);
				}
				activity.holders.addAll(activity.holdersCache);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				StringBuilder message = new StringBuilder(
						AppState.application.getString(R.string.error_unkown));
				if (result != null) {
					message.append(":").append(result.getCode());
				}
				activity.showToast(message.toString());
			}
			// The failed page is asked for again by the next pull-up.
			if (activity.page > 1) {
				activity.page--;
			}
		}
		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
