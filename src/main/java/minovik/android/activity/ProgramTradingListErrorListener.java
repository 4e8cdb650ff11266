/*
 * Volley error callback for the paged plan list. After the default handling it rolls the page
 * counter back when past page 1, ends the list's pull-to-refresh state and dismisses the dialog.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ProgramTradingListErrorListener extends DefaultResponseErrorListener {
    final ProgramTradingActivity activity;
	private final Dialog dialog;

	ProgramTradingListErrorListener(ProgramTradingActivity activity, Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
    }

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
		// The failed page is asked for again by the next pull-up.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.listView.onRefreshComplete();
		dialog.dismiss();
	}

}
