/*
 * Handles the registration reply for RegisterActivity. On success it records the phone number as
 * AppState.userToken and opens InputVerificationActivity with the number and the activity's button
 * tag; otherwise it shows a toast. The dialog is dismissed either way.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class RegisterListener implements Response.Listener {

    final RegisterActivity activity;
	private final Dialog dialog;
	private final String phoneNumber;

    RegisterListener(final RegisterActivity activity, final String phoneNumber, final Dialog dialog) {
        this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
    }

	public void handleRegisterResult(final ResponseMessage responseMsg) {
		if (responseMsg.isSuccess()) {
			final Bundle bundle = new Bundle();
			AppState.userToken = phoneNumber;
			bundle.putString("phonenumber", phoneNumber);
			bundle.putString("buttontag", activity.buttonTag);
			activity.startActivityWithBundle(InputVerificationActivity.class, bundle,true);
		} else {
			final ResponseMessage.Result result = responseMsg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())){
				// Failure toasts are built on AppState.application with Toast.makeText instead of
				// the activity's showToast helper that the other listeners use.
				Toast.makeText(AppState.application, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// With no result, the text ends in a bare colon, as in "<error_unkown>:".
				final String message = new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
						.append(result != null ? result.getCode() : "").toString();
				Toast.makeText(AppState.application, message, Toast.LENGTH_SHORT).show();
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleRegisterResult((ResponseMessage) response);
	}
}
