/*
 * Reports the outcome of a request to send a verification code. Success shows a fixed toast that
 * includes AppState.userToken. Failure shows the server message as a toast, or a generic error
 * plus the result code when no message came. The progress dialog is dismissed afterwards on both
 * paths.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class VerificationSendListener implements Response.Listener {

    final InputVerificationActivity activity;

    private final Dialog dialog;

    VerificationSendListener(InputVerificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            activity.showToast("请求发送到" + AppState.userToken + "的验证码成功");
        } else {
            ResponseMessage.Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                Toast.makeText(AppState.application, result.getMsg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                String error = AppState.application
                        .getString(R.string.error_unkown);
                // A null result leaves the generic text alone; otherwise it becomes, for example,
                // "<error text>:1002".
                error = result != null ? error + ":" + result.getCode() : error;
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
