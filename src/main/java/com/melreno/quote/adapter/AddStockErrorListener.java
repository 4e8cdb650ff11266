/*
 * Handles a failed add-favorite request: after the base class's error handling it closes the
 * loading dialog and re-enables the add button that AddStockClickListener disabled.
 */
package com.melreno.quote.adapter;

import android.app.Dialog;
import android.widget.ImageButton;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class AddStockErrorListener extends DefaultResponseErrorListener {
    final SearchStockAdapter adapter;
    private final ImageButton button;
    private final Dialog dialog;

    AddStockErrorListener(SearchStockAdapter adapter, Dialog dialog, ImageButton ib) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.button = ib;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        this.dialog.dismiss();
        this.button.setEnabled(true);
    }
}
