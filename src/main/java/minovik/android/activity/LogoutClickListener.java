/*
 * Logs the user out from the settings screen. It posts message 100 to the main screen's handler
 * when one exists, clears the stored AuthSession and the access token held in AppState, then
 * starts LoginActivity through the settings activity.
 */
package minovik.android.activity;

import android.view.View;

import minovik.android.AppState;
import minovik.android.AuthSession;

class LogoutClickListener implements View.OnClickListener {
    final MinovikSettingActivity activity;

    LogoutClickListener(final MinovikSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // null unless the tabbed main screen was created
        if (MainActivity.mainHandler != null) {
            MainActivity.mainHandler.sendEmptyMessage(100);
        }
        AuthSession.getInstance(activity.getApplicationContext()).clear();
        AppState.oauthAccessor.accessToken = null;
        activity.startActivityWithBundle(LoginActivity.class, null, true);
    }
}
