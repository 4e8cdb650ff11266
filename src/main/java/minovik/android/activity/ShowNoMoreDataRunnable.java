/*
 * Posted with a delay by TracedHoldsRefreshListener when no further page exists; it toasts that
 * there is no more data and ends the list's refresh state.
 */
package minovik.android.activity;

class ShowNoMoreDataRunnable implements Runnable {
	final TracedHoldsRefreshListener listener;

	ShowNoMoreDataRunnable(TracedHoldsRefreshListener tracedholdsrefreshlistener) {
		listener = tracedholdsrefreshlistener;
	}

	@Override
	public void run() {
		listener.activity.showToast("没有更多数据可供加载了");
		listener.activity.listView.onRefreshComplete();
	}

}
