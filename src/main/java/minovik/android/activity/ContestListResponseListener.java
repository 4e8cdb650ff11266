/*
 * Applies a contest-list reply to the contest screen. allContests holds only the page just
 * received, while contests is the list the adapter shows: page 1 replaces it and later pages are
 * appended. On failure the error is shown and the page counter is rolled back. On both paths the
 * refresh animation ends and the loading dialog is dismissed.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Contest;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 大赛列表响应
 *
 */
class ContestListResponseListener implements Listener<ResponseMessage> {
    final ContestActivity activity;
    private final Dialog  dialog;

    ContestListResponseListener(ContestActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public void handleContestList(ResponseMessage response) {
        
        if(response.isSuccess()) {
            if(ContestActivity.logger.isDebugEnabled())
                ContestActivity.logger.debug("股神大赛===" + response);
            
            // A refresh sets page to 1, so the shown list starts over. For example, after pages 1
            // and 2 with 10 items each, a refresh leaves 10 items, not 30.
            if(1==activity.page){
        		activity.contests.clear();
        	}
            // allContests is cleared every time because the refresh listener compares its size
            // with pageSize to decide whether another page exists.
            activity.allContests.clear();
            activity.allContests.addAll(response.getListData(Contest.class));
            activity.contests.addAll(activity.allContests);

            activity.adapter.notifyDataSetChanged();
            
        } else {
            Result r = response.getResult();
            if(r != null && !StringUtils.isEmpty(r.getMsg())) {
                activity.showToast(r.getMsg());
            } else {
                activity.showToast(r == null ? AppState.application.getString(R.string.error_unkown)
                        : new StringBuilder(AppState.application.getString(R.string.error_unkown))
                        .append(":").append(r.getCode()).toString());
            }
            // The failed page is asked for again by the next pull-up.
            if(activity.page > 1) {
                activity.page--;
            }
        }
        activity.listView.onRefreshComplete();
        // 去掉提示框
        dialog.dismiss();
    }

    @Override
    public void onResponse(final ResponseMessage response) {
        this.handleContestList(response);
    }
}
