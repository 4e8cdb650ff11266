/*
 * Volley error callback for posting a comment from TopicsArticleActivity. It keeps the activity
 * and the dialog opened before the request.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Network-level failure for a comment post. Default error handling runs first, then the progress
 * dialog is closed.
 */
class TopicsCommentPostErrorListener extends DefaultResponseErrorListener {
	final TopicsArticleActivity activity;
	private final Dialog dialog;

	TopicsCommentPostErrorListener(TopicsArticleActivity topicsarticleactivity,
			Dialog dialog) {
		activity = topicsarticleactivity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);

		// This dialog was shown while the comment was being posted; without this call it would
		// stay on screen after the failure.
		dialog.dismiss();
	}
}
