/*
 * Completes a username login from the server reply. On success it starts the push service and
 * clears locally stored stocks and the share flag when the user differs from the one last saved
 * under "authorization". It then puts the OAuth token pair into the shared accessor and saves a
 * session with the token, secret, user id and username. Finally it loads the user summary, closes
 * the loading dialog and moves to the main activity. On failure it closes the dialog and shows the
 * server message, or a generic error, as a toast.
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

class LoginResponseListener implements Response.Listener {

    final LoginActivity activity;
    private final String username;
    private final LoadingDialog dialog;

    LoginResponseListener(LoginActivity activity, String username, LoadingDialog dialog) {
        this.activity = activity;
        this.username = username;
        this.dialog = dialog;
    }

    public void handleLoginResponse(ResponseMessage response) {

        if (response.isSuccess()) {
            PushManager.startWork(AppState.application,
                    0, PushHelper.getMetaData(
                            AppState.application, "baidu_api_key"));

            SharedPreferences preferences = activity.getSharedPreferences(
                    "authorization", 0);
            // A missing stored name reads as "", so a first login on the device also counts as a
            // change of user.
            String lastUser = preferences.getString("username",
                    "");
            if (!username.equals(lastUser)) {
                AppStorage.clearMyStock(AppState.application);
                activity.configStore.putValue("issharetofriend", "");
            }

            OAuthResponse oauthResponse = response
                    .getSimpleData(OAuthResponse.class);
            // The token pair goes into the in-memory accessor and is also persisted through
            // AuthSession below. Both are set before loadUserSummary runs.
            AppState.oauthAccessor.accessToken = oauthResponse.getOauthToken();
            AppState.oauthAccessor.tokenSecret = oauthResponse.getOauthTokenSecret();

            AuthSession session = new AuthSession(AppState.application);
            session.setAccessToken(oauthResponse.getOauthToken());
            session.setTokenSecret(oauthResponse.getOauthTokenSecret());
            session.setUserId(oauthResponse.getUserId());
            session.setUsername(username);
            session.save();
            AppState.userToken = username;

            activity.loadUserSummary();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.startActivityWithBundle(IshangGuMainActivity.class, null, true);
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
                // With a null result the code part is empty, giving "<error text>:"; otherwise it
                // reads, for example, "<error text>:401".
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
