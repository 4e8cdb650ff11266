/*
 * Applies the topic header reply to the article screen. On success it reads the topic, stores its
 * follow flag on the activity, shows the name wrapped in '#' as the header title, and sets the
 * follow button text to match the flag. On failure it shows a toast with the server's message, or
 * a generic error with the code.
 */
package minovik.android.activity;

import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Topics;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class TopicsArticleDetailListener implements Response.Listener<ResponseMessage> {
    
    final TopicsArticleActivity activity;

    TopicsArticleDetailListener(TopicsArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public void handleArticleDetailResponse(ResponseMessage msg) {
        if (msg.isSuccess()) {
            Topics topics = msg.getSimpleData(Topics.class);
            // The flag is stored before the button text is chosen, so the button label and
            // activity.followed agree.
            activity.followed = topics.isFollow();
            activity.headerTitle.setText("#" + topics.getName() + "#");
            if(activity.followed){
                activity.followButton.setText("取消关注");
            }else{
                activity.followButton.setText("关注");
            }
        } else {
            Result result = msg.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                // Toasts here go through the activity's context directly, not through showToast.
                Toast.makeText(activity.activityContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                String msgs = AppState.application.getString(R.string.error_unkown)
                        + (result != null ? ":" + result.getCode() : "");
                Toast.makeText(activity.activityContext, msgs, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(ResponseMessage response) {
        handleArticleDetailResponse(response);
    }

    
}
