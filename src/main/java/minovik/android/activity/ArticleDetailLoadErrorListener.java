/*
 * Handles a failed load on the item detail screen: the inherited default error handling runs
 * first, then the progress dialog given at construction is dismissed.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ArticleDetailLoadErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	ArticleDetailLoadErrorListener(RoundItemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
}
