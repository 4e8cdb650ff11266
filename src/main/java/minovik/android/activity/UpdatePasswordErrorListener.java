/*
 * Network-error path for changing the password: it runs the default error handling and then closes
 * the progress dialog, leaving UpdatePasswordActivity open for another attempt.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class UpdatePasswordErrorListener extends DefaultResponseErrorListener {
	final UpdatePasswordActivity activity;
	private final Dialog dialog;

	UpdatePasswordErrorListener(
			UpdatePasswordActivity updatepasswordactivity, Dialog dialog) {
		activity = updatepasswordactivity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);

		dialog.dismiss();
	}
}
