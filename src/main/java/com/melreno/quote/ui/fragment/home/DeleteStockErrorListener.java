/*
 * Handles a failed stock-removal request: the base listener's default error handling runs first,
 * then the progress dialog is dismissed so it does not stay on screen after the failure.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class DeleteStockErrorListener extends DefaultResponseErrorListener {

    final MyStockTableFragment fragment;

    private final Dialog dialog;

    DeleteStockErrorListener(MyStockTableFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        dialog.dismiss();
    }
};
