/*
 * Error listener for contest-detail requests that forwards errors to the default handling only.
 * Unlike the enroll error listener, it leaves the screen's buttons unchanged.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * 只交给默认错误处理
 *
 */
class ContestDetailQuietErrorListener extends DefaultResponseErrorListener {
    final ContestDetailActivity activity;

    ContestDetailQuietErrorListener(ContestDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
    }
}
