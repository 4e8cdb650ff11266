/*
 * On a failed comment post from the item detail screen, runs the default error handling and then
 * dismisses the dialog given at construction.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class DetailCommentPostErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	DetailCommentPostErrorListener(RoundItemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
}
