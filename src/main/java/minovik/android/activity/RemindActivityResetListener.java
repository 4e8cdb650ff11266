/*
 * Cancel callback for a dialog. Cancelling calls the activity's goBack(), and no save is made on
 * this path.
 */
package minovik.android.activity;

import minovik.android.dialog.CancelListener;

class RemindActivityResetListener implements CancelListener {
    
    final StockPriceRemindActivity activity;

    RemindActivityResetListener(StockPriceRemindActivity stockPriceRemindActivity) {
        this.activity = stockPriceRemindActivity;
    }

    /* (non-Javadoc)
     * @see minovik.android.dialog.CancelListener#onCancel()
     */
    @Override
    public void onCancel() {
        activity.goBack();
    }

    
}
