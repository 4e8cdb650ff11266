package minovik.android.view;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final ExpandableLayoutItem item;

    HeaderTouchListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Close the open item when the touch is released
        if (item.isOpened() && event.getAction() == MotionEvent.ACTION_UP) {

            item.hide();
            // Marking the close as made by the user keeps ListScrollListener from reopening the
            // item while scrolling.
            item.closeByUser = true;
        }

        // Consume the down event only while the item is open
        return item.isOpened()
                && event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
