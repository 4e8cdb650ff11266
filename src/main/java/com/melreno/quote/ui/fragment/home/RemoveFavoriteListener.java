/*
 * Volley success callback for a favorites request made from the stock detail screen. When the
 * server reports success, it adds the stock to local storage, shows a toast and sets the detail
 * button label. It also pings the watchlist table's static handler, if one exists. Otherwise it
 * toasts the server's message, or a generic error with the result code. The dialog is dismissed on
 * every path.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class RemoveFavoriteListener implements Response.Listener<ResponseMessage> {
    private final Dialog dialog;
    final StockDetailFragment fragment;
    private final String stockKey;

    RemoveFavoriteListener(StockDetailFragment fragment, String stockKey, Dialog dialog) {
        this.fragment = fragment;
        this.stockKey = stockKey;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final ResponseMessage response) {
        if (response.isSuccess()) {
            // Unlike the removal path, which builds a "market|key" string, addStock takes the
            // market code and the key as separate arguments.
            AppStorage.addStock(fragment.marketCode, stockKey, fragment.getActivity());
            fragment.showToast("自选股添加成功！");
            fragment.addStockButton.setText("取消自选");
            if (MyStockTableFragment.uiHandler != null) {
                MyStockTableFragment.uiHandler.sendEmptyMessage(100);
            }
        } else {
            final ResponseMessage.Result result = response.getResult();

            if (result != null && !StringUtils.isEmpty(result.getMsg())) {

                Toast.makeText(fragment.getActivity(), result.getMsg(),
                        Toast.LENGTH_SHORT).show();

            } else {

                // With no usable message, the text is the generic error string, a colon and the
                // result code. When result is null, the text ends at the colon.
                String message = (AppState.application
                        .getString(R.string.error_unkown) + ":" + (result != null ? result
                        .getCode() : ""));
                Toast.makeText(fragment.getActivity(), message,
                        Toast.LENGTH_SHORT).show();

            }
        }
        dialog.dismiss();
    }
}
