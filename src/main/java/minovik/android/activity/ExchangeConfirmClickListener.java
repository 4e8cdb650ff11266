package minovik.android.activity;

import android.view.View;

/**
 * Share dialog confirm: closes the dialog and shares the profit page to the WeChat timeline with
 * emptyText as title.
 */
class ExchangeConfirmClickListener implements View.OnClickListener{

	final ExchangeActivity activity;
	
	ExchangeConfirmClickListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareWebpage(activity.profitShareUrl, activity.emptyText, "", true);
	}
}
