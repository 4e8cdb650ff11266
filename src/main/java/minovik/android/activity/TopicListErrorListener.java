/*
 * Network-error path for loading a page of topic articles: after the default handling it steps the
 * page counter back, closes the dialog and stops the pull-to-refresh spinner.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class TopicListErrorListener extends DefaultResponseErrorListener {
	final TopicsArticleActivity activity;
	private final Dialog dialog;

	TopicListErrorListener(TopicsArticleActivity topicsarticleactivity,
			Dialog dialog) {
		activity = topicsarticleactivity;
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
		// The dialog and spinner close after the page rollback, whatever the page number.
		activity.listView.onRefreshComplete();
	}
}
