/*
 * Closes the version dialog and increments a shown-count kept in the activity's preferences.
 */
package minovik.android.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class MainVersionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainVersionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences preferences = activity.preferences;
        // A missing key starts at 0, so the first press stores 1, and commit writes the value
        // synchronously.
        int count = preferences.getInt("checkversonshownumber", 0);
        preferences.edit().putInt("checkversonshownumber", count + 1).commit();
    }
}
