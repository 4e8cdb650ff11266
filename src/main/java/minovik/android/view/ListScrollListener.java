/*
 * Scroll listener for ExpandableLayoutListView that posts every scroll to the default EventBus.
 * While the list is moving, it keeps only the item at openedPosition expanded. Other open items
 * collapse at once, and that item is reopened unless the user closed it. It tracks the scroll
 * state itself, starting as idle.
 */
package minovik.android.view;

import android.view.View;
import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

/**
 * The List scroll listener.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    final ExpandableLayoutListView listView;

    private int scrollState;

    public ListScrollListener(ExpandableLayoutListView listView) {
        this.listView = listView;
        scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        EventBus.getDefault().post(ScrollEvents.fromListView(view));
        // Item states are only adjusted while the list is scrolling or flinging; an idle scroll
        // callback only posts the event.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }

        // Iterate over the children
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // Each visible row is expected to hold a view tagged with the ExpandableLayoutItem
            // class name.
            ExpandableLayoutItem expandingLayout =
                    (ExpandableLayoutItem) child.findViewWithTag(ExpandableLayoutItem.class.getName());

            // Close by scrolling, if necessary
            if (expandingLayout.isOpened() &&
                    (i != listView.openedPosition - listView.getFirstVisiblePosition())) {

                expandingLayout.hideNow();
            }
            // Reopen by scrolling, if necessary
            else if (!expandingLayout.getCloseByUser() &&
                    !expandingLayout.isOpened() &&
                    (i == listView.openedPosition - listView.getFirstVisiblePosition())) {

                expandingLayout.showNow();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        scrollState = i;
    }
}
