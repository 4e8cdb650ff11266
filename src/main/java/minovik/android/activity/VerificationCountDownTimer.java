/*
 * Drives the resend button during the verification-code wait. Each tick shows the remaining whole
 * seconds in red text, and when the timer finishes the button is re-enabled with its resend label.
 */
package minovik.android.activity;

import android.os.CountDownTimer;
import android.text.Html;

import cn.fentalin.minovik.R;

class VerificationCountDownTimer extends CountDownTimer {

    final InputVerificationActivity activity;

    VerificationCountDownTimer(InputVerificationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resendBtn.setEnabled(true);
        activity.resendBtn.setText(activity.getString(R.string.resendcode));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms shows as 59.
        activity.resendBtn.setText(Html.fromHtml("<font color=red>" + millisUntilFinished / 1000 + "</font>秒后重新发送验证码"));
    }
}
