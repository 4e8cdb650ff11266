/*
 * Click handler for the input fields of a KeyboardBase screen. A view without a tag only hides the
 * custom keyboard. A tagged view must be an EditText, and it opens the keyboard for that field
 * unless the activity is finishing or the keyboard window is missing or already showing.
 */
package minovik.android;

import android.view.View;
import android.widget.EditText;

public class KeyboardClickListener implements View.OnClickListener {

	final KeyboardBase keyboard;

	public KeyboardClickListener(KeyboardBase keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View paramView) {
		this.keyboard.keyboardDismissed = false;
		String tag = (String) paramView.getTag();
		if (tag == null) {
			keyboard.hideKeyboard();
		} else {
			EditText editText = (EditText) paramView;
			if (keyboard.isFinishing())
				return;
			if ((keyboard.keyboardWindow == null) || (keyboard.keyboardWindow.isShowing()))
				return;
			keyboard.showKeyboard(editText, tag);

		}
	}
}
