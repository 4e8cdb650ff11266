/*
 * Handles the reply to a contest sign-up. Success shows a toast, disables the enroll button and
 * reloads the contest details. If the current user has no mobile number, it also opens a dialog
 * whose confirm callback leads to the registration screen. Failure enables the enroll button again
 * and shows the server's message or a generic error.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.EnrollDialog;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 股神大赛报名响应处理
 *
 */
class ContestDetailSignupListener implements Listener<ResponseMessage> {
    final ContestDetailActivity activity;

    ContestDetailSignupListener(ContestDetailActivity activity) {
        this.activity = activity;
    }
    
    public void handleSignupResponse(ResponseMessage response) {
        
        if(response.isSuccess()) {
            
            activity.showToast("参加报名成功");
            
            activity.enrollButton.setEnabled(false);
            activity.loadContestInfo();
            
            // Only a null mobile number opens the dialog; an empty string does not.
            if(AppState.currentUser.getMobile() == null){
            	EnrollDialog dialog = new EnrollDialog(activity.activityContext, R.style.PopDialogStyle, new SignupDialogCallback(this));
            	dialog.setTopText("请设置手机号码");
            	dialog.setMessage("您已经报名成功,为了保证奖励能够正确的发送到您的手中,请您完善个人资料.");
            	dialog.setBottomDividerVisible(true);
            	dialog.show();
            }
            
        } else {
            
            activity.enrollButton.setEnabled(true);
            
            Result r = response.getResult();
            if(r != null && !StringUtils.isEmpty(r.getMsg())) {
                activity.showToast(r.getMsg());
            } else {
                // Unlike the other listeners here, the colon is appended even when the result is
                // null, which gives the error text followed by ":". A code of 3 gives the text
                // plus ":3".
                activity.showToast(new StringBuilder(AppState.application.getString(R.string.error_unkown))
                        .append(":").append(r == null ? "" : r.getCode()).toString());
            }
        }
    }
    
    @Override
    public void onResponse(final ResponseMessage response) {
        this.handleSignupResponse(response);
    }
}
