/*
 * On a failed article list request for RoundActivity, runs the default error handling, steps the
 * page counter back when past page 1, dismisses the dialog and ends the pull-to-refresh animation.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ArticleListErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final RoundActivity activity;

	ArticleListErrorListener(RoundActivity activity, Dialog dialog) {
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
