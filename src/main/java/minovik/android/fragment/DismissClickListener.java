/*
 * Click handler that closes the exit dialog held by the personal-info fragment.
 */
package minovik.android.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PersonalInfoFragment profile;

	DismissClickListener(PersonalInfoFragment profileVal) {
		profile = profileVal;
	}

	@Override
	public void onClick(View v) {
		profile.exitDialog.dismiss();
	}
}
