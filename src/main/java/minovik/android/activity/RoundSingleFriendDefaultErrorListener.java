/*
 * Network-error callback for RoundSingleFriendActivity that only runs
 * DefaultResponseErrorListener's handling. Unlike RoundSingleFriendErrorListener, it leaves the
 * page counter, the list and the dialog alone.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RoundSingleFriendDefaultErrorListener extends DefaultResponseErrorListener {
	final RoundSingleFriendActivity activity;
	
	RoundSingleFriendDefaultErrorListener(RoundSingleFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
