/*
 * Handles the password reset response. Success clears the password field, shows a confirmation
 * toast and starts LoginActivity through startActivityWithBundle with no bundle. Failure shows its
 * toasts through the application context instead of the activity's showToast. The dialog is
 * dismissed in both cases.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class FindPasswordResetListener implements Response.Listener{

	final FindPasswordActivity activity;
	private final Dialog dialog;
	
	FindPasswordResetListener(FindPasswordActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		    this.handleResponse((ResponseMessage)response);
	}

	public void handleResponse(ResponseMessage response){
		if(response.isSuccess()){
				activity.passwordEdit.setText("");
				activity.showToast("修改密码成功");
				
				activity.startActivityWithBundle(LoginActivity.class, null, true);
		}else{
			ResponseMessage.Result result = response.getResult();
			// A non-empty server message is shown as is. Otherwise the unknown-error text and the
			// result code, when there is a result, are shown.
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				// These toasts take AppState.application as their context, so they do not need the
				// activity as context.
				Toast.makeText(AppState.application, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result != null ? ":" + result.getCode() : "");
				Toast.makeText(AppState.application, msg, Toast.LENGTH_SHORT).show();
			}
		}
		// Dismissed last, after LoginActivity is started or the error toast is shown.
		dialog.dismiss();
	}

}
