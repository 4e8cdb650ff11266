/*
 * Handles a failed user-summary request: the inherited default error handling runs, then the
 * profile scroll view's refresh is ended so its spinner stops.
 */
package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class UserSummaryErrorListener extends DefaultResponseErrorListener {

    final PersonalInfoFragment fragment;

    UserSummaryErrorListener(PersonalInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.scrollView.onRefreshComplete();
    }
}
