/*
 * Runnable that dismisses a GoldcoinsDialog; the dialog posts it to close itself after a delay.
 */
package minovik.android.view;

class DismissRunnable implements Runnable {
    final GoldcoinsDialog dialog;

    DismissRunnable(GoldcoinsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
