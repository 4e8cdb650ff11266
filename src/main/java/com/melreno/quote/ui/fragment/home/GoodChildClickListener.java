/*
 * Opens the stock detail screen when a child row of the home screen's expandable list is tapped.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.melreno.quote.bean.Stock;

import java.util.List;

import minovik.android.AppState;

class GoodChildClickListener implements ExpandableListView.OnChildClickListener {

    final GoodFragment fragment;

    GoodChildClickListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {

        // groupStocks is indexed by group position, so its order must match the adapter's groups.
        // The tapped stock is taken from that group's list at childPosition.
        List<Stock> groupList = fragment.groupStocks.get(groupPosition);
        Stock tempStock = groupList.get(childPosition);
        Intent intent = new Intent();
        intent.putExtra("stockCode", tempStock.getZqdm());
        intent.putExtra("market", tempStock.getMarket());
        intent.putExtra("stockname", tempStock.getZqjc());
        intent.putExtra("position", childPosition);

        // The shared pageStocks list is replaced with the whole group, so the position extra
        // indexes the same list the detail screen reads.
        AppState.application.pageStocks.clear();
        AppState.application.pageStocks.addAll(groupList);
        intent.setClass(fragment.getActivity(), StockDetailActivity.class);
        fragment.startActivity(intent);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
