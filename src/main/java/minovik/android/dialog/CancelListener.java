/*
 * Callback run when a dialog's cancel button is clicked.
 */
package minovik.android.dialog;

public interface CancelListener {
    public void onCancel();
}
