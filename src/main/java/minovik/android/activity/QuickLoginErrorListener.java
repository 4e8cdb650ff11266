/*
 * Error callback for quick-login requests. It applies the inherited default handling, then closes
 * the loading dialog only if one was given and it is still showing.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.dialog.LoadingDialog;
import minovik.android.network.DefaultResponseErrorListener;

class QuickLoginErrorListener extends DefaultResponseErrorListener {

    final LoginActivity activity;

    private final LoadingDialog dialog;

    QuickLoginErrorListener(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
