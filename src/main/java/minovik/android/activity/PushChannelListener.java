/*
 * Receives the server's reply to a push channel upload and only writes a debug or an error log
 * line under the "push_settings" tag; the MinovikSettingPushMessageActivity it holds is not
 * touched.
 */
package minovik.android.activity;

import android.util.Log;

import com.android.volley.Response;

import minovik.android.network.ResponseMessage;

class PushChannelListener implements Response.Listener {
    final MinovikSettingPushMessageActivity activity;

    PushChannelListener(MinovikSettingPushMessageActivity activity) {
        this.activity = activity;
    }

    public void handlePushChannelResponse(final ResponseMessage responseMsg) {
        if (responseMsg.isSuccess()) {
            Log.d("push_settings", "Upload push channel success!");
        } else {
            // No retry and no message the user can see follow a failed upload.
            Log.e("push_settings", "Upload push channel failed!");
        }
    }

    @Override
    public void onResponse(Object response) {
        handlePushChannelResponse((ResponseMessage) response);
    }
}
