/*
 * Touch listener for the custom keyboard view. A finger lifted above the top of the R.id.shuzikey
 * child hides the keyboard, and every event is consumed.
 */
package minovik.android;

import android.view.MotionEvent;
import android.view.View;

import cn.fentalin.minovik.R;

class KeyboardTouchListener implements View.OnTouchListener {
	final KeyboardBase keyboard;

	KeyboardTouchListener(KeyboardBase keyboard) {
		this.keyboard = keyboard;
	}

	public boolean onTouch(View paramView, MotionEvent motionEvent) {
		int top = keyboard.keyboardView.findViewById(R.id.shuzikey).getTop();
		int y = (int) motionEvent.getY();

		// Action 1 is MotionEvent.ACTION_UP. For example, with top = 120, a release at y = 40
		// hides the keyboard and a release at y = 200 does not.
		if ((motionEvent.getAction() == 1) && (y < top)) {
			this.keyboard.hideKeyboard();
		}
		return true;
	}
}
