/*
 * Volley error listener bound to a HoldProfitHost; on failure it runs only the inherited default
 * error handling.
 */
package minovik.android.adapter;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ProfitErrorListener extends DefaultResponseErrorListener {

	ProfitErrorListener(HoldProfitHost holdProfitHost) {
		owner = holdProfitHost;
	}

	public void onErrorResponse(VolleyError volleyerror) {
		super.onErrorResponse(volleyerror);
	}

	final HoldProfitHost owner;
}
