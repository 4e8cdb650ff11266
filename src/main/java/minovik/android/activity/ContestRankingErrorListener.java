/*
 * Network error listener for the contest ranking screen that passes every Volley error to the
 * inherited DefaultResponseErrorListener handling and adds nothing else.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ContestRankingErrorListener extends DefaultResponseErrorListener {
    final ContestRankingActivity activity;

    ContestRankingErrorListener(ContestRankingActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }
}
