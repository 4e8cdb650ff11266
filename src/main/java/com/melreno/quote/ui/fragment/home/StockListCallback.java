/*
 * Handles the stock table's list response. A non-empty decoded list replaces the contents of
 * activity.stocks, and the adapter is notified. A null or empty list keeps the old rows but still
 * notifies and ends the refresh. A failure ends the pull-to-refresh, calls initScreenAndDialogs
 * and logs the content.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.StockListDecoder;
import com.melreno.quote.bean.Stock;

import java.util.List;

class StockListCallback extends BinaryResponseHandler {
    final StockTableActivity activity;

    StockListCallback(StockTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.listView.onRefreshComplete();
        activity.initScreenAndDialogs();
        Log.e("TAG", content);
    }

    @Override
    public void onSuccess(byte[] response) {
        super.onSuccess(response);
        try {
            List<Stock> newStocks = StockListDecoder.parse(response);
            // Guarding on a non-empty result means an empty response never wipes the rows already
            // on screen.
            if (newStocks != null && newStocks.size() > 0) {
                // The list is updated in place rather than reassigned, so anything holding the
                // activity.stocks reference sees the new rows.
                activity.stocks.clear();
                for (int i = 0; i < newStocks.size(); i++) {
                    Stock stock = newStocks.get(i);
                    stock.getZqjc();
                    activity.stocks.add(stock);
                }
            }
            activity.stockAdapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            activity.initScreenAndDialogs();
        }

        // This call sits after the try block and runs on every success path. After a decode
        // exception, initScreenAndDialogs therefore runs twice.
        activity.initScreenAndDialogs();
    }


}
