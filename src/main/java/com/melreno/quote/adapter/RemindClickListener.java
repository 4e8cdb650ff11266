/*
 * Opens the price-reminder screen for the stock at a fixed FavoriteStockAdapter position, passing
 * its name, code, market, price and change as string extras.
 */
package com.melreno.quote.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melreno.quote.util.QuoteFormatter;

import minovik.android.activity.StockPriceRemindActivity;

class RemindClickListener implements View.OnClickListener {
    final FavoriteStockAdapter adapter;
    /**
     * Captured at bind time; the stock is looked up in adapter.stocks only when tapped.
     */
    private final int position;

    RemindClickListener(FavoriteStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("stockName", this.adapter.stocks.get(this.position).getZqjc());
        bundle.putString("stockCode", this.adapter.stocks.get(this.position).getZqdm());
        bundle.putString("stockMarket", new StringBuilder(String.valueOf(this.adapter.stocks.get(this.position).getMarket())).toString());
        bundle.putString("stockPrice", QuoteFormatter.formatDecimal(this.adapter.stocks.get(this.position).getZjcj(), 1));
        // The change is scaled by 100 and suffixed with "%", without the "+" the list adds for
        // positive values.
        bundle.putString("stockZF", QuoteFormatter.formatDecimal(this.adapter.stocks.get(this.position).getZf() * 100.0f, 1) + "%");
        // The adapter's context must be an Activity, since it is cast to one to start the screen.
        Intent intent = new Intent(this.adapter.context, StockPriceRemindActivity.class);
        intent.putExtras(bundle);
        ((Activity) this.adapter.context).startActivity(intent);
   }
}
