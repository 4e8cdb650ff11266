package minovik.android.activity;

import android.view.View;

/**
 * Closes the share dialog, then shares the page subText links to, titled hintText, with an empty third text and flag true.
 */
class HomePageConfirmClickListener implements View.OnClickListener {

	final HomePageActivity activity;

	HomePageConfirmClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareWebpage(activity.subText, activity.hintText, "", true);
	}
}
