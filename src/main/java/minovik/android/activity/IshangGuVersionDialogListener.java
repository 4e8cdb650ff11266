/*
 * Button handler that closes the version dialog and increments a shown-count kept under
 * "checkversonshownumber" in the activity's config store, so a stored 2 becomes 3.
 */
package minovik.android.activity;

import android.content.DialogInterface;

class IshangGuVersionDialogListener implements DialogInterface.OnClickListener {

    final IshangGuMainActivity activity;

    IshangGuVersionDialogListener(IshangGuMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int count = activity.configStore.getInt("checkversonshownumber");
        activity.configStore.putInt("checkversonshownumber", count + 1);

    }
}
