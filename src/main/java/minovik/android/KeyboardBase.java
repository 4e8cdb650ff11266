/*
 * The calls must come in order. attachKeyboard creates the shared popup and must run before
 * showKeyboard, which inflates a fresh keyboard layout, binds a VirtualKeyBoard to the field, puts
 * the layout in the popup and shows it at the bottom of the window. switchKeyboard calls
 * showKeyboard again with the field remembered from the last show. hideKeyboard dismisses the
 * popup and sets keyboardDismissed. The public fields are open to the listener objects created
 * here and to subclasses.
 */
package minovik.android;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.VirtualKeyBoard;

import minovik.android.utils.DisplayUtils;

/**
 * Base of the screens that type into EditTexts tagged "shuzi" with the app's own keyboard
 * (VirtualKeyBoard) in a popup at the bottom, instead of the system one. A tagged field shows the
 * keyboard on click or focus; a touch on the screen outside the fields, or above the keys, hides
 * it.
 */
public abstract class KeyboardBase extends SwipeLayoutBaseActivity {
	/**
	 * Set to true by hideKeyboard; nothing in this class sets it back to false.
	 */
	public boolean keyboardDismissed;
	/**
	 * One popup per screen, created by the first attachKeyboard and reused for every later show.
	 */
	public PopupWindow keyboardWindow;
	public View keyboardView;
	public View.OnClickListener keyboardClickListener = new KeyboardClickListener(this);
	public View.OnFocusChangeListener keyboardFocusListener = new KeyboardFocusListener(this);
	protected View contentView;
	/**
	 * The field the current keyboard types into, kept so switchKeyboard can rebuild the keyboard
	 * for it; null until the first showKeyboard.
	 */
	private EditText keyboardEdit;

	/**
	 * Sets the screen's layout; a touch on it that no field takes hides the keyboard.
	 */
	public void setContentLayout(int layout) {
		setContentViewWithLayout(layout);
		// android.R.id.content is the frame that holds the layout set above, so its child 0 is
		// that layout's root view.
		ViewGroup content = (ViewGroup) getWindow().findViewById(android.R.id.content);
		content.getChildAt(0).setOnTouchListener(new KeyboardTouchHideListener(this));
	}

	/**
	 * Makes the field type through this screen's keyboard only.
	 */
	public void attachKeyboard(EditText editText) {
		if (keyboardWindow == null) {
			// Full width, and as tall as the keyboard layout put into it.
			keyboardWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// setShowSoftInputOnFocus exists from API 21; older versions skip this call.
		if (Build.VERSION.SDK_INT >= 21) {
			editText.setShowSoftInputOnFocus(false);
		}
	}

	/**
	 * Shows the keyboard of the given type ("shuzi" digits, any other letters) typing into the
	 * field.
	 */
	public void showKeyboard(EditText editText, String tag) {
		// The system keyboard is put away before the custom one appears.
		DisplayUtils.hideSoftKeyboard(editText);
		keyboardEdit = editText;
		// A new view is inflated on every call, so switching type replaces the whole layout rather
		// than editing it.
		keyboardView = getLayoutInflater().inflate(
				"shuzi".equals(tag) ? R.layout.keyboard_number : R.layout.keyboard_letter, null);
		keyboardView.setOnTouchListener(new KeyboardTouchListener(this));
		VirtualKeyBoard keyboard = new VirtualKeyBoard(keyboardView, "", tag,
				(TextView) keyboardView.findViewById(R.id.keyboard_popup_text));
		keyboard.setUp(editText, this);
		keyboardWindow.setContentView(keyboardView);
		// When the popup is already up only its content is swapped, which lets switchKeyboard
		// change layouts without closing the popup.
		if (!keyboardWindow.isShowing()) {
			keyboardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	public void hideKeyboard() {
		// The flag is set even when no popup exists or the popup is already closed.
		keyboardDismissed = true;
		if (keyboardWindow != null && keyboardWindow.isShowing()) {
			keyboardWindow.dismiss();
		}
	}

	/**
	 * Switches from the keyboard of the given type to the other one (digits and letters).
	 */
	public void switchKeyboard(String kbtype) {
		// "shuzi" gives "zimu", and any other type, null included, gives "shuzi".
		showKeyboard(keyboardEdit, "shuzi".equals(kbtype) ? "zimu" : "shuzi");
	}

	/**
	 * The keyboard's search key: screens that act on it override this.
	 */
	public void onKeyboardDone() {
	}
}
