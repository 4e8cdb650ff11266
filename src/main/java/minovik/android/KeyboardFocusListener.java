/*
 * On any focus change of an EditText, first hides the KeyboardBase custom keyboard. If focus was
 * gained and the activity isn't finishing, it then reopens the keyboard for that field using the
 * view's tag.
 */
package minovik.android;

import android.view.View;
import android.widget.EditText;

public class KeyboardFocusListener implements View.OnFocusChangeListener {

	final KeyboardBase keyboard;

	public KeyboardFocusListener(KeyboardBase keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onFocusChange(View paramView, boolean hasFocus) {
		String tag = (String) paramView.getTag();
		EditText textview = (EditText) paramView;
		this.keyboard.hideKeyboard();
		if (hasFocus && !keyboard.isFinishing()) {
			keyboard.showKeyboard(textview, tag);
		}
	}
}
