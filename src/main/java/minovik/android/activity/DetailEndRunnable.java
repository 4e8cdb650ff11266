package minovik.android.activity;

/**
 * Posted 500 ms after the no-more-comments toast, or after a pull-down.
 */
class DetailEndRunnable implements Runnable {

	final DetailRefreshListener listener;

	DetailEndRunnable(DetailRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Call onRefreshComplete when the list has been refreshed.
		listener.activity.listView.onRefreshComplete();
	}
}
