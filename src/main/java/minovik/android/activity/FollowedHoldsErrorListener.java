/*
 * Volley error handler for a followed holds page. After default error handling, it steps page back
 * when past the first page, dismisses the dialog and ends the list's refresh. The guard keeps page
 * from dropping below 1 here.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FollowedHoldsErrorListener extends DefaultResponseErrorListener{

	final FollowedHoldsActivity activity;
	private final Dialog dialog;
	
	FollowedHoldsErrorListener(FollowedHoldsActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if(activity.page>1)
		activity.page--;
		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}

}
