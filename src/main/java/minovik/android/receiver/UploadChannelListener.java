/*
 * Handles the server's reply to the channel upload queued in onBind. On success it narrows the
 * response data to its pushSetting member and maps that into a SwitchPush stored in
 * AppState.switchPush; on failure it only logs.
 */
package minovik.android.receiver;

import android.util.Log;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.domain.SwitchPush;
import minovik.android.network.ResponseMessage;

class UploadChannelListener implements Response.Listener<ResponseMessage> {
    final PushMessageReceiver receiver;

    UploadChannelListener(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(ResponseMessage response) {
        onChannelUploaded(response);
    }
    
    public void onChannelUploaded(ResponseMessage response){
        if (response.isSuccess()) {
            Log.d("PushMessageReceiver", "Upload push channel success!");
            // setDataJson has to run first so that getSimpleData parses pushSetting rather than
            // the whole data object.
            response.setDataJson(response.getDataJson().getAsJsonObject().get("pushSetting"));
            AppState.switchPush = response.getSimpleData(SwitchPush.class);
        } else {
            Log.e("PushMessageReceiver", "Upload push channel failed!");
        }
    }
    
}
