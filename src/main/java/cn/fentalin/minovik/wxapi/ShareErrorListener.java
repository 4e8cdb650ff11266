/*
 * Passes errors from the share-report request straight to the default error handling, adding no
 * behaviour of its own.
 */
package cn.fentalin.minovik.wxapi;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ShareErrorListener extends DefaultResponseErrorListener {

	final WXEntryActivity activity;

	ShareErrorListener(WXEntryActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

}
