/*
 * Scroll listener that ignores scroll state changes. On every onScroll callback it posts a
 * ScrollEvents value, built from the list view, to the default EventBus.
 */
package minovik.android.activity;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class ExchangeScrollEventListener implements AbsListView.OnScrollListener{

	final ExchangeActivity activity;
	
	ExchangeScrollEventListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // onScroll can fire many times during one fling, and one event is posted per call.
		 EventBus.getDefault().post(ScrollEvents.fromListView(view));
	}
}
