/*
 * Handles the server's reply to the remove-channel request queued in onUnbind. It logs success or
 * failure from ResponseMessage.isSuccess under the PushMessageReceiver tag and changes no state.
 */
package minovik.android.receiver;

import android.util.Log;

import com.android.volley.Response;

import minovik.android.network.ResponseMessage;

class RemoveChannelListener implements Response.Listener<ResponseMessage> {
    final PushMessageReceiver receiver;

    RemoveChannelListener(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(ResponseMessage response) {
        // onResponse only forwards, so onChannelRemoved gives the same logging when called
        // directly with a response.
        onChannelRemoved(response);
    }
    
    public void onChannelRemoved(ResponseMessage response){
        if (response.isSuccess()) {
            Log.d("PushMessageReceiver", "remove push channel success!");
        } else {
            Log.e("PushMessageReceiver", "remove push channel failed!");
        }
    }
}
