/*
 * Network-error path for a follow-topic request: after the default error handling it closes the
 * progress dialog and re-enables the follow button so the user can try again.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FollowTopicErrorListener extends DefaultResponseErrorListener {
	final TopicsArticleActivity activity;
	private final Dialog dialog;
	private final View followButton;

	FollowTopicErrorListener(TopicsArticleActivity topicsarticleactivity,
			Dialog dialog, View followButton) {
		activity = topicsarticleactivity;
		this.dialog = dialog;
		this.followButton = followButton;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The base handling runs first, then the UI cleanup.
		super.onErrorResponse(error);

		dialog.dismiss();
		followButton.setEnabled(true);
	}
}
