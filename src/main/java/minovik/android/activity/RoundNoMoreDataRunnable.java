/*
 * Runnable that reaches the round list screen through its refresh listener to show a toast and end
 * the list's refresh.
 */
package minovik.android.activity;

/**
 * Posted 500 ms after a short page, telling the user nothing more remains.
 */
class RoundNoMoreDataRunnable implements Runnable {

	/**
	 * Gives access to the activity whose showToast and listView are used.
	 */
	final RoundListRefreshListener listener;

	RoundNoMoreDataRunnable(RoundListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showToast("没有更多数据可供加载了");
		// Call onRefreshComplete when the list has been refreshed.
		listener.activity.listView.onRefreshComplete();
	}
}
