/*
 * Handles a failed remove-channel request by passing the error to DefaultResponseErrorListener,
 * and holds the PushMessageReceiver that queued the request.
 */
package minovik.android.receiver;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RemoveChannelErrorListener extends DefaultResponseErrorListener {

    final PushMessageReceiver receiver;

    RemoveChannelErrorListener(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

}
