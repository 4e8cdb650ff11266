/*
 * Volley error callback for a publish request. After the default handling it dismisses the dialog
 * and re-enables activity.rightButton, matching the success path in PublishListener.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PublishErrorListener extends DefaultResponseErrorListener {
    final PublishedActivity activity;
	private final Dialog dialog;

	PublishErrorListener(final PublishedActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
		dialog.dismiss();
		activity.rightButton.setEnabled(true);
	}

}
