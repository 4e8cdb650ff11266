/*
 * Handles the response to creating an account. On success it reads the OAuth token, token secret
 * and user id from the payload, puts the token pair into the shared AppState accessor, persists
 * them through AuthSession, then opens LoginActivity. On failure it toasts the server message, or
 * the unknown-error text with the result code. The loading dialog is dismissed in both cases.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.common.util.StringUtils;
import minovik.android.network.OAuthResponse;
import minovik.android.network.ResponseMessage;

class CreateAccountResponseListener implements Response.Listener<ResponseMessage> {
    final CreateAccountActivity activity;
    private final Dialog dialog;

    CreateAccountResponseListener(CreateAccountActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    public void handleLogin(ResponseMessage responseMessage) {
        if (responseMessage.isSuccess()) {
            OAuthResponse data = responseMessage.getSimpleData(OAuthResponse.class);
            AppState.oauthAccessor.accessToken = data.getOauthToken();
            AppState.oauthAccessor.tokenSecret = data.getOauthTokenSecret();

            // Writes the same token pair to a session object, along with the user id and the name
            // held in AppState.userToken. save() is called only after every field has been set.
            AuthSession as = new AuthSession(AppState.application);
            as.setAccessToken(data.getOauthToken());
            as.setTokenSecret(data.getOauthTokenSecret());
            as.setUserId(data.getUserId());
            as.setUsername(AppState.userToken);
            as.save();

            activity.startActivityWithBundle(LoginActivity.class, null, true);
        } else {
            //error
            ResponseMessage.Result ret = responseMessage.getResult();
            if (ret != null && !StringUtils.isBlank(ret.getMsg())) {
                activity.showToast(ret.getMsg());
            } else {
                String msg = AppState.application.getString(R.string.error_unkown) + ":" + (ret != null ? ret.getCode() : "");
                activity.showToast(msg);
            }
        }
        // Runs after both branches, so the dialog closes whether or not the account was created.
        dialog.dismiss();
    }

    @Override
    public void onResponse(ResponseMessage response) {
        handleLogin(response);
    }
}
