/*
 * Handles a failed news request for StockNewsFragment. After the default handling it rolls
 * pageNumber back one page (never below 1), ends the pull refresh, and hides the loading indicator
 * that initViews and handleMessage show.
 */
package minovik.android.fragment;

import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class StockNewsErrorListener extends DefaultResponseErrorListener {
    final StockNewsFragment fragment;

    StockNewsErrorListener(StockNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The failed page is asked for again by the next pull-up.
        if (fragment.pageNumber > 1) {
            fragment.pageNumber--;
        }
        fragment.listView.onRefreshComplete();
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
