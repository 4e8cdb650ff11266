package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * On a network error, runs the default handling, then listView.onRefreshComplete() and closes the dialog, as the
 * success path does.
 */
class HomePageTrendsErrorListener extends DefaultResponseErrorListener {

	final HomePageActivity activity;

	private final Dialog dialog;

	HomePageTrendsErrorListener(HomePageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		activity.listView.onRefreshComplete();
		dialog.dismiss();
	}
}
