/*
 * Handles the server reply to a WeChat code exchange. On success it starts push work and copies
 * the returned token and secret into AppState.oauthAccessor and a saved AuthSession. It then
 * dismisses the dialog, opens the main activity, asks WXEntryActivity to load the user summary and
 * sends message 100 to LoginActivity's handler. On failure it dismisses the dialog, shows the
 * server's message or an unknown-error text with the result code, and finishes the activity.
 */
package cn.fentalin.minovik.wxapi;

import android.content.SharedPreferences;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;
import com.baidu.android.pushservice.PushManager;
import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.LoginActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.OAuthResponse;
import minovik.android.network.ResponseMessage;
import minovik.android.receiver.PushHelper;

class LoginSuccessListener implements Listener {

	private final LoadingDialog loadingDialog;
	final WXEntryActivity activity;

	LoginSuccessListener(WXEntryActivity activity, LoadingDialog loadingDialog) {

		this.activity = activity;

		this.loadingDialog = loadingDialog;
	}

	public void handleLoginResponse(ResponseMessage response) {

		if (response.isSuccess()) {

			PushManager.startWork(AppState.application, 0,
					PushHelper.getMetaData(AppState.application, "baidu_api_key"));

			SharedPreferences pref = activity.getSharedPreferences("authorization", 0);
			OAuthResponse oauthResponse = response.getSimpleData(OAuthResponse.class);
			AppState.oauthAccessor.accessToken = oauthResponse.getOauthToken();
			AppState.oauthAccessor.tokenSecret = oauthResponse.getOauthTokenSecret();

			// The stored token is read before auth.save(), so this compares the new token with the
			// one already under "authorization"; a different token clears the saved stock list.
			if (!oauthResponse.getOauthToken().equals(pref.getString("accessToken", "")))
				AppStorage.clearMyStock(AppState.application);
			AuthSession auth = new AuthSession(AppState.application);
			auth.setAccessToken(oauthResponse.getOauthToken());
			auth.setTokenSecret(oauthResponse.getOauthTokenSecret());
			auth.setUserId(oauthResponse.getUserId());
			auth.save();

			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			activity.startActivityWithBundle(IshangGuMainActivity.class, null, true);
			activity.loadUserSummary();
			LoginActivity.mainHandler.sendEmptyMessage(100);
		} else {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();

			ResponseMessage.Result result = response.getResult();

			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// When result is null, the text ends with a bare colon; otherwise the result code
				// follows the colon.
				String error = AppState.application.getString(R.string.error_unkown) + ":" + (result != null ? result.getCode() : "");
				activity.showToast(error);
			}
			activity.finish();

		}
	}

	@Override
	public void onResponse(Object response) {

		// Assumes the request delivers a ResponseMessage; any other type fails the cast with a
		// ClassCastException.
		handleLoginResponse((ResponseMessage) response);
	}

}
