/*
 * Animation that shrinks a view's layout height linearly from its starting height to zero, then
 * hides the view and marks the owning ExpandableLayoutItem as closed.
 */
package minovik.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final ExpandableLayoutItem item;

    private final View target;

    private final int initialHeight;

    CollapseAnimation(ExpandableLayoutItem item, View target, int initialHeight) {
        super();
        this.item = item;
        this.target = target;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view is set GONE instead of being given height 0. The item's
        // opened flag is cleared only at this point.
        if (interpolatedTime == 1) {

            target.setVisibility(View.GONE);
            item.opened = false;
        } else {
            // Height falls with progress: an initial height of 200 at interpolatedTime 0.25 gives
            // 200 - 50 = 150.
            target.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
