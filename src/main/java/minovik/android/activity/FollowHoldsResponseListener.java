/*
 * Applies the server's reply for one page of followed holders. On success the page goes into
 * pendingHolders, which keeps only the latest page so the refresh listener can judge whether more
 * remain. The page is then appended to holders, the list the adapter shows; page 1 first empties
 * holders. On failure it toasts the server message, or an unknown-error text with the code, and
 * steps page back.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

final class FollowHoldsResponseListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	
	final MyFollowHoldsActivity activity;

	FollowHoldsResponseListener(MyFollowHoldsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (MyFollowHoldsActivity.log.isDebugEnabled()) {
				MyFollowHoldsActivity.log.debug("我跟踪的股神:" + response.getResponse());
			}
			// Cleared on every success so its size reflects this reply alone; for example, 7 rows
			// with pageSize 10 stops further pull-ups.
			activity.pendingHolders.clear();
			// 第一页，先清空列表
			if (activity.page == 1) {
				activity.holders.clear();
			}
			
			List<RecommendHolders> data = response.getListData(RecommendHolders.class);
			// A null list adds nothing; the adapter is notified of the clear all the same.
			// pendingHolders stays empty, so a later pull-up sends no request.
			if (data != null) {
				activity.pendingHolders.addAll(data);
				activity.holders.addAll(activity.pendingHolders);
			}
			activity.adapter.notifyDataSetChanged();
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
