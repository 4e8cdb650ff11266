/*
 * Runnable that reaches the contest screen through its refresh listener to show a toast and end
 * the list's refresh.
 */
package minovik.android.activity;

/**
 * Posted one second after load-more finds the last page was short; shows the no-more-data toast.
 */
class ContestNoMoreDataRunnable implements Runnable {
	final ContestRefreshListener refreshListener;
	ContestNoMoreDataRunnable(ContestRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}
	@Override
	public void run() {
    	refreshListener.activity.showToast("没有更多数据可供加载了");
    	// Called after the toast, so the message and the end of the refresh come together.
    	refreshListener.activity.listView.onRefreshComplete();
	}
}
