package minovik.android.activity;

import android.view.View;

/**
 * Share dialog action: same URL as confirm, but passes holdsProfitLabel, then emptyText, and
 * false.
 */
class ExchangeActionClickListener implements View.OnClickListener{

	final ExchangeActivity activity;
	
	ExchangeActionClickListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.loadHolds(activity.profitShareUrl, ExchangeActivity.holdsProfitLabel, activity.emptyText, false);
	}

}
