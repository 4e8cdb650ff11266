/*
 * Error listener for ExchangeActivity requests. It applies the default Volley error handling, then
 * dismisses the loading dialog handed in by the caller so the dialog does not stay open after a
 * failure.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ExchangeErrorListener extends DefaultResponseErrorListener {
    final ExchangeActivity activity;
    private final Dialog dialog;

    ExchangeErrorListener(ExchangeActivity activity, Dialog dialog){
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
