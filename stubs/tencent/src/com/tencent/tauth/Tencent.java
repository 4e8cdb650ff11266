/*
 * Stand-in for the QQ SDK's Tencent object (QQ sign-in is not rebuilt). There is no QQ app here: login
 * only keeps what was asked (lastLoginActivity, lastLoginScope), and nothing signs in by itself. A test
 * or the start command hands in the reply the real app would get, in the Intent given to the activity's
 * onActivityResult, which passes it to handleLoginData: under KEY_RESPONSE the reply JSON (openid,
 * access_token, expires_in, ...) completes the sign-in; under KEY_ERROR_CODE (with KEY_ERROR_MESSAGE) it
 * fails; with neither it is cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String KEY_RESPONSE = "qq_login_response";
    public static final String KEY_ERROR_CODE = "qq_login_error_code";
    public static final String KEY_ERROR_MESSAGE = "qq_login_error_message";

    public final String appId;
    public Activity lastLoginActivity;
    public String lastLoginScope;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        // This stub only checks that a token is held and never reads expires_in. The SDK's session
        // also lapses once its expiry time has passed.
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        lastLoginActivity = activity;
        lastLoginScope = scope;
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public boolean handleLoginData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                accessToken = json.optString("access_token", null);
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", response));
            }
        } else if (data != null && data.hasExtra(KEY_ERROR_CODE)) {
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -1),
                    data.getStringExtra(KEY_ERROR_MESSAGE), null));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
