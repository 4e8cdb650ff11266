/*
 * Animation that grows a view's layout height from zero toward a precomputed target height, then
 * switches it to WRAP_CONTENT.
 */
package minovik.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ExpandAnimation extends Animation {
    final ExpandableLayoutItem item;

    private final View target;

    private final int targetHeight;

    ExpandAnimation(ExpandableLayoutItem item, View target, int targetHeight) {
        super();
        this.item = item;
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Intermediate frames use a fixed pixel height, so a target of 200 at time 0.5 gives 100.
        // The last frame uses WRAP_CONTENT so the view can follow later content changes. Unlike
        // the collapse animation, it leaves the item's opened flag alone.
        target.getLayoutParams().height = interpolatedTime == 1 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
