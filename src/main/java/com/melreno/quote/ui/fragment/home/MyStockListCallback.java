/*
 * Binary response handler for the stock table request. On success it decodes the bytes into Stock
 * objects and passes them to the fragment's table; on failure it only logs.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.melreno.quote.binary.StockListDecoder;
import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.bean.Stock;

import java.util.List;

class MyStockListCallback extends BinaryResponseHandler {
    /**
     * The fragment whose table receives the decoded stocks.
     */
    final MyStockTableFragment fragment;

    MyStockListCallback(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, String message) {
        // The base handler runs before the logging here, as it does on the success path.
        super.onFailure(error, message);
        Log.e("TAG", message);
    }

    /**
     * Decodes the binary reply and hands the stocks to the table. If decoding or refreshing
     * throws, the trace is printed and the table keeps its previous rows.
     */
    @Override
    public void onSuccess(byte[] response) {
        super.onSuccess(response);
        try {
            List<Stock> stocks = StockListDecoder.parse(response);
            fragment.refreshTable(stocks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
};
