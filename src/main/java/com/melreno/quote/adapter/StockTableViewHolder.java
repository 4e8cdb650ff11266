/*
 * Caches the four text views of one StockTableAdapter row and is stored as that row view's tag.
 */
package com.melreno.quote.adapter;

import android.widget.TextView;

public class StockTableViewHolder {
    public TextView changeView;
    public TextView codeView;
    public TextView nameView;
    public TextView priceView;

    public StockTableViewHolder(StockTableAdapter stockTableAdapter) {
        adapter = stockTableAdapter;
    }

    final StockTableAdapter adapter;
}
