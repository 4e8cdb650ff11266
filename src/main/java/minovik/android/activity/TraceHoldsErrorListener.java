/*
 * Handles a failed request for the traced-holders list. It runs the shared default error handling
 * and steps the page counter back, then closes the loading dialog and ends the pull-to-refresh
 * state.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

final class TraceHoldsErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final MyTraceHoldsActivity activity;

	TraceHoldsErrorListener(MyTraceHoldsActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (activity.page > 1) {
			activity.page--;
		}
		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}
