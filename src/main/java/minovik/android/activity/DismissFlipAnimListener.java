/*
 * When the popup is dismissed, plays the reverse flip animation on RoundActivity's arrow image,
 * loaded from the activity's context.
 */
package minovik.android.activity;

import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.fentalin.minovik.R;

class DismissFlipAnimListener implements PopupWindow.OnDismissListener {

	final RoundActivity activity;

	DismissFlipAnimListener(RoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.arrowImage.startAnimation(AnimationUtils.loadAnimation(
				activity.activityContext, R.anim.flip_anim_reverse));
	}
}
