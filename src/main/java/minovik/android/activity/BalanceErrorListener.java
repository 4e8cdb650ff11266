/*
 * Error listener of the buy screen that leaves all handling to DefaultResponseErrorListener.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class BalanceErrorListener extends DefaultResponseErrorListener {
	/**
	 * The buy screen this listener was created for.
	 */
	final BuyStockActivity activity;
	
	BalanceErrorListener(BuyStockActivity activity) {
		this.activity = activity;
	}

	/**
	 * Default handling only. No buy-screen state is restored.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
