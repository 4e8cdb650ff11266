/*
 * Handles the holder search response for SearchHoldsActivity. On success it replaces the
 * activity's holders list with the parsed RecommendHolders and refreshes the adapter. On failure
 * it shows the server message, or a generic error with the result code, as a toast.
 */
package minovik.android.activity;

import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class RecommendHoldersListener implements Response.Listener {
	final SearchHoldsActivity activity;
	
	RecommendHoldersListener(SearchHoldsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// Cleared before parsing. If the data list is null, the list shows the clear.
			activity.holders.clear();
			List<RecommendHolders> holders = response.getListData(RecommendHolders.class);
			if (holders != null) {
				activity.holders.addAll(holders);
			}
			activity.adapter.notifyDataSetChanged();
		}
		else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			}
			else {
				String msg = AppState.application.getString(R.string.error_unkown);
				if (result != null) {
					msg = msg + ":" + result.getCode();
				}
				activity.showToast(msg);
			}
		}
		// This runs after both branches, so the progress bar set visible by SearchHoldsTextWatcher
		// is hidden for any response; SearchHoldsErrorListener does the same for network errors.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
