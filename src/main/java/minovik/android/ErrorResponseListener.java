/*
 * Volley error listener for requests started by a SwipeLayoutBaseActivity. It passes every error
 * to DefaultResponseErrorListener's handling.
 */
package minovik.android;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ErrorResponseListener extends DefaultResponseErrorListener {
	final SwipeLayoutBaseActivity activity;

	ErrorResponseListener(SwipeLayoutBaseActivity paramSwipeLayoutBaseActivity) {
		this.activity = paramSwipeLayoutBaseActivity;
	}

	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
