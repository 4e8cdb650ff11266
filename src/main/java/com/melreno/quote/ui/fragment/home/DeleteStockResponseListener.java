/*
 * Handles the server reply to a stock-removal request. On success it drops the stock from the
 * local cache, from the fragment's list and from the adapter's view. On failure it shows the
 * server message, or a generic error with the code. The progress dialog is dismissed in both
 * cases.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class DeleteStockResponseListener implements Listener {

    final MyStockTableFragment fragment;

    private final int position;

    private final Dialog dialog;

    DeleteStockResponseListener(MyStockTableFragment fragment, int position, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            fragment.showToast("自选股删除成功！");

            // 将删除的股票从自选股缓存中移除
            AppStorage.removeStock(fragment.context, ((Stock) fragment.stocks.get(position)).getMarket() + "|"
                    + ((Stock) fragment.stocks.get(position)).getZqdm());

            // The cache key above reads stocks.get(position), so it must be built before this
            // removal; it is the market, a bar and getZqdm(), e.g. market 1 and 600000 give
            // "1|600000".
            fragment.stocks.remove(position);
            fragment.adapter.notifyDataSetChanged();
        } else {
            Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                fragment.showToast(result.getMsg());
            } else {
                // The fallback text is the error_unkown string, a colon and the result code, with
                // nothing after the colon when result is null.
                String msg = AppState.application.getString(R.string.error_unkown) + ":"
                        + (result != null ? result.getCode() : "");
                fragment.showToast(msg);
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ResponseMessage) response);
    }
};
