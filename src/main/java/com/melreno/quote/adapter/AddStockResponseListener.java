/*
 * Handles the server's reply to an add-favorite request built in SearchStockAdapter.addStock. On
 * success it records the stock in AppStorage, reloads the adapter's ownedStocks from storage and
 * refreshes the list so the row shows as added. On failure it shows the server's message or a
 * fallback text, then a failure message. In both cases the loading dialog is closed at the end.
 */
package com.melreno.quote.adapter;

import android.app.Dialog;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.melreno.quote.ui.fragment.home.MyStockTableFragment;
import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class AddStockResponseListener implements Response.Listener<ResponseMessage> {
    final SearchStockAdapter adapter;
    private final ImageButton button;
    private final Dialog dialog;
    private final String stockMarket;
    private final String stockCode;


    AddStockResponseListener(SearchStockAdapter adapter, ImageButton ib, String stockMarket, String stockCode, Dialog dialog) {
        this.adapter = adapter;
        this.button = ib;
        this.stockMarket = stockMarket;
        this.stockCode = stockCode;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ResponseMessage message) {
        ResponseMessage response = message;

        if (response.isSuccess()) {

            this.button.setEnabled(true);

            // Storage is written before it is read back on the next line, so the parsed list
            // includes the new entry.
            AppStorage.addStock(this.stockMarket, this.stockCode, adapter.context);

            String txt = AppStorage.getMyStock(adapter.context);

            if (txt != null && !txt.equals("")) {
                // Same parsing as the adapter's constructor: drop the last character, then split
                // on commas; a one-character value becomes empty and leaves ownedStocks unchanged.
                txt = txt.substring(0, txt.length() - 1);
                if (txt != null && !txt.equals("")) {
                    adapter.ownedStocks = txt.split(",");
                }
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "自选股添加成功！", Toast.LENGTH_SHORT).show();

            // The handler is a static field and may be null, in which case no message is sent.
            if (MyStockTableFragment.uiHandler != null) {
                MyStockTableFragment.uiHandler.sendEmptyMessage(100);
            }


        } else {


            ResponseMessage.Result result = response.getResult();

            if (result == null || StringUtils.isEmpty(result.getMsg())) {
                // Fallback text when the server gave no message; if a result exists its code is
                // appended after a colon, so code 7 gives the resource text followed by ":7".
                String errorMessage = AppState.application.getString(R.string.error_unkown);
                if (result != null) {
                    errorMessage += ":" + result.getCode();
                }
                Toast.makeText(adapter.context, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(adapter.context, "自选股添加失败！", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
