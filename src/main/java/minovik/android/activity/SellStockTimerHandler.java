/*
 * Handles SellStockActivity UI messages. Message 50 shows the chosen stock's code and name, sets
 * canSubmit so that the next quote fills the price, starts the quote push and restarts quote
 * polling.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class SellStockTimerHandler extends Handler {
	final SellStockActivity activity;
	
	SellStockTimerHandler(SellStockActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any existing Timer is cancelled and replaced, because a cancelled Timer cannot take new
	 * tasks. Repeated message 50 therefore leaves one polling task, which runs at once and then
	 * every 3000 ms.
	 */
	private void scheduleTimer() {
		if (activity.timer == null) {
			activity.timer = new Timer();
		}
		else {
			activity.timer.cancel();
			activity.timer = null;
			activity.timer = new Timer();
		}
		activity.timer.schedule(new SellStockQuoteTask(this), 0L, 3000L);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 50:
			activity.stockCodeEdit.setText(activity.stockCode);
			activity.stockNameText.setText(activity.stockName);
			
			activity.canSubmit = true;
				activity.startQuotePush();
				scheduleTimer();
			break;
		}
	}
}
