/*
 * Acts on the reply to checking a verification code. On success it stops the resend countdown and
 * branches on the activity's buttonTag: one tag opens account creation, one opens the password
 * screen, and the third submits the phone number with the checked code. On failure it shows the
 * server message, or a generic error with the code, as a toast. The dialog is closed afterwards on
 * both paths.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class VerifyCodeListener implements Response.Listener {

    final InputVerificationActivity activity;

    /**
     * The code that was checked; it is passed as the second argument of updateMobile.
     */
    private final String value;

    private final Dialog dialog;

    VerifyCodeListener(InputVerificationActivity activity, String value, Dialog dialog) {
        this.activity = activity;
        this.value = value;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            activity.countDownTimer.cancel();
            // A tag matching none of the three does nothing beyond cancelling the timer, and
            // buttonTag must be non-null for equals to be called.
            if (activity.buttonTag.equals("zc")) {
                activity.startActivityWithBundle(CreateAccountActivity.class, null, true);
            } else if (activity.buttonTag.equals("wjmm")) {
                activity.startActivityWithBundle(FindPasswordActivity.class, null, true);
            } else if (activity.buttonTag.equals("xgsj")) {
                activity.updateMobile(activity.phoneNumber, value);
            }
        } else {
            ResponseMessage.Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                Toast.makeText(AppState.application, result.getMsg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                String error = AppState.application
                        .getString(R.string.error_unkown);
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
