/*
 * Turns a row click into an open/close toggle across the visible ExpandableLayoutItem rows.
 * openedPosition remembers which adapter position was left open, or -1 for none.
 */
package minovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list of ExpandableLayoutItem rows: a row click opens that row's item and closes the others.
 * The open row stays open while the list scrolls (ListScrollListener).
 */
public class ExpandableLayoutListView extends ListView {

    int openedPosition = -1;

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        int opened = position;
        // Only attached children are visited, and child i shows adapter position
        // getFirstVisiblePosition() + i. With first visible position 10, a click on position 12
        // matches child 2. findViewWithTag also matches the row itself when the row is the item.
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
            if (item == null) {
                continue;
            }
            ExpandableLayoutItem expandable = (ExpandableLayoutItem) item;
            if (i != position - getFirstVisiblePosition()) {
                expandable.hide();
            } else if (expandable.isOpened()) {
                expandable.hide();
                opened = -1;
            } else {
                expandable.show();
            }
        }
        openedPosition = opened;
        return super.performItemClick(view, position, id);
    }
}
