/*
 * When the popup is dismissed, plays the reverse rotate animation on RoundActivity's right image,
 * loaded from the activity's context.
 */
package minovik.android.activity;

import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.fentalin.minovik.R;

class DismissRotateAnimListener implements PopupWindow.OnDismissListener {

	final RoundActivity activity;

	DismissRotateAnimListener(RoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.rightImage.startAnimation(AnimationUtils.loadAnimation(
				activity.activityContext, R.anim.rotate_reverse));
	}
}
