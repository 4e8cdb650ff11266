/*
 * Handles the contest-detail reply. On success it parses the payload as a single Contest and
 * stores it on the screen. When that contest is non-null, it sets the header title and binds the
 * contest to the views. On failure it shows the server's message, or a generic error with the
 * result code.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Contest;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 股神大赛详情响应
 *
 */
class ContestDetailResponseListener implements Listener<ResponseMessage> {
    final ContestDetailActivity activity;

    ContestDetailResponseListener(ContestDetailActivity activity) {
        this.activity = activity;
    }
    
    public void handleDetailResponse(ResponseMessage response) {
        
        if(response.isSuccess()) {
            
            // The field is overwritten even when parsing returns null. In that case the earlier
            // contest is dropped and nothing on screen is updated.
            activity.contest = response.getSimpleData(Contest.class);
            
            if (activity.contest != null) {
                
                activity.headerTitle.setText(activity.contest.getTitle());
                activity.bindContest(activity.contest);
                
            }
            
        } else {
            Result r = response.getResult();
            if(r != null && !StringUtils.isEmpty(r.getMsg())) {
                activity.showToast(r.getMsg());
            } else {
                activity.showToast(new StringBuilder(AppState.application.getString(R.string.error_unkown))
                        .append(r != null ? ":" + r.getCode() : "").toString());
            }
        }
    }
    
    @Override
    public void onResponse(final ResponseMessage response) {
        this.handleDetailResponse(response);
    }
}
