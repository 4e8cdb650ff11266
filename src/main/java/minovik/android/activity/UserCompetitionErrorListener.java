/*
 * Network-error path for loading joined competitions: after the default handling it ends the
 * pull-to-refresh state, so the list stops showing its loading indicator.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class UserCompetitionErrorListener extends DefaultResponseErrorListener {
	final UserJoinedCompetetionActivity activity;

	UserCompetitionErrorListener(UserJoinedCompetetionActivity userjoinedcompetetionactivity) {
		activity = userjoinedcompetetionactivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);

		activity.listView.onRefreshComplete();
	}
}
