/*
 * Text watcher that shows or hides the login screen's deleteImage after each change to the mobile
 * field.
 */
package minovik.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the mobile field of LoginActivity: the clear button shows only while there is text.
 */
class MobileTextWatcher implements TextWatcher {
	final LoginActivity activity;

	MobileTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// isEmpty is true for null or zero length; GONE, unlike INVISIBLE, also gives up the
		// button's space.
		activity.deleteImage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
