/*
 * Handles a failed holdings request: the inherited default error handling runs first, then the
 * fragment's pull-to-refresh list is told the refresh has ended so its spinner stops.
 */
package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class HolderHoldsErrorListener extends DefaultResponseErrorListener {

    final HolderHoldsFragment fragment;

    HolderHoldsErrorListener(HolderHoldsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.listView.onRefreshComplete();
    }
}
