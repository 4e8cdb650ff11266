/*
 * Confirm callback for a dialog. Confirming hands control to the activity's saveRules(), so this
 * choice keeps the edited rules instead of dropping them.
 */
package minovik.android.activity;

import minovik.android.dialog.ConfirmListener;

class RemindActivityRefreshListener implements ConfirmListener {
    
    final StockPriceRemindActivity activity;

    RemindActivityRefreshListener(StockPriceRemindActivity stockPriceRemindActivity) {
        this.activity = stockPriceRemindActivity;
    }

    /* (non-Javadoc)
     * @see minovik.android.dialog.ConfirmListener#onConfirm()
     */
    @Override
    public void onConfirm() {
        activity.saveRules();
    }

    
}
