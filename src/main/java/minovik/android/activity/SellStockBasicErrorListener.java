/*
 * Volley error callback for SellStockActivity that only runs DefaultResponseErrorListener's
 * handling and leaves the sell buttons and other views unchanged.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class SellStockBasicErrorListener extends DefaultResponseErrorListener {
	final SellStockActivity activity;
	
	SellStockBasicErrorListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
