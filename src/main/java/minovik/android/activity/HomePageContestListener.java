/*
 * Loads the hot topics list. On success the reply replaces the activity's topics and the topic
 * layout is refreshed. On failure the server message or a generic error is toasted. The dialog
 * closes either way.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Topics;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class HomePageContestListener implements Response.Listener {

	final HomePageActivity activity;

	private final Dialog dialog;

	HomePageContestListener(HomePageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (HomePageActivity.logger.isDebugEnabled()) {
				HomePageActivity.logger.debug("股神大赛===" + response);
			}
			// Clearing comes before the null check, so a reply with no list leaves the topics
			// empty rather than stale.
			activity.rmTopics.clear();
			List<Topics> topics = response
					.getListData(Topics.class);
			if (topics != null)
				activity.rmTopics.addAll(topics);
			activity.rmHotLayout.refresh();
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
