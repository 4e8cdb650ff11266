/*
 * Receives the outcome of a third-party login screen. On completion it reads openid and
 * access_token from the JSON reply and passes them to loginWithQQ; errors and cancel do nothing.
 */
package minovik.android.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {

    final LoginActivity activity;

    QQLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject jsonResponse = (JSONObject) response;
            String openId = jsonResponse.getString("openid");
            String accessToken = jsonResponse.getString("access_token");
            jsonResponse.getString("expires_in");
            activity.loginWithQQ(accessToken, openId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
