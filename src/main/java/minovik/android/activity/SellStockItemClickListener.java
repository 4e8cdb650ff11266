/*
 * Applies a stock picked from the search popup: in each searchItems array, index 0 holds the code,
 * index 1 the name and index 4 the market. It reloads holdings, closes the popup and sends message
 * 50 to uiHandler.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.AdapterView;

class SellStockItemClickListener implements AdapterView.OnItemClickListener {
	final SellStockActivity activity;
	
	SellStockItemClickListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String res[] = activity.searchItems.get(position);
		
		activity.stockCode = res[0];
		activity.stockName = res[1];
		// Index 4 must parse as an int, and it is narrowed to a byte, so only its low eight bits
		// are kept.
		activity.stockMarket = (byte) Integer.parseInt(res[4]);
		// The sellable amount is the chosen stock's own: 0 until its holding is loaded.
		activity.sellableAmount = 0;
		activity.sellableAmountText.setText("0");
		activity.loadHoldings();
		
		activity.searchPopup.dismiss();
		activity.uiHandler.sendEmptyMessage(50);
	}
}
