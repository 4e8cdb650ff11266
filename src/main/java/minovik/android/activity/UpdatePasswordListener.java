/*
 * Handles the reply to a password change. Success toasts and finishes UpdatePasswordActivity;
 * failure toasts the server message or the generic error with its code and keeps the screen open.
 * The dialog is dismissed after either branch.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class UpdatePasswordListener implements Response.Listener<ResponseMessage> {
	final UpdatePasswordActivity activity;
	private final Dialog dialog;

	UpdatePasswordListener(
			UpdatePasswordActivity updatepasswordactivity, Dialog dialog) {
		activity = updatepasswordactivity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {

		if (response.isSuccess()) {

			activity.showToast("修改密码成功");
			activity.finish();
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// A null result gives only the generic error, without a colon or code.
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				activity.showToast(showMsg);
			}
		}

		dialog.dismiss();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
