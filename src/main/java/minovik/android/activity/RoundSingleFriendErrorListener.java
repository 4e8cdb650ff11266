/*
 * Network-error callback for RoundSingleFriendActivity's article paging. After the default
 * handling, it stops the pull-to-refresh spinner and closes the progress dialog, matching the
 * failure branch of RoundSingleFriendArticlesListener.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RoundSingleFriendErrorListener extends DefaultResponseErrorListener {
	final RoundSingleFriendActivity activity;
	private final Dialog progressDialog;
	
	RoundSingleFriendErrorListener(RoundSingleFriendActivity activity, Dialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.listView.onRefreshComplete();
		progressDialog.dismiss();
	}
}
