package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Runs the default error handling, then calls scrollView.onRefreshComplete() and dismisses the
 * dialog, in the same order as the success listener.
 */
final class PersonalUserErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final PersonalActivity activity;

	PersonalUserErrorListener(PersonalActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.scrollView.onRefreshComplete();
		dialog.dismiss();
	}
}
