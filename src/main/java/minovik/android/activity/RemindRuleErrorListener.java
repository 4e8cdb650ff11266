/*
 * Network-failure path for a reminder-rule request. It runs the default error handling and then
 * closes the loading dialog so the screen is not left behind it.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RemindRuleErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;
	final StockPriceRemindActivity activity;

	RemindRuleErrorListener(StockPriceRemindActivity meetNoteDetailActivity,
			Dialog loadingDialog) {
		this.activity = meetNoteDetailActivity;
		this.dialog = loadingDialog;
	}

	/* (non-Javadoc)
	 * @see minovik.android.network.DefaultResponseErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The dismiss comes after the inherited handling. The rule rows and the changed flag are
		// left as they were.
		dialog.dismiss();
	}
}
