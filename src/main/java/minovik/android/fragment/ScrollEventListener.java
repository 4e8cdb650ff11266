/*
 * Forwards every scroll callback of the holdings list to EventBus as a ScrollEvents value built
 * from the list view itself; scroll-state changes are ignored.
 */
package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class ScrollEventListener implements AbsListView.OnScrollListener {

    final HolderHoldsFragment fragment;

    ScrollEventListener(HolderHoldsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Posts on each onScroll call, which fires repeatedly while the list moves. The index and
        // count arguments are not used, since ScrollEvents is built from the view alone.
        EventBus.getDefault().post(ScrollEvents.fromListView(view));
    }

}
