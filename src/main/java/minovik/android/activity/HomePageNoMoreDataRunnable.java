package minovik.android.activity;

/**
 * Posted when no further page exists. Shows the no-more-data toast and then calls listView.onRefreshComplete().
 */
class HomePageNoMoreDataRunnable implements Runnable {

	final HomePageRefreshListener refreshListener;

	HomePageNoMoreDataRunnable(HomePageRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.showToast("没有更多数据可供加载了");
		refreshListener.activity.listView.onRefreshComplete();
	}
}
