/*
 * Handles the reply to a phone-number change. Success shows a fixed confirmation toast and
 * finishes the verification activity. Failure shows the server's message as a toast, or a generic
 * error with the result code when there is no message. The dialog is dismissed on both paths,
 * after the outcome is handled.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class ModifyPhoneListener implements Response.Listener {

    final InputVerificationActivity activity;

    private final Dialog dialog;

    ModifyPhoneListener(InputVerificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            activity.showToast("修改手机号码成功");
            activity.finish();
        } else {
            ResponseMessage.Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                Toast.makeText(AppState.application, result.getMsg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                String error = AppState.application
                        .getString(R.string.error_unkown);
                // Without a result there is no code to append, so only the generic text is shown.
                if (result != null) {
                    error = error + ":" + result.getCode();
                }
                Toast.makeText(AppState.application, error, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ResponseMessage) response);
    }
}
