package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class SellStockButtonErrorListener extends DefaultResponseErrorListener {
	final SellStockActivity activity;
	
	SellStockButtonErrorListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Re-enables the sell buttons after a network error, so the order can be sent again.
		super.onErrorResponse(error);
		activity.sellButton.setEnabled(true);
		activity.marketSellButton.setEnabled(true);
	}
}
