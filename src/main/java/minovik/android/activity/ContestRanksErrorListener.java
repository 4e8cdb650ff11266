/*
 * After the default handling of a failed ranking request, closes the loading dialog and ends the
 * list's refresh state.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ContestRanksErrorListener extends DefaultResponseErrorListener {
    private final Dialog dialog;
    final ContestRankingActivity activity;

    ContestRanksErrorListener(ContestRankingActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        dialog.dismiss();
        // Without this, the pull-to-refresh header stays in its refreshing state after the
        // failure.
        activity.listView.onRefreshComplete();
    }
}
