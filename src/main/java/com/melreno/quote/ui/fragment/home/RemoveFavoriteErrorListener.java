/*
 * Volley error callback for a favorites request: the base listener handles the error first, then
 * the dialog passed in is dismissed so the progress dialog does not stay on screen.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RemoveFavoriteErrorListener extends DefaultResponseErrorListener {
    private final Dialog dialog;
    final StockDetailFragment fragment;

    RemoveFavoriteErrorListener(StockDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError ex) {
        super.onErrorResponse(ex);
        dialog.dismiss();
    }

}
