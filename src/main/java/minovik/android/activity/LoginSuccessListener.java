/*
 * Completes a login whose reply needs no username. On success it starts the push service and
 * stores the OAuth token pair in the shared accessor. It clears locally stored stocks when the new
 * token differs from the one saved under "authorization", then saves a session without a username.
 * Last, it closes the dialog, opens the main activity, signals the login screen to finish and
 * loads the user summary. On failure it closes the dialog and shows the server message, or a
 * generic error, as a toast.
 */
package minovik.android.activity;

import android.content.SharedPreferences;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.baidu.android.pushservice.PushManager;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.OAuthResponse;
import minovik.android.network.ResponseMessage;
import minovik.android.receiver.PushHelper;

import com.melreno.quote.util.AppStorage;

class LoginSuccessListener implements Response.Listener {

    final LoginActivity activity;

    private final LoadingDialog dialog;

    LoginSuccessListener(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleLoginResponse(ResponseMessage response) {

        if (response.isSuccess()) {
            PushManager.startWork(AppState.application,
                    0, PushHelper.getMetaData(
                            AppState.application, "baidu_api_key"));

            SharedPreferences preferences = activity.getSharedPreferences(
                    "authorization", 0);

            OAuthResponse oauthResponse = response
                    .getSimpleData(OAuthResponse.class);
            AppState.oauthAccessor.accessToken = oauthResponse.getOauthToken();
            AppState.oauthAccessor.tokenSecret = oauthResponse
                    .getOauthTokenSecret();

            // Here the change test compares access tokens rather than usernames, so any new token
            // clears the stock list, even for the same account. A missing saved token reads as "".
            String lastToken = preferences.getString("accessToken", "");
            if (!oauthResponse.getOauthToken().equals(lastToken)) {
                AppStorage.clearMyStock(AppState.application);
            }

            AuthSession session = new AuthSession(AppState.application);
            session.setAccessToken(oauthResponse.getOauthToken());
            session.setTokenSecret(oauthResponse.getOauthTokenSecret());
            session.setUserId(oauthResponse.getUserId());
            session.save();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.startActivityWithBundle(IshangGuMainActivity.class, null, true);
            // Message 100 goes to the static handler on LoginActivity, which finishes the login
            // screen after the main activity has been started.
            LoginActivity.mainHandler.sendEmptyMessage(100);

            activity.loadUserSummary();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            ResponseMessage.Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg());
            } else {
                String error = AppState.application
                        .getString(R.string.error_unkown);
                // A null result gives "<error text>:" with no code.
                error = error + ":" + (result != null ? result.getCode() : "");
                activity.showToast(error);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((ResponseMessage) response);
    }
}
