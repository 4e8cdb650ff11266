/*
 * Runnable that starts a smooth slide of the DragTopLayout's content view to a fixed vertical
 * target, held at the left padding. It then requests a redraw.
 */
package minovik.android.view;

class SmoothSlideRunnable implements Runnable {
    final DragTopLayout layout;
    private final int targetY;

    SmoothSlideRunnable(DragTopLayout layout, int targetY) {
        this.layout = layout;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        layout.dragHelper.smoothSlideViewTo(layout.dragContentView, layout.getPaddingLeft(), targetY);
        layout.postInvalidate();
    }
}
