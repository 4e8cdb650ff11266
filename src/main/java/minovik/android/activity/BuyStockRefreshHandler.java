/*
 * Handles message code 50 by copying the activity's stock code and name into their views, setting
 * the pending flag and starting the quote subscription. It then restarts a repeating timer whose
 * task is given this handler.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

/**
 * 用于处理刷新消息的handler
 */
class BuyStockRefreshHandler extends Handler {
    final BuyStockActivity activity;

    BuyStockRefreshHandler(BuyStockActivity activity){
        this.activity = activity;
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so any existing timer is cancelled
     * and a fresh one built. Only one periodic task stays active; it fires at once and then every
     * 3000 ms.
     */
    private void scheduleTimer() {
        if (activity.refreshTimer == null) {
            activity.refreshTimer = new Timer();
        } else {
            activity.refreshTimer.cancel();
            activity.refreshTimer = null;

            activity.refreshTimer = new Timer();
        }
        activity.refreshTimer.schedule(new ExchangeRefreshTimerTask(this), 0, 3000);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message code other than 50 is ignored.
        switch (msg.what) {
            case 50: {
                activity.stockCodeEdit.setText(activity.stockCode);
                activity.stockNameText.setText(activity.stockName);
                activity.flagPending = true;

                activity.startQuoteSubscription();

                scheduleTimer();
            }
            break;
        }
    }
}
