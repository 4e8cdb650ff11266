/*
 * On a failed comment post from RoundActivity, runs the default error handling and then dismisses
 * the dialog given at construction.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class CommentPostErrorListener extends DefaultResponseErrorListener {
	private final Dialog dialog;

	final RoundActivity activity;

	CommentPostErrorListener(RoundActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
}
