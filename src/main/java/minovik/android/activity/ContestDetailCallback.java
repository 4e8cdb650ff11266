/*
 * Confirm-dialog listener that disables the activity's enroll button before calling enroll(), so
 * the button can't be tapped again while enrollment runs.
 */
package minovik.android.activity;

import minovik.android.dialog.ConfirmListener;

class ContestDetailCallback implements ConfirmListener {
    final ContestDetailActivity activity;

    ContestDetailCallback(ContestDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.enrollButton.setEnabled(false);
        activity.enroll();
    }
}
