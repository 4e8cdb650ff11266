/*
 * Caches the title text and the two images of a StockExpandableAdapter group header, stored as the
 * header view's tag.
 */
package com.melreno.quote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
    public ImageView arrowImage;
    public ImageView navImage;
    public TextView titleView;

    public GroupViewHolder(StockExpandableAdapter stockExpandableAdapter) {
        adapter = stockExpandableAdapter;
    }

    final StockExpandableAdapter adapter;
}
