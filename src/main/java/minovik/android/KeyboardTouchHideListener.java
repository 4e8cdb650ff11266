/*
 * Touch listener that hides the KeyboardBase custom keyboard on every touch. It returns false, so
 * the touched view still handles the event normally.
 */
package minovik.android;

import android.view.MotionEvent;
import android.view.View;

public class KeyboardTouchHideListener implements android.view.View.OnTouchListener {

	final KeyboardBase keyboard;

	public KeyboardTouchHideListener(KeyboardBase keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.keyboard.hideKeyboard();
		return false;
	}
}
