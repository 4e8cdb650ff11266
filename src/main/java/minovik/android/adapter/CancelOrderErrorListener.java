/*
 * Network-error path of an order cancellation: it runs the default error handling, then closes the
 * waiting dialog that EntrustmentAdapter.cancelOrder opened.
 */
package minovik.android.adapter;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class CancelOrderErrorListener extends DefaultResponseErrorListener {

    private final Dialog dialog;
    final EntrustmentAdapter adapter;

    CancelOrderErrorListener(EntrustmentAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        super.onErrorResponse(arg0);
        // Closing the dialog after the default handling keeps the loading dialog from staying on
        // screen once a request has failed.
        dialog.dismiss();
    }
}
