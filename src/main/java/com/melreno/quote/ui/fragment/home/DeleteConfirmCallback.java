/*
 * Confirmation callback for a swipe deletion: on confirm it sends the same removal request that
 * SwipeMenuItemListener sends without a dialog, using the position and stock captured when the
 * dialog was built.
 */
package com.melreno.quote.ui.fragment.home;

import com.melreno.quote.bean.Stock;

import minovik.android.dialog.ConfirmListener;

class DeleteConfirmCallback implements ConfirmListener {
    final SwipeMenuItemListener parent;
    private final int position;
    private final Stock stock;

    DeleteConfirmCallback(SwipeMenuItemListener parent, int position, Stock stock) {
        this.parent = parent;
        this.position = position;
        this.stock = stock;
    }

    @Override
    public void onConfirm() {
        parent.fragment.requestRemoveStock(position, stock.getZqdm(), stock.getZqjc(), stock.getMarket() + "");
    }
};
