/*
 * Handles a failed request from the item detail screen by running only the inherited default error
 * handling, with no screen changes.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class DetailErrorListener extends DefaultResponseErrorListener {

	final RoundItemDetailActivity activity;

	DetailErrorListener(RoundItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
