/*
 * Update-dialog button handler for MainActivity. It dismisses the dialog, then starts the download
 * of the given file through the activity, using the context captured at construction.
 */
package minovik.android.activity;

import android.app.Activity;
import android.content.DialogInterface;

class MainUpdateDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    private final String fileName;

    private final Activity context;

    MainUpdateDialogListener(MainActivity activity, String fileName, Activity context) {
        this.activity = activity;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.downloadNewVersion(fileName, context);
    }
}
