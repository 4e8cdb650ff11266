/*
 * Handles a failed contest-list request after the default error handling. It rolls the page
 * counter back, dismisses the loading dialog and ends the pull-to-refresh animation.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * 大赛列表请求失败处理
 *
 */
class ContestListErrorListener extends DefaultResponseErrorListener {
    final ContestActivity activity;
    private final Dialog  dialog;

    ContestListErrorListener(ContestActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        // The failed page is asked for again by the next pull-up.
        if(activity.page > 1) {
            activity.page--;
        }
        // 去掉提示框
        dialog.dismiss();
        activity.listView.onRefreshComplete();
    }
}
