/*
 * Decides from the list's first child whether the list is scrolled to the very top; an empty list
 * counts as at the top.
 */
package minovik.android.view;

import android.widget.AbsListView;

/**
 * The event a scrolling list posts on EventBus: Boolean.TRUE while the list is at its top (no rows,
 * or the first row shown whole). The screens with a DragTopLayout let it drag only then.
 */
public final class ScrollEvents {

    private ScrollEvents() {
    }

    public static Boolean fromListView(AbsListView listView) {
        if (listView.getChildCount() == 0) {
            return Boolean.TRUE;
        }
        // A first row pushed even one pixel above the top padding makes this false.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
