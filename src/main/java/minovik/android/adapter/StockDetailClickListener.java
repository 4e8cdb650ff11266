/*
 * Opens the stock detail screen for one holding row of StockGodAdapter. It first clears the app's
 * pageStocks list, then passes that holding's code, market and name as intent extras.
 */
package minovik.android.adapter;

import android.content.Intent;
import android.view.View;

import com.melreno.quote.ui.fragment.home.StockDetailActivity;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.HolderHolds;

class StockDetailClickListener implements View.OnClickListener {
    private final List holds;
    private final int position;
    final StockGodAdapter adapter;

    StockDetailClickListener(StockGodAdapter adapter, List holds, int position) {
        this.adapter = adapter;
        this.holds = holds;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppState.application.pageStocks.clear();
        Intent intent = new Intent();
        intent.setClass(adapter.activity, StockDetailActivity.class);
        // The holding is looked up at click time, from the list and position given when the row
        // was bound.
        String stockCode = ((HolderHolds) holds.get(position)).getStockCode();
        String stockName = ((HolderHolds) holds.get(position)).getStockName();
        // The market goes through String.valueOf and then Integer.valueOf, so its string form must
        // be a whole number; otherwise Integer.valueOf throws NumberFormatException.
        String market = String.valueOf(((HolderHolds) holds.get(position)).getStockMarket());
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("market", Integer.valueOf(market));
        intent.putExtra("stockname", stockName);
        adapter.activity.startActivity(intent);
    }
}
