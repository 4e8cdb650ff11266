/*
 * Failure path for an article praise request. After the default error handling it closes the
 * loading dialog and enables the view passed in again, so that view can be used for another
 * attempt.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ArticlePraiseErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;
	final TopicsArticleActivity activity;
	private final View view;

	ArticlePraiseErrorListener(TopicsArticleActivity topicsArticleActivity,
			Dialog loadingDialog, View p) {
		this.activity = topicsArticleActivity;
		this.dialog = loadingDialog;
		this.view = p;
	}

	/* (non-Javadoc)
	 * @see minovik.android.network.DefaultResponseErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// The default handling runs first, and the dialog and view are then restored whatever it
		// did.
		super.onErrorResponse(error);
		dialog.dismiss();
		view.setEnabled(true);
	}
	
}
