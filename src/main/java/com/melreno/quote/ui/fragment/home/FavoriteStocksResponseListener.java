/*
 * Handles the server reply that lists the user's favorite stocks. On success the fragment's
 * favorites list is replaced: a non-empty list shows the header and starts a quote request, and an
 * empty one hides the header and empties the displayed stocks. On failure it shows the server
 * message or a generic error with the code. Every outcome dismisses the dialog and ends the
 * pull-to-refresh.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;
import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import java.util.List;

import minovik.android.AppState;
import minovik.android.TaskExecutor;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.FavoriteStock;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class FavoriteStocksResponseListener implements Listener {

    private final Dialog dialog;
    final MyStockTableFragment fragment;

    FavoriteStocksResponseListener(MyStockTableFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            // Cleared before refilling so a repeated refresh does not append duplicates; it stays
            // empty when the reply has no favorites.
            fragment.favoriteStocks.clear();
            List<FavoriteStock> tempFavoriteStocks = response.getListData(FavoriteStock.class);
            if (tempFavoriteStocks != null && tempFavoriteStocks.size() > 0) {
                fragment.headView.setVisibility(View.VISIBLE);
                fragment.favoriteStocks.addAll(tempFavoriteStocks);
                // Called after the favorites list is filled and before quoteRequest is handed to
                // the shared executor.
                fragment.buildQuoteRequest();
                TaskExecutor.getExecutor().execute(fragment.quoteRequest);
            } else {
                fragment.headView.setVisibility(View.GONE);
                fragment.stocks.clear();
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                fragment.showToast(result.getMsg());
            } else {
                String msg = AppState.application.getString(R.string.error_unkown) + ":"
                        + (result != null ? result.getCode() : "");
                fragment.showToast(msg);
            }
        }
        dialog.dismiss();
        fragment.pullList.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ResponseMessage) response);
    }
};
