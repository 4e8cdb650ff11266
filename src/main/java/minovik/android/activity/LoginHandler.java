/*
 * Handler through which other code can end the login activity by sending a message. Any message
 * code other than the one handled below is ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 100 closes the login screen
            case 100:
                activity.finish();
                break;

            default:
                break;
        }
    }

}
