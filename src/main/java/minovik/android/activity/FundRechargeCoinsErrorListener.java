/*
 * Volley error listener for the fund recharge screen.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Only runs the default error handling. The activity reference is stored but not used here.
 */
class FundRechargeCoinsErrorListener extends DefaultResponseErrorListener {

	final FundRechargeActivity activity;

	FundRechargeCoinsErrorListener(FundRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Error handling is left entirely to DefaultResponseErrorListener; nothing on the recharge
		// screen changes here.
		super.onErrorResponse(error);
	}
}
