/*
 * Callback run when a dialog's confirm button is clicked.
 */
package minovik.android.dialog;

public interface ConfirmListener {
    public void onConfirm();
}
