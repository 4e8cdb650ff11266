/*
 * Volley error callback for SellStockActivity that adds nothing to DefaultResponseErrorListener.
 * Unlike SellStockButtonErrorListener, it does not re-enable the sell buttons.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class SellStockPlainErrorListener extends DefaultResponseErrorListener {
	final SellStockActivity activity;
	
	SellStockPlainErrorListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
