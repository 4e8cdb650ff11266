/*
 * Error listener for a contest-detail request. It runs the default error handling first, then
 * enables the enroll button again so the request can be retried.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * 请求失败时恢复报名按钮
 *
 */
class ContestDetailErrorListener extends DefaultResponseErrorListener {
    final ContestDetailActivity activity;

    ContestDetailErrorListener(ContestDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        activity.enrollButton.setEnabled(true);
    }
}
