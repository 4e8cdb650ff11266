/*
 * Volley error callback paired with FollowSuccessListener for a topic follow request. It keeps the
 * adapter, the dialog shown during the request and the tapped button.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Failed topic follow request from TopicsAdapter: the default handling, then the loading dialog
 * is closed.
 */
class FollowErrorListener extends DefaultResponseErrorListener {

	final TopicsAdapter adapter;
	private final Dialog dialog;
	private final View button;

	FollowErrorListener(TopicsAdapter adapter, Dialog dialog, View button) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
}
