/*
 * Confirm callback for the sign-up dialog. It opens the registration screen from the detail
 * activity, passing a bundle whose "buttontag" key is set to "xgsj".
 */
package minovik.android.activity;

import android.os.Bundle;

import minovik.android.dialog.ConfirmListener;

class SignupDialogCallback implements ConfirmListener {
	final ContestDetailSignupListener listener;
	SignupDialogCallback(ContestDetailSignupListener listener) {
		super();
		this.listener = listener;
	}
	@Override
	public void onConfirm() {
		Bundle bundle = new Bundle();
		bundle.putString("buttontag", "xgsj");
		listener.activity.startActivityWithBundle(RegisterActivity.class, bundle, false);
	}
}
