/*
 * Handles one page of a friend's articles for RoundSingleFriendActivity. Each server Article is
 * copied into a RoundArticles item that also carries the friend's name, signature, avatar and user
 * id held by the activity. The items go into cachedArticles and are then appended to articles.
 * cachedArticles holds only the latest page, and RoundSingleFriendPullListener reads it to decide
 * whether to ask for another. On failure the page counter is rolled back and the pull-to-refresh
 * spinner is stopped; the progress dialog is dismissed either way.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RoundArticles;
import minovik.android.domain.SingleArticle;
import minovik.android.domain.SingleArticle.Article;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class RoundSingleFriendArticlesListener implements Response.Listener {
	final RoundSingleFriendActivity activity;
	private final Dialog progressDialog;
	
	RoundSingleFriendArticlesListener(RoundSingleFriendActivity activity, Dialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (RoundSingleFriendActivity.logger.isDebugEnabled()) {
				RoundSingleFriendActivity.logger.debug("某个股神的信息列表"+response.getResponse());
			}
			// Page 1 is a fresh load or a pull-down, so the old list is dropped; later pages
			// append to it.
			if (activity.page == 1) {
				activity.articles.clear();
			}

			// This is emptied on every success so that its size counts this page alone. A null
			// data object leaves it empty, which the pull listener then treats as no further page.
			activity.cachedArticles.clear();
			SingleArticle data = response.getSimpleData(SingleArticle.class);
			if (data != null) {
				List<Article> articles = data.getArticles();
				if (articles!=null && articles.size()>0) {
					for (Article article: articles) {
						RoundArticles roundArticle = new RoundArticles();
						roundArticle.setNickname(activity.displayName);
						roundArticle.setSign(activity.signature);
						roundArticle.setPicture(activity.avatarUrl);
						roundArticle.setUserId(activity.displayUserId);
						roundArticle.setArticleId(article.getArticleId());
						roundArticle.setCommentCount(article.getCommentCount());
						roundArticle.setDateCreated(article.getDateCreated());
						roundArticle.setPraiseCount(article.getPraiseCount());
						roundArticle.setHyperLink(article.getHyperLink());
						roundArticle.setHyperText(article.getHyperText());
						roundArticle.setPictures(article.getPictures());
						roundArticle.setPraised(article.isPraised());
						roundArticle.setText(article.getText());
						roundArticle.setType(article.getType());
						activity.cachedArticles.add(roundArticle);
					}
				}
				else {
					// An empty or null article list means the previous page was the last one.
					activity.showToast("没有可供加载的数据了");
				}
			}
			activity.articles.addAll(activity.cachedArticles);
			activity.adapter.notifyDataSetInvalidated();
			activity.listView.onRefreshComplete();
		}
		else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			}
			else {
				String msg = AppState.application.getString(R.string.error_unkown);
				if (result != null) {
					msg = msg + ":" + result.getCode();
				}
				activity.showToast(msg);
			}
			// The failed page is asked for again by the next pull-up.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.onRefreshComplete();
		}
		// This runs after both branches; RoundSingleFriendErrorListener dismisses the dialog in
		// the same way for network errors.
		progressDialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
