/*
 * Applies one page of RoundArticles to TopicsArticleActivity. cachedArticles holds only the latest
 * page, while articles accumulates pages and is reset on page 1; the adapter is then notified. A
 * failed reply toasts the error and rolls page back, as TopicListErrorListener does. The dialog
 * and refresh spinner end on both branches.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.RoundArticles;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class TopicListListener implements Response.Listener<ResponseMessage> {
	final TopicsArticleActivity activity;
	private final Dialog dialog;

	TopicListListener(TopicsArticleActivity topicsarticleactivity,
			Dialog dialog) {
		activity = topicsarticleactivity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (TopicsArticleActivity.logger.isDebugEnabled()) {
				TopicsArticleActivity.logger.debug("查询某个话题列表:"
						+ response.getResponse());
			}

			// Cleared before each page, so its size reflects only this response.
			activity.cachedArticles.clear();
			// Page 1 means a fresh load, so earlier rows are dropped. On page 2, for example, ten
			// new items are appended after page 1's rows.
			if (activity.page == 1) {
				activity.articles.clear();
			}

			List<RoundArticles> datas = response.getListData(RoundArticles.class);
			// A null list adds nothing; the adapter is notified of the clear all the same.
			if (datas != null) {
				activity.cachedArticles.addAll(datas);
				activity.articles.addAll(activity.cachedArticles);
			}
			activity.adapter.notifyDataSetChanged();

		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// A null result shows only the generic error, with no colon or code.
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				activity.showToast(showMsg);
			}
			// The failed page is asked for again by the next pull-up.
			if (activity.page > 1) {
				activity.page--;
			}
		}

		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
