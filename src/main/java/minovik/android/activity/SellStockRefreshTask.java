/*
 * Runnable that only calls the activity's searchStocks.
 */
package minovik.android.activity;

final class SellStockRefreshTask implements Runnable {
	final SellStockActivity activity;
	
	SellStockRefreshTask(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchStocks();
	}
}
