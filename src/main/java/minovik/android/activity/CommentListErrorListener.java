/*
 * On a failed comment list request for the item detail screen, runs the default error handling,
 * moves the page counter back when above 1, dismisses the dialog and completes the list refresh.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class CommentListErrorListener extends DefaultResponseErrorListener {
	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	CommentListErrorListener(RoundItemDetailActivity activity, Dialog dialog) {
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
