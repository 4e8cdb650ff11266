/*
 * Holds the four text views of one StockExpandableAdapter child row and is stored as the row's tag
 * so recycled rows skip the lookups.
 */
package com.melreno.quote.adapter;

import android.widget.TextView;

public class ChildViewHolder {
    public TextView changeView;
    public TextView codeView;
    public TextView nameView;
    public TextView priceView;

    public ChildViewHolder(StockExpandableAdapter stockExpandableAdapter) {
        adapter = stockExpandableAdapter;
    }

    final StockExpandableAdapter adapter;
}
