/*
 * Handles the reply to unfollowing the topic shown in TopicsArticleActivity, the reverse of
 * FollowTopicListener. Success toasts, relabels the button to its follow text, clears the follow
 * flag on the cached Topics entry and sends a message to TopicsActivity's static handler. Failure
 * toasts the server message or the generic error with the code. The dialog closes and the button
 * is re-enabled in both branches.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.domain.Topics;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class UnfollowTopicListener implements Response.Listener<ResponseMessage> {
	final TopicsArticleActivity activity;
	private final View followButton;
	private final Dialog dialog;

	UnfollowTopicListener(TopicsArticleActivity topicsarticleactivity,
			View followButton, Dialog dialog) {
		activity = topicsarticleactivity;
		this.followButton = followButton;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			Toast.makeText(activity.activityContext,
					"取消关注(" + activity.topicTitle + ")话题成功!",
					Toast.LENGTH_SHORT).show();
			((TextView) followButton).setText("关注");

			// The shared topicsByName map, keyed by title, is updated only when the topic is already
			// cached. No entry is ever added here.
			if (AppState.application.topicsByName
					.containsKey(activity.topicTitle)) {
				Topics topic = AppState.application.topicsByName
						.get(activity.topicTitle);
				// The cached object is changed in place, and put stores that same reference back.
				topic.setFollow(false);
				AppState.application.topicsByName.put(activity.topicTitle,
						topic);
			}

			// Skipped when the static handler is null, so no message is queued then.
			if (TopicsActivity.topicsHandler != null) {
				TopicsActivity.topicsHandler.sendEmptyMessage(100);
			}
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				Toast.makeText(activity.activityContext, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				// A null result gives the generic error alone; otherwise ":" and the code follow.
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				Toast.makeText(activity.activityContext, showMsg,
						Toast.LENGTH_SHORT).show();
			}
		}

		// The button is re-enabled whichever way the reply went.
		dialog.dismiss();
		followButton.setEnabled(true);
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
