/*
 * Posted with a delay when no full page is left: shows a no-more-data toast and stops the list's
 * refresh animation.
 */
package minovik.android.activity;

final class TraceHoldsLoadEndTask implements Runnable {

	private final TraceHoldsRefreshListener holder;

	TraceHoldsLoadEndTask(TraceHoldsRefreshListener refreshListener) {
		this.holder = refreshListener;
	}

	@Override
	public void run() {
		holder.activity.showToast("没有更多数据可供加载了");
		holder.activity.listView.onRefreshComplete();
	}
}
