/*
 * Applies one page of RecommendHolders to TracedHoldsActivity. cachedHolders is reset to hold only
 * this page, and TracedHoldsRefreshListener reads its size to decide whether another page exists;
 * holders accumulates pages and restarts on page 1. A failure toasts the error and rolls page
 * back. The dialog and refresh end on both branches.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.RecommendHolders;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class TracedHoldsListener implements Response.Listener<ResponseMessage> {

	final TracedHoldsActivity activity;
	private final Dialog dialog;

	TracedHoldsListener(TracedHoldsActivity traceholdsactivity, Dialog dialog) {
		activity = traceholdsactivity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (TracedHoldsActivity.logger.isDebugEnabled()) {
				TracedHoldsActivity.logger.debug("跟踪我的股神:"
						+ response.getResponse());
			}

			// This clear also runs when page is above 1, so a short or empty page leaves
			// cachedHolders below pageSize and stops further pull-ups. E.g. a pageSize of 10 with
			// 4 results ends paging.
			activity.cachedHolders.clear();
			if (activity.page == 1) {
				activity.holders.clear();
			}

			List<RecommendHolders> datas = response
					.getListData(RecommendHolders.class);
			// A null list adds nothing; the adapter is notified of the clear all the same.
			if (datas != null) {
				activity.cachedHolders.addAll(datas);
				activity.holders.addAll(activity.cachedHolders);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// Here ":" is always appended, so a null result shows the generic error followed
				// by a bare colon.
				String showMsg = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result != null ? result.getCode() : "");
				activity.showToast(showMsg);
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
