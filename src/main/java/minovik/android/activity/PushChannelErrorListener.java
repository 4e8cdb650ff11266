/*
 * Volley error callback tied to a MinovikSettingPushMessageActivity; onErrorResponse passes every
 * failure to DefaultResponseErrorListener and adds nothing further.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PushChannelErrorListener extends DefaultResponseErrorListener {
    final MinovikSettingPushMessageActivity activity;

	PushChannelErrorListener(final MinovikSettingPushMessageActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
	}

}
