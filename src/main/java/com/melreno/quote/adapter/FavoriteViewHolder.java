/*
 * Caches the name, code, price and change text views and the remind icon of one
 * FavoriteStockAdapter row, kept as the row view's tag.
 */
package com.melreno.quote.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FavoriteViewHolder {
    public TextView changeView;
    public TextView codeView;
    public TextView nameView;
    public TextView priceView;
    public ImageView remindImage;

    public FavoriteViewHolder(FavoriteStockAdapter favoriteStockAdapter) {
        adapter = favoriteStockAdapter;
    }

    final FavoriteStockAdapter adapter;
}
