package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

/**
 * Forwards every scroll of the discussion list to the default EventBus as an event built from the
 * list view. It gets the calls through PauseOnScrollListener, and scroll-state changes are
 * ignored.
 */
class StockRoundScrollListener implements AbsListView.OnScrollListener {
    final StockRoundFragment fragment;

    StockRoundScrollListener(StockRoundFragment fragment) {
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
