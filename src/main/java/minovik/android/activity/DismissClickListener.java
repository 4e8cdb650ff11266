/*
 * Click handler that closes the MinovikSettingActivity's exit dialog and does nothing else,
 * whichever view triggered it.
 */
package minovik.android.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MinovikSettingActivity activity;

    DismissClickListener(final MinovikSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
