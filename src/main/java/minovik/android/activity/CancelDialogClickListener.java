/*
 * Click handler that only dismisses the popup it was built with. It changes no rule, setting or
 * flag on the activity.
 */
package minovik.android.activity;

import android.view.View;

import minovik.android.dialog.PopDialog;

class CancelDialogClickListener implements View.OnClickListener {

	private final PopDialog dialog;
	final StockPriceRemindActivity activity;
	

	CancelDialogClickListener(
			StockPriceRemindActivity stockPriceRemindActivity,
			PopDialog priceInputPopDialog) {
		this.activity = stockPriceRemindActivity;
		this.dialog = priceInputPopDialog;
	}



	@Override
	public void onClick(View v) {
		// The dismiss alone does not set settingsChanged, so cancelling leaves no unsaved-change
		// mark.
		dialog.dismiss();
	}

}
