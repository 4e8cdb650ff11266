/*
 * Error handler for a praise request. It only delegates to the default error handling and leaves
 * the fragment's praise views and article list unchanged.
 */
package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PraiseErrorListener extends DefaultResponseErrorListener {
	final StockRoundFragment fragment;

	PraiseErrorListener(StockRoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

}
