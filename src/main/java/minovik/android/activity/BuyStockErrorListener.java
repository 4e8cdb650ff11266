package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Re-enables the buy buttons after a network error so the order can be sent again.
 */
class BuyStockErrorListener extends DefaultResponseErrorListener {
	
	final BuyStockActivity activity;

	BuyStockErrorListener(BuyStockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.buyButton.setEnabled(true);
		activity.marketBuyButton.setEnabled(true);
	}
	
}
