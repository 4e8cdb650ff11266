/*
 * Volley success callback for both follow and unfollow requests. The follow flag picks the state
 * written to the topic, the button text and the toast.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Topics;
import minovik.android.network.ResponseMessage;

/**
 * Reply to a topic follow request from TopicsAdapter (and, through UnfollowSuccessListener, to an
 * unfollow request): on success the topic and its button change over; the loading dialog is closed in
 * any case.
 */
class FollowSuccessListener implements Response.Listener<ResponseMessage> {

	final TopicsAdapter adapter;
	private final Topics topic;
	private final Dialog dialog;
	private final View button;
	private final boolean follow;

	FollowSuccessListener(TopicsAdapter adapter, Topics topic, Dialog dialog, View button) {
		this(adapter, topic, dialog, button, true);
	}

	FollowSuccessListener(TopicsAdapter adapter, Topics topic, Dialog dialog, View button, boolean follow) {
		this.adapter = adapter;
		this.topic = topic;
		this.dialog = dialog;
		this.button = button;
		this.follow = follow;
	}

	@Override
	public void onResponse(ResponseMessage response) {
		dialog.dismiss();
		if (response.isSuccess()) {
			// Only the in-memory Topics object and this button change, and the adapter is not told
			// to refresh, so other views of the topic update on their next bind.
			topic.setFollow(follow);
			((TextView) button).setText(follow ? "取消关注" : "关注");
			Toast.makeText(adapter.context, follow ? "关注成功" : "已取消关注", Toast.LENGTH_SHORT).show();
		} else {
			ResponseMessage.Result result = response.getResult();
			// The server's msg is used when present. Otherwise the unknown-error string is
			// followed by ":" and the code, so code 500 appends ":500". With no result at all,
			// nothing follows the colon.
			String message = result != null && !StringUtils.isEmpty(result.getMsg()) ? result.getMsg()
					: AppState.application.getString(R.string.error_unkown) + ":" + (result != null ? result.getCode() : "");
			Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
