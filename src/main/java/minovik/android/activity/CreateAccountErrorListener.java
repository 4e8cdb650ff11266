/*
 * Error listener for the account-creation request. After the default Volley error handling, it
 * dismisses the loading dialog it was constructed with, so the dialog closes when the request
 * fails.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class CreateAccountErrorListener extends DefaultResponseErrorListener {
    final CreateAccountActivity activity;
    private final Dialog dialog;

    CreateAccountErrorListener(CreateAccountActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        dialog.dismiss();
    }
}
