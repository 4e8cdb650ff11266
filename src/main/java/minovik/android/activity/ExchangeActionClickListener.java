package minovik.android.activity;

import android.view.View;

/**
 * Share dialog action: same URL as confirm, shared to a WeChat chat with holdsProfitLabel as title
 * and emptyText as text.
 */
class ExchangeActionClickListener implements View.OnClickListener{

	final ExchangeActivity activity;
	
	ExchangeActionClickListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareWebpage(activity.profitShareUrl, ExchangeActivity.holdsProfitLabel, activity.emptyText, false);
	}

}
