/*
 * Handles the server reply to the share-to-friends report that WXEntryActivity sends. On success
 * it signals GoldCoinsTaskActivity's refresh handler with message 100 and stores the current time,
 * formatted with DisplayUtils style 5, under "issharetofriend". WXEntryActivity compares that key
 * against the same formatting to skip a repeat report. On failure it shows the server's message,
 * or the unknown-error text followed by the result code.
 */
package cn.fentalin.minovik.wxapi;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.activity.GoldCoinsTaskActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

class ShareSuccessListener implements Listener {

	final WXEntryActivity activity;

	ShareSuccessListener(WXEntryActivity activity) {

		this.activity = activity;
	}

	public void handleShareResponse(ResponseMessage response) {

		if (response.isSuccess()) {
			// Both the signal and the stored value depend on this handler being set; when it is
			// null, nothing is recorded and a later share reports again.
			if (GoldCoinsTaskActivity.refreshHandler != null) {
				GoldCoinsTaskActivity.refreshHandler.sendEmptyMessage(100);
				activity.configStore.putValue("issharetofriend",
						DisplayUtils.formatTimestamp(Double.valueOf(System.currentTimeMillis()), 5));
			}
		} else {

			ResponseMessage.Result result = response.getResult();

			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String error = AppState.application.getString(R.string.error_unkown) + ":" + (result != null ? result.getCode() : "");
				activity.showToast(error);
			}
		}
	}

	@Override
	public void onResponse(Object response) {

		handleShareResponse((ResponseMessage) response);
	}

}
