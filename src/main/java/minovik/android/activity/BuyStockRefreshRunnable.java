/*
 * Runnable that calls the buy screen's stock search each time it is run, so it can be posted to a
 * handler or a view.
 */
package minovik.android.activity;

final class BuyStockRefreshRunnable implements Runnable {
    final BuyStockActivity activity;
    BuyStockRefreshRunnable(BuyStockActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.searchStocks();
    }
}
