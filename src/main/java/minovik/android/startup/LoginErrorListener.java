/*
 * Error callback for the token-refresh request. It runs the default error handling first, then
 * broadcasts "need_login".
 */
package minovik.android.startup;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class LoginErrorListener extends DefaultResponseErrorListener {
	final ActivityLifecycleHandler owner;

	LoginErrorListener(ActivityLifecycleHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		ActivityLifecycleHandler.broadcastInitResult("need_login");
	}
}
