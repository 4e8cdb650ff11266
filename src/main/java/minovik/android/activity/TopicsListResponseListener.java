/*
 * Handles one page of the topic list reply. cachedTopics is cleared on every successful reply and
 * keeps only the newest page, which the pull listener compares with pageSize. topics is cleared
 * only for page 1 and otherwise grows by appending. A failed result shows an error toast instead.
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

/**
 * Merges one page of topics into the list. The dialog dismiss and the list's onRefreshComplete() run after both
 * success and error results.
 */
class TopicsListResponseListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	final TopicsActivity activity;

	TopicsListResponseListener(TopicsActivity activity,
			Dialog loadingDialog) {
		this.activity = activity;
		this.dialog = loadingDialog;
	}

	public void handleTopicsResponse(ResponseMessage msg) {
		if (msg.isSuccess()) {
			if (TopicsActivity.logger.isDebugEnabled()) {
				TopicsActivity.logger.debug("查询所有话题列表:" + msg.getResponse());
			}
				// For example, page 2 with 10 items takes topics from 10 to 20 entries while
				// cachedTopics holds 10. A null list leaves cachedTopics empty, so with a positive
				// pageSize the next pull-up reports no more data.
				activity.cachedTopics.clear();
				if(activity.page == 1)
				    activity.topics.clear();
				List<Topics> topicsList = msg.getListData(Topics.class);
				if(topicsList != null){
					activity.cachedTopics.addAll(topicsList);
					activity.topics.addAll(activity.cachedTopics);
				}
				activity.adapter.notifyDataSetChanged();
		} else {
			Result result = msg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String msgs = AppState.application.getString(R.string.error_unkown)+(result != null ? ":"+result.getCode() : "");
				activity.showToast(msgs);
			}
			// The failed page is asked for again by the next pull-up.
			if(activity.page > 1)
				activity.page--;
		}
		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleTopicsResponse(response);
	}

	
}
