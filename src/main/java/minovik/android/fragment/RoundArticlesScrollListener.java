/*
 * Scroll listener behind the image-loader pause wrapper on the articles list; each scroll callback
 * posts a ScrollEvents snapshot of the list to the default EventBus, and scroll-state changes do
 * nothing.
 */
package minovik.android.fragment;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

import minovik.android.view.ScrollEvents;

class RoundArticlesScrollListener implements AbsListView.OnScrollListener {

    final RoundArticlesFragment fragment;

    RoundArticlesScrollListener(RoundArticlesFragment fragmentVal) {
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
