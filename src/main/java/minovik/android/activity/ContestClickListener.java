/*
 * Click handler that opens the guess screen through the contest screen's startActivityWithBundle,
 * with no bundle and false as the last flag.
 */
package minovik.android.activity;

import android.view.View;

class ContestClickListener implements View.OnClickListener {
    final ContestActivity activity;
    ContestClickListener(ContestActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        activity.startActivityWithBundle(GuessTapeActivity.class, null, false);
    }
}
