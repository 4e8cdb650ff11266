/*
 * Forwards every scroll of the news list to the default EventBus as an event built from the list
 * view, so any subscriber can react without a reference to the fragment. Scroll-state changes are
 * ignored.
 */
package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class StockNewsScrollListener implements AbsListView.OnScrollListener {
    final StockNewsFragment fragment;

    StockNewsScrollListener(StockNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        EventBus.getDefault().post(ScrollEvents.fromListView(view));
    }
}
