/*
 * Ends the trade list's pull-to-refresh state, reaching the list through the refresh listener's
 * fragment.
 */
package minovik.android.fragment;

class RefreshCompleteRunnable implements Runnable {
	final TradeRefreshListener fragment;

	RefreshCompleteRunnable(TradeRefreshListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.fragment.listView.onRefreshComplete();
	}
}
