/*
 * Error listener for the daily gold-coin request; it only runs the default handling, so the coin
 * count shown stays as it was.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

final class PersonalRewardErrorListener extends DefaultResponseErrorListener {

	final PersonalActivity activity;

	PersonalRewardErrorListener(PersonalActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

}
