/*
 * Handles a failed request for a RoundActivity by passing the error to the inherited default error
 * handling, with no screen changes of its own.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ArticleDetailErrorListener extends DefaultResponseErrorListener {
	final RoundActivity activity;

	ArticleDetailErrorListener(RoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
