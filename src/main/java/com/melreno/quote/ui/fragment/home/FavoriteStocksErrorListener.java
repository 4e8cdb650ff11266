/*
 * Handles a failed favorites request: after the base listener's default error handling, it ends
 * the pull-to-refresh animation and dismisses the progress dialog, as the success listener also
 * does at its end.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FavoriteStocksErrorListener extends DefaultResponseErrorListener {

    private final Dialog dialog;
    final MyStockTableFragment fragment;

    FavoriteStocksErrorListener(MyStockTableFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.pullList.onRefreshComplete();
        dialog.dismiss();
    }
};
