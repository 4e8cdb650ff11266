/*
 * Network-error callback for plan-record page requests. After the default error handling it stops
 * the pull-to-refresh spinner and hides the loading panel, matching the failure branch of the
 * response listener.
 */
package minovik.android.fragment;

import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PlanRecordsErrorListener extends DefaultResponseErrorListener {

    final PlanRecordsFragment fragment;

    PlanRecordsErrorListener(PlanRecordsFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The failed page is asked for again by the next pull-up.
        if (fragment.pageNo > 1) {
            // A failed request for page 3 leaves pageNo at 2, and page 1 never drops to 0.
            fragment.pageNo--;
        }
        fragment.listView.onRefreshComplete();
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
