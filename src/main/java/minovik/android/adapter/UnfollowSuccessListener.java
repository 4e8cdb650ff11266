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
 * Reply to a topic unfollow request from TopicsAdapter: on success the topic and its button
 * change over; the loading dialog is closed in any case.
 */
class UnfollowSuccessListener implements Response.Listener<ResponseMessage> {

	final TopicsAdapter adapter;
	private final Topics topic;
	private final Dialog dialog;
	private final View button;

	UnfollowSuccessListener(TopicsAdapter adapter, Topics topic, Dialog dialog, View button) {
		this.adapter = adapter;
		this.topic = topic;
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public void onResponse(ResponseMessage response) {
		dialog.dismiss();
		if (response.isSuccess()) {
			topic.setFollow(false);
			((TextView) button).setText("关注");
			Toast.makeText(adapter.context, "已取消关注", Toast.LENGTH_SHORT).show();
		} else {
			ResponseMessage.Result result = response.getResult();
			String message = result != null && !StringUtils.isEmpty(result.getMsg()) ? result.getMsg()
					: AppState.application.getString(R.string.error_unkown) + ":" + (result != null ? result.getCode() : "");
			Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
