/*
 * Volley error handler for the password reset request: it runs the superclass's default error
 * handling and then dismisses the dialog handed in by the caller.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FindPasswordErrorListener extends DefaultResponseErrorListener{

	final FindPasswordActivity activity;
	private final Dialog dialog;

	FindPasswordErrorListener(FindPasswordActivity activity,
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
