/*
 * Applies one page of articles to RoundActivity's list. handleResponse replaces cachedArticles
 * with the page just received, appends it to articles and invalidates the adapter. On a server
 * error it toasts the message and rolls the page back. The dialog and the pull-to-refresh state
 * are finished on every path.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.common.util.StringUtils;
import minovik.android.domain.RoundArticles;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 加载图文列表成功，显示在Listview上
 */
class ArticleListResponseListener implements Response.Listener {
	private final Dialog dialog;

	final RoundActivity activity;

	ArticleListResponseListener(RoundActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// 成功获取数据
			if (RoundActivity.logger.isDebugEnabled()) {
				RoundActivity.logger.debug("股神圈的信息列表" + response.getResponse());
			}
			// Page 1 means a fresh load, so earlier articles are dropped; later pages are appended
			// after them.
			if (activity.page == 1) {
				activity.articles.clear();
			}
			// cachedArticles holds only the latest page; RoundListRefreshListener compares its
			// size with pageSize to decide whether a further page exists.
			activity.cachedArticles.clear();
			List<RoundArticles> lists = response
					.getListData(RoundArticles.class);
			if (lists != null && lists.size() > 0) {
				for (RoundArticles index : lists) {
					activity.cachedArticles.add(index);
				}

			} else {
				activity.showToast("没有可供加载的数据了");
			}
			activity.articles.addAll(activity.cachedArticles);
			activity.adapter.notifyDataSetInvalidated();
		} else {
			// 服务端返回的错误提示
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String error = AppState.application
						.getString(R.string.error_unkown)
						+ ":" + (result != null ? result.getCode() : "");
				activity.showToast(error);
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
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
