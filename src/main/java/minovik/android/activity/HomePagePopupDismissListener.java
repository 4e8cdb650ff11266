/*
 * When the popup closes, plays the rotate_reverse animation on rightImage, loading it fresh on
 * each dismiss.
 */
package minovik.android.activity;

import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.fentalin.minovik.R;

class HomePagePopupDismissListener implements PopupWindow.OnDismissListener {

	final HomePageActivity activity;

	HomePagePopupDismissListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.rightImage.startAnimation(AnimationUtils.loadAnimation(
				activity.activityContext, R.anim.rotate_reverse));
	}
}
