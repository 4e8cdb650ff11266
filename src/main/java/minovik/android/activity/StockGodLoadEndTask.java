package minovik.android.activity;

/**
 * Run after a short last page: toasts that no more data can load and stops the list's refresh.
 */
final class StockGodLoadEndTask implements Runnable {

	private final StockGodRefreshListener holder;

	StockGodLoadEndTask(StockGodRefreshListener refreshListener) {
		this.holder = refreshListener;
	}

	@Override
	public void run() {
		holder.god.showToast("没有更多数据可供加载了");
		holder.god.listView.onRefreshComplete();
	}
}
