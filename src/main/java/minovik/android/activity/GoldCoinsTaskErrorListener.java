/*
 * On a network error, runs the default error handling and then dismisses the dialog passed in with
 * the request, so the task screen is not left behind it.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class GoldCoinsTaskErrorListener extends DefaultResponseErrorListener {
	
	final GoldCoinsTaskActivity activity;
	
	private final Dialog dialog;

	GoldCoinsTaskErrorListener(GoldCoinsTaskActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		dialog.dismiss();
	}
	
}
