/*
 * Opens the detail screen for a tapped stock table row. It first copies the activity's whole stock
 * list into the shared pageStocks, so the position extra indexes that list.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melreno.quote.bean.Stock;

import minovik.android.AppState;

class StockItemClickListener implements AdapterView.OnItemClickListener {

    final StockTableActivity activity;

    StockItemClickListener(StockTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {
        AppState.application.pageStocks.clear();
        AppState.application.pageStocks.addAll(activity.stocks);
        // Rows are offset by one from stocks. For example, index 1 maps to stocks.get(0) and
        // position 0.
        Stock tempStock = activity.stocks.get(index - 1);
        Intent intent = new Intent();
        intent.putExtra("position", index - 1);

        intent.putExtra("stockCode", tempStock.getZqdm());
        intent.putExtra("market", tempStock.getMarket());
        intent.putExtra("stockname", tempStock.getZqjc());
        intent.setClass(activity.context, StockDetailActivity.class);
        activity.startActivity(intent);

    }
}
