/*
 * Click handler that closes the popup it was constructed with. No rule, setting or changed flag is
 * touched, so closing loses nothing.
 */
package minovik.android.activity;

import android.view.View;

import minovik.android.dialog.PopDialog;

class CloseDialogClickListener implements View.OnClickListener {

	private final PopDialog dialog;
	final StockPriceRemindActivity activity;
	
	
	

	CloseDialogClickListener(
			StockPriceRemindActivity stockPriceRemindActivity,
			PopDialog notificationDetailPopDialog) {
		this.activity = stockPriceRemindActivity;
		this.dialog = notificationDetailPopDialog;
	}




	@Override
	public void onClick(View v) {
		// Only the dismiss runs here.
		dialog.dismiss();
	}
}
