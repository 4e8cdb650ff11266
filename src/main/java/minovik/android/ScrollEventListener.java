/*
 * Forwards list scrolling to the default EventBus. Each onScroll posts a ScrollEvents object built
 * from the list view, and scroll-state changes are ignored.
 * SwipeLayoutBaseActivity.attachScrollListener attaches it to pull-to-refresh lists.
 */
package minovik.android;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class ScrollEventListener implements AbsListView.OnScrollListener {
	final SwipeLayoutBaseActivity activity;

	ScrollEventListener(SwipeLayoutBaseActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		EventBus.getDefault().post(ScrollEvents.fromListView(listView));
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
	}
}
