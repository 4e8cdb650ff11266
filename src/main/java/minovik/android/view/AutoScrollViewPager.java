/*
 * A Handler on the thread that builds the view runs scrollTask, which calls scrollOnce and posts
 * itself again every interval ms until stopAutoScroll or detachment removes it. dispatchTouchEvent
 * sees every touch before the ViewPager does: it pauses and resumes the timer around a gesture
 * and, on each move, applies the border mode by comparing the current x with the x saved at
 * ACTION_DOWN.
 */
package minovik.android.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every interval ms while auto-scroll is on, from the
 * last page back to the first. A touch pauses it until the finger is lifted. The slide border mode
 * says what a swipe past the first or last page does: 0 nothing, 1 cycle to the other end, 2 hand
 * the swipe to the parent.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * Read at each new post, so a changed interval takes effect after the next tick.
     */
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    /**
     * Set only when a touch stopped a running timer, so lifting the finger restarts the timer only
     * if the touch paused it.
     */
    private boolean pausedByTouch;
    private float downX;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Any waiting post is cleared first, so calling start twice still leaves one chain.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Past the last page it jumps to 0 without animation instead of scrolling back through
        // every page: with 4 pages, page 3 gives next 4, which resets to 0.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (autoScroll) {
                pausedByTouch = true;
                stopAutoScroll();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        PagerAdapter adapter = getAdapter();
        if (slideBorderMode != SLIDE_BORDER_MODE_NONE && adapter != null && adapter.getCount() > 1
                && action == MotionEvent.ACTION_MOVE) {
            int current = getCurrentItem();
            int last = adapter.getCount() - 1;
            // pastStart means the first page with the finger to the right of where it went down, a
            // swipe toward an earlier page; pastEnd is the mirror case on the last page.
            boolean pastStart = current == 0 && ev.getX() > downX;
            boolean pastEnd = current == last && ev.getX() < downX;
            if (pastStart || pastEnd) {
                if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                    // Cycle mode scrolls smoothly to the far end: on page 0 of 5, a rightward
                    // swipe goes to page 4.
                    setCurrentItem(pastStart ? last : 0, true);
                } else {
                    // Mode 2 lets the parent intercept again, so the parent can take over the rest
                    // of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // The event always reaches the ViewPager too, even after a border action.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the post chain so the Handler does not keep turning a pager that is no longer
        // attached.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
