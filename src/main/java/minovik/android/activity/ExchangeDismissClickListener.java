/*
 * Closes ExchangeActivity's share dialog on click without sharing anything, unlike the dialog's
 * confirm and action listeners.
 */
package minovik.android.activity;

import android.view.View;

class ExchangeDismissClickListener implements View.OnClickListener{

	final ExchangeActivity activity;
	
	ExchangeDismissClickListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 activity.shareDialog.dismiss();		
	}

}
