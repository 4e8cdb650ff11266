/*
 * Volley error handler for the request made by FundRechargeActivity: it runs the superclass's
 * default error handling, then dismisses the dialog given at construction.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FundRechargeErrorListener extends DefaultResponseErrorListener{

	final FundRechargeActivity activity;
	private final Dialog dialog;

	FundRechargeErrorListener(FundRechargeActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
	
}
