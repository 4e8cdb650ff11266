/*
 * Volley error handler for feedback submission: after default error handling, it re-enables the
 * send button and dismisses the dialog passed in, so the user can send again.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class FeedBackErrorListener extends DefaultResponseErrorListener{

	final FeedBackActivity activity;
	private final Dialog dialog ;
	
	FeedBackErrorListener(FeedBackActivity activity,
			Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.sendButton.setEnabled(true);
		dialog.dismiss();
	}
}
