/*
 * Copies the tapped search row into the BuyStockActivity's selected stock, closes the search popup
 * and posts message code 50 to the activity's handler.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.AdapterView;

class BuyStockItemClickListener implements AdapterView.OnItemClickListener{
    final BuyStockActivity activity;

    BuyStockItemClickListener(final BuyStockActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String[] result = activity.searchItems.get(position);
		activity.stockCode = result[0];
		activity.stockName = result[1];
		// The market is parsed from index 4 as an int and narrowed to a byte, so the text "1"
		// gives 1.
		activity.stockMarket = (byte) Integer.parseInt(result[4]);
		activity.searchPopup.dismiss();
		activity.handler.sendEmptyMessage(50);
	}
}
