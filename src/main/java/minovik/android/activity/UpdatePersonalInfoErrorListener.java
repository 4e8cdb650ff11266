/*
 * Network-error path for updating personal info. It only delegates to the default handling and has
 * no dialog or view to reset.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class UpdatePersonalInfoErrorListener extends DefaultResponseErrorListener {
	final UpdatePersonalInfoActivity activity;

	UpdatePersonalInfoErrorListener(
			UpdatePersonalInfoActivity updatepersonalinfoactivity) {
		activity = updatepersonalinfoactivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}
}
