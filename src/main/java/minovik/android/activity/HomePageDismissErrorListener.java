/*
 * On a network error, runs the default error handling and then dismisses the dialog given at
 * construction, so the home screen is not left behind it.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class HomePageDismissErrorListener extends DefaultResponseErrorListener {

	final HomePageActivity activity;

	private final Dialog dialog;

	HomePageDismissErrorListener(HomePageActivity activity,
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
