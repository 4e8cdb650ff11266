package minovik.android.activity;

/**
 * Posted one second after load-more finds the last page was short; shows the no-more-data toast.
 */
class NoMoreDataRunnable3 implements Runnable {
	final ContestRefreshListener refreshListener;
	NoMoreDataRunnable3(ContestRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}
	@Override
	public void run() {
    	refreshListener.activity.showToast("没有更多数据可供加载了");
    	refreshListener.activity.listView.onRefreshComplete();
	}
}
