/*
 * Forwards every scroll of the trade list to the default EventBus as a ScrollEvents value built
 * from the list view. Scroll-state changes are ignored.
 */
package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

/**
 * 滑动时发送一个滑动事件
 */
class TradeScrollListener implements AbsListView.OnScrollListener {
	final TradeRecordFragment fragment;

	TradeScrollListener(TradeRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		EventBus.getDefault().post(ScrollEvents.fromListView(view));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
