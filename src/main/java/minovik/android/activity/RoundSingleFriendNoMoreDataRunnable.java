/*
 * RoundSingleFriendPullListener posts this with a one-second delay when the last page was short.
 * It shows a toast saying nothing more can be loaded and stops the pull-up spinner.
 */
package minovik.android.activity;

class RoundSingleFriendNoMoreDataRunnable implements Runnable {
	final RoundSingleFriendPullListener pullListener;
	
	RoundSingleFriendNoMoreDataRunnable(RoundSingleFriendPullListener pullListener) {
		this.pullListener = pullListener;
	}

	@Override
	public void run() {
		pullListener.activity.showToast("没有更多数据可供加载了");
		pullListener.activity.listView.onRefreshComplete();
	}
}
