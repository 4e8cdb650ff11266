package minovik.android.activity;

import java.util.TimerTask;

import minovik.android.TaskExecutor;

/**
 * On each timer tick, hands the activity's quote request to the shared executor instead of
 * running it on the timer thread.
 */
class ExchangeRefreshTimerTask extends TimerTask{

	final BuyStockRefreshHandler task;
	
	ExchangeRefreshTimerTask(BuyStockRefreshHandler task){
		this.task = task;
	}
	@Override
	public void run() {
			TaskExecutor.getExecutor().execute(task.activity.quoteStreamClient);
	}
}
