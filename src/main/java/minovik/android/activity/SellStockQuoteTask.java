/*
 * SellStockTimerHandler schedules this timer task every 3 seconds. It hands quoteClient to the
 * shared TaskExecutor and prints any exception instead of letting it end the Timer.
 */
package minovik.android.activity;

import java.util.TimerTask;

import minovik.android.TaskExecutor;

class SellStockQuoteTask extends TimerTask {
	final SellStockTimerHandler handler;

	SellStockQuoteTask(SellStockTimerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			TaskExecutor.getExecutor().execute(handler.activity.quoteClient);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
