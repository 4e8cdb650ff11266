package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Network-failure path for topic loading. It applies the default handling, then closes the dialog
 * and calls onRefreshComplete() on the list, as the success path does.
 */
class TopicsErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;
	final TopicsActivity activity;

	TopicsErrorListener(TopicsActivity activity,
			Dialog loadingDialog) {
		this.activity = activity;
		this.dialog = loadingDialog;
	}

	/* (non-Javadoc)
	 * @see minovik.android.network.DefaultResponseErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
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
