/*
 * Scroller whose scroll durations are multiplied by an adjustable factor. This slows down or
 * speeds up animated scrolls without changing the durations callers request.
 */
package minovik.android.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double durationScale = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A 250 ms scroll with scale 2.0 runs for 500 ms; the product is truncated to an int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
