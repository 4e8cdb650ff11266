/*
 * Closes the share dialog, then shares subText with the static todayProfit, hintText and flag
 * false.
 */
package minovik.android.activity;

import android.view.View;

class HomePageOptionClickListener implements View.OnClickListener {

	final HomePageActivity activity;
	
	HomePageOptionClickListener(HomePageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareWebpage(activity.subText,
				HomePageActivity.todayProfit, activity.hintText, false);
	}

}
