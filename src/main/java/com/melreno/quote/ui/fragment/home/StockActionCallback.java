/*
 * Confirm-dialog callback: once the user confirms, it asks the watchlist fragment to remove the
 * captured stock at its row position. The market number is passed as a decimal string.
 */
package com.melreno.quote.ui.fragment.home;

import com.melreno.quote.bean.Stock;

import minovik.android.dialog.ConfirmListener;

class StockActionCallback implements ConfirmListener {

    private final int position;
    final MyStockTableFragment fragment;

    private final Stock stock;

    StockActionCallback(MyStockTableFragment fragment, int position, Stock stock) {
        this.fragment = fragment;
        this.position = position;
        this.stock = stock;
    }

    @Override
    public void onConfirm() {
        fragment.requestRemoveStock(position, stock.getZqdm(), stock.getZqjc(), stock.getMarket() + "");
    }
}
