/*
 * Handles the token-refresh reply. A successful message starts the push service, using the API key
 * read from application metadata under "baidu_api_key", then broadcasts "ok". Any other reply
 * broadcasts "need_login" without starting push.
 */
package minovik.android.startup;

import com.android.volley.Response;
import com.baidu.android.pushservice.PushManager;

import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.receiver.PushHelper;

class LoginResponseListener implements Response.Listener<ResponseMessage> {
	final ActivityLifecycleHandler owner;

	LoginResponseListener(ActivityLifecycleHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			PushManager.startWork(AppState.application,
					0, PushHelper.getMetaData(
							AppState.application, "baidu_api_key"));
			ActivityLifecycleHandler.broadcastInitResult("ok");
		} else {
			ActivityLifecycleHandler.broadcastInitResult("need_login");

		}
	}
}
