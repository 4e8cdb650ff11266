/*
 * Closes the share dialog without sharing anything.
 */
package minovik.android.activity;

import android.view.View;

class HomePageDismissClickListener implements View.OnClickListener {

	final HomePageActivity activity;

	HomePageDismissClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
	}
}
