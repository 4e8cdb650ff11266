/*
 * Link callback for stock spans: passes the clicked text and the held activity to
 * ArticlesAdapter.openStockDetail.
 */
package minovik.android.adapter;

import android.app.Activity;

class StockLinkHandler implements com.klinker.android.link_builder.Link.OnClickListener {
    private final Activity activity;

    StockLinkHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String s) {
        ArticlesAdapter.openStockDetail(s, activity);
    }
}
