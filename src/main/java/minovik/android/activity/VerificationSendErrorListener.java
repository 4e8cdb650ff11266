/*
 * Error callback for sending a verification code. After the default error handling it dismisses
 * the progress dialog without a null check, so a dialog must be supplied.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class VerificationSendErrorListener extends DefaultResponseErrorListener {

    final InputVerificationActivity activity;

    private final Dialog dialog;

    VerificationSendErrorListener(InputVerificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        dialog.dismiss();
    }

}
