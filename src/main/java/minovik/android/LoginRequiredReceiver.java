/*
 * Broadcast receiver that opens LoginActivity when the LoginRequired action arrives. Nothing
 * happens when AppState tracks no current activity or when the login screen is already current, so
 * no second login screen is stacked.
 */
package minovik.android;

import android.content.Context;
import android.content.Intent;

import minovik.android.activity.LoginActivity;

class LoginRequiredReceiver extends android.content.BroadcastReceiver {

	final ParrotApplication application;

	LoginRequiredReceiver(ParrotApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The isDebugEnabled check avoids building the message string when debug logging is off.
		if (ParrotApplication.logger.isDebugEnabled()) 
			ParrotApplication.logger.debug("Received broadcast: " + intent.getAction());
		
		if (("minovik.android.action.LoginRequired".equals(intent.getAction()))
				&& (AppState.currentActivity != null) && !AppState.currentActivity.getClass().equals(LoginActivity.class)) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(AppState.currentActivity, LoginActivity.class);
			// started from the application context, which needs a new task
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(loginIntent);
		}
	}
}
