/*
 * Volley error callback for the registration request: after DefaultResponseErrorListener's
 * handling it dismisses the dialog, as RegisterListener does on both of its paths.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RegisterErrorListener extends DefaultResponseErrorListener {
    final RegisterActivity activity;
	private final Dialog dialog;

	RegisterErrorListener(final RegisterActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
		dialog.dismiss();
	}

}
