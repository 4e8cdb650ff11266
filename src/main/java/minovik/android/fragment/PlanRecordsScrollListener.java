/*
 * Scroll listener for the plan-records list. On each scroll callback it posts a ScrollEvents
 * snapshot of the list to the default EventBus for subscribers to react to; scroll-state changes
 * are ignored.
 */
package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class PlanRecordsScrollListener implements AbsListView.OnScrollListener {

    final PlanRecordsFragment fragment;

    PlanRecordsScrollListener(PlanRecordsFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        EventBus.getDefault().post(ScrollEvents.fromListView(view));
    }
}
