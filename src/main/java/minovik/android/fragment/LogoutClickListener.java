/*
 * Logs the user out on click: it sends message 100 to the main activity's handler, clears the
 * stored session and the in-memory access token, then opens the login screen.
 */
package minovik.android.fragment;

import android.view.View;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
	final PersonalInfoFragment profile;

	LogoutClickListener(PersonalInfoFragment profileVal) {
		profile = profileVal;
	}

	@Override
	public void onClick(View v) {
		IshangGuMainActivity.mainHandler.sendEmptyMessage(100);
		AuthSession.getInstance(profile.activity).clear();
		AppState.oauthAccessor.accessToken = null;
		profile.openActivity(LoginActivity.class
				, null, true);
	}
}
