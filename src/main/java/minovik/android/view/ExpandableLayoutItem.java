/*
 * Builds a vertical pair of views from two layout resources: a header that always stays shown and
 * a content view that starts gone at zero height. show() measures the content's natural height and
 * animates it open, and hide() animates it shut from its last measured height. showNow() and
 * hideNow() jump to either state without animation. The three package-visible flags are shared
 * with the listener and runnables created here. isAnimationRunning blocks any new animation until
 * the runnable posted for the current one runs, duration ms later.
 */
package minovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.fentalin.minovik.R;

/**
 * A list row of a header (el_headerLayout) and a content part (el_contentLayout) that opens below
 * it with an animation of el_duration ms. ExpandableLayoutListView opens it on a row click; a tap
 * on the header of an open item closes it.
 */
public class ExpandableLayoutItem extends LinearLayout {

    /**
     * These flags are package-visible, so other classes of this package can read and change them
     * without accessors.
     */
    boolean opened;
    boolean closeByUser;
    boolean isAnimationRunning;

    private final int duration;
    private final View contentLayout;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        int headerId = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
        int contentId = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);
        // Falls back to the platform's short animation time when el_duration is absent. The same
        // value sets both the animation length and the delay before the reset runnable.
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, getResources().getInteger(android.R.integer.config_shortAnimTime));
        a.recycle();
        // Both layouts are required; -1 is the getResourceId fallback for an attribute that was
        // not set.
        if (headerId == -1 || contentId == -1) {
            throw new IllegalArgumentException("ExpandableLayoutItem needs el_headerLayout and el_contentLayout");
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the view itself, which is then added
        // explicitly. The content gets MATCH_PARENT width and zero height, so it takes no space
        // until opened.
        View headerLayout = inflater.inflate(headerId, this, false);
        addView(headerLayout);
        contentLayout = inflater.inflate(contentId, this, false);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        contentLayout.setVisibility(GONE);
        headerLayout.setOnTouchListener(new HeaderTouchListener(this));
        // ListScrollListener and ExpandableLayoutListView find the item of a row by this tag.
        setTag(ExpandableLayoutItem.class.getName());
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean getCloseByUser() {
        return closeByUser;
    }

    public void show() {
        // A call made while an animation runs is ignored, and opened is left as it was.
        if (isAnimationRunning) {
            return;
        }
        opened = true;
        closeByUser = false;
        // Measuring at the item's exact width with unspecified height gives the height the content
        // wants, for example 240 px, and that becomes the animation's end height. The height is
        // then zeroed before the view is made visible, so the animation starts from collapsed.
        contentLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int targetHeight = contentLayout.getMeasuredHeight();
        contentLayout.getLayoutParams().height = 0;
        contentLayout.setVisibility(VISIBLE);
        startAnimation(contentLayout, new ExpandAnimation(this, contentLayout, targetHeight), new ResetExpandFlagRunnable(this));
    }

    public void hide() {
        if (!isAnimationRunning && opened) {
            // Starts from the content's last measured height, so the item collapses from the size
            // it opened to. Items that are closed or still animating are left as they are.
            startAnimation(contentLayout, new CollapseAnimation(this, contentLayout, contentLayout.getMeasuredHeight()),
                    new ResetSwipeFlagRunnable(this));
        }
        // This is cleared even when no animation starts.
        closeByUser = false;
    }

    private void startAnimation(View target, android.view.animation.Animation animation, Runnable reset) {
        // The flag is set before the animation starts, so show() and hide() calls in between
        // return early. The Handler is bound to the calling thread's Looper, so this must run on a
        // thread that has one, normally the UI thread.
        isAnimationRunning = true;
        animation.setDuration(duration);
        target.startAnimation(animation);
        new Handler().postDelayed(reset, duration);
    }

    public void showNow() {
        if (!opened) {
            contentLayout.setVisibility(VISIBLE);
            opened = true;
            // WRAP_CONTENT, rather than a measured number, lets the content size itself on the
            // next layout pass.
            contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.requestLayout();
        }
    }

    /**
     * Unlike hide(), this does not check isAnimationRunning and leaves closeByUser untouched.
     */
    public void hideNow() {
        contentLayout.getLayoutParams().height = 0;
        contentLayout.setVisibility(GONE);
        contentLayout.requestLayout();
        opened = false;
    }
}
