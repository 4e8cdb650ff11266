/*
 * Handles swipe-menu taps on the favorites list; only the item at index 0 acts, and it removes the
 * tapped stock. The stock is matched to its favorite entry. A favorite whose isRemind() is true
 * first needs confirmation through a dialog, whose DeleteConfirmCallback sends the removal later;
 * otherwise requestRemoveStock is called at once.
 */
package com.melreno.quote.ui.fragment.home;

import cn.fentalin.minovik.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melreno.quote.bean.Stock;

import minovik.android.dialog.EnrollDialog;
import minovik.android.domain.FavoriteStock;

class SwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyStockTableFragment fragment;

    SwipeMenuItemListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // An empty list returns early, so stocks.get below is never reached with no items.
        if (fragment.stocks.size() <= 0) {
            return true;
        }
        final Stock stock = (Stock) fragment.stocks.get(position);
        switch (index) {
            case 0:
                for (Object item : fragment.favoriteStocks) {
                    FavoriteStock tempFavoriteStock = (FavoriteStock) item;
                    // A favorite matches when its stock code equals getZqdm() and its market
                    // equals getMarket(); if none matches, the tap does nothing.
                    if (tempFavoriteStock.getStockCode().equals(stock.getZqdm())
                            && tempFavoriteStock.getStockMarket() == stock.getMarket()) {
                        if (tempFavoriteStock.isRemind()) {
                            EnrollDialog confirm = new EnrollDialog(fragment.context, R.style.PopDialogStyle,
                                    new DeleteConfirmCallback(this, position, stock));
                            confirm.setTopText("提示");
                            confirm.setMessage("当前股票" + stock.getZqjc() + "开启了智能盯盘,确认删除?");
                            confirm.setBottomDividerVisible(true);
                            confirm.show();
                        } else {
                            fragment.requestRemoveStock(position, stock.getZqdm(), stock.getZqjc(), stock.getMarket() + "");
                        }
                        // Stops at the first match, so one tap gives at most one request or
                        // dialog.
                        break;
                    }
                }
                break;

        }
        return true;
    }

}
