/*
 * Network-error path for the trace-stock-god request: it runs the default error handling and then
 * closes the progress dialog, leaving the activity open so the user can retry.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class TraceStockGodErrorListener extends DefaultResponseErrorListener {
	final TracedStockGodActivity activity;
	private final Dialog dialog;

	TraceStockGodErrorListener(TracedStockGodActivity tracedstockgodactivity,
			Dialog dialog) {
		activity = tracedstockgodactivity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);

		dialog.dismiss();
	}
}
