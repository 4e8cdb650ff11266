/*
 * Opens the detail screen for a tapped watchlist row, passing the row's stock fields and its
 * position in the shared pageStocks list.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melreno.quote.bean.Stock;

import minovik.android.AppState;

class MyStockItemClickListener implements AdapterView.OnItemClickListener {

    final MyStockTableFragment fragment;

    MyStockItemClickListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {

        // Index 0 is skipped and the other rows are offset by one. For example, tapping index 3
        // opens stocks.get(2) with position 2.
        if (index < 1) {
            return;
        }
        Stock tempStock = fragment.stocks.get(index - 1);
        // pageStocks is replaced with the whole watchlist, so the position in the bundle indexes
        // the same list the detail screen reads.
        AppState.application.pageStocks.clear();
        AppState.application.pageStocks.addAll(fragment.stocks);

        Intent intent = new Intent(fragment.context, StockDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", index - 1);
        bundle.putString("stockCode", tempStock.getZqdm());
        bundle.putInt("market", tempStock.getMarket());
        bundle.putString("stockname", tempStock.getZqjc());
        intent.putExtras(bundle);
        fragment.startActivity(intent);

    }
}
