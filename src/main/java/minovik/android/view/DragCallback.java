/*
 * ViewDragHelper callback for DragTopLayout that lets the content view be dragged vertically, from
 * the collapse offset down to the top view's height. Each new top is written back into the layout,
 * followed by a relayout and the slide notifications. On release it settles the view at a spot
 * projected from the fling velocity. It reads and writes the layout's fields directly, so
 * dragHelper, contentTop, the limits and the listener all live in the layout.
 */
package minovik.android.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {
    final DragTopLayout layout;

    DragCallback(DragTopLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        // A touch on the top view, when captureTop allows it, is redirected so the content view is
        // captured instead. Returning false then keeps the helper from capturing the top view
        // itself.
        if (view == layout.topView && layout.captureTop) {
            layout.dragHelper.captureChildView(layout.dragContentView, i);
        } else if (view == layout.dragContentView) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewPositionChanged(
            View changedView, int left, int top, int deltaX, int deltaY) {
        super.onViewPositionChanged(changedView, left, top, deltaX, deltaY);
        // The new top is stored before requestLayout so the layout places the content at this
        // offset. The slide callback and the panel state are then updated from the same value.
        layout.contentTop = top;
        layout.requestLayout();
        layout.dispatchOnPanelSlide(top);
        layout.updatePanelState();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // The target adds a third of the vertical velocity to the current top, then clamps it to
        // [0, topViewHeight]. For example, top 100 with yvel 600 gives 300, capped at the top view
        // height.
        int y = (int) (yvel * 0.33f + layout.contentTop);
        if (y >= layout.topViewHeight) y = layout.topViewHeight;
        if (y <= 0) y = 0;
        if (layout.panelListener != null)
            layout.panelListener.onPanelReleased(yvel);
        layout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), y);
        layout.postInvalidate();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.dragRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // With overDrag the content may move past the top view's height; otherwise it is capped
        // there too. The upper bound is always the top padding plus the collapse offset.
        if (layout.overDrag)
            return Math.max(top, layout.getPaddingTop() + layout.collapseOffset);

        return Math.min(layout.topViewHeight, Math.max(top, layout.getPaddingTop() + layout.collapseOffset));
    }
}
