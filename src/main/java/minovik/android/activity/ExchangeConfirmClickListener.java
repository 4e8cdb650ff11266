package minovik.android.activity;

import android.view.View;

/**
 * Share dialog confirm: closes the dialog and calls loadHolds with emptyText, an empty string and
 * true.
 */
class ExchangeConfirmClickListener implements View.OnClickListener{

	final ExchangeActivity activity;
	
	ExchangeConfirmClickListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.loadHolds(activity.profitShareUrl, activity.emptyText, "", true);
	}
}
