/*
 * Handles taps on a search row's add button by turning the button's tag into an add-favorite
 * request through SearchStockAdapter.addStock.
 */
package com.melreno.quote.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import minovik.android.utils.DisplayUtils;

class AddStockClickListener implements View.OnClickListener {
    final SearchStockAdapter adapter;

    AddStockClickListener(SearchStockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Returning here leaves the button enabled, so the user can tap again once the network is
        // back.
        if (!DisplayUtils.isNetworkAvailable(this.adapter.context)) {
            Toast.makeText(this.adapter.context, "网络似乎是不通的", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageButton ib = (ImageButton) v;
        // Disabled first so repeated taps don't queue a second request while one is pending.
        v.setEnabled(false);
        String tag = (String) ib.getTag();
        if (tag != null) {
            // The tag is written in SearchStockAdapter.getView as code, name and market joined by
            // commas, so "X,Y,Z" gives code X, name Y and market Z.
            String[] tmp = tag.split(",");
            String stockMarket = tmp[2];
            String stockCode = tmp[0];
            this.adapter.addStock(stockCode, tmp[1], stockMarket, ib);
        }

    }
}
