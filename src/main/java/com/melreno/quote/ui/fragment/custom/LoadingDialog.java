/*
 * Non-cancelable, indeterminate progress dialog whose message travels in the fragment's arguments,
 * so the fragment manager can rebuild it after a configuration change with the same text.
 */
package com.melreno.quote.ui.fragment.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * A spinner with a message, kept across rotation as a DialogFragment (quote tables).
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance(String tag, String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("message", message);
        dialog.setArguments(args);
        // The back key and outside touches don't close it, so whoever shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Read from the arguments rather than a field, since a recreated fragment gets its
        // arguments back but not its fields.
        dialog.setMessage(getArguments().getString("message"));
        return dialog;
    }
}
