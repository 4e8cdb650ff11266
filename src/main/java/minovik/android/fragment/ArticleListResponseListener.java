/*
 * Turns an article-list response into StockRoundFragment state. On success, page 1 replaces
 * articleList while later pages are appended, and pageArticles holds only the newest page. On
 * failure it shows the server message, or an unknown-error text with the code, and steps
 * pageNumber back. Both paths end the refresh and hide the progress layout.
 */
package minovik.android.fragment;

import android.view.View;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.RoundArticles;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class ArticleListResponseListener implements com.android.volley.Response.Listener<ResponseMessage> {
	final StockRoundFragment fragment;

	ArticleListResponseListener(StockRoundFragment fragment) {
		this.fragment = fragment;
	}

	public void handleArticles(ResponseMessage responseMessage) {

		if (responseMessage.isSuccess()) {
			if (StockRoundFragment.logger.isDebugEnabled()) {
				StockRoundFragment.logger.debug("股票相关的信息列表" + responseMessage.getResponse());
			}
			if (fragment.pageNumber == 1) {// 第一页清除
				fragment.articleList.clear();
			}

			// pageArticles is emptied on every success so it reflects only this page. For example,
			// an empty page 3 leaves pageArticles empty while articleList keeps pages 1 and 2.
			fragment.pageArticles.clear();
			List<RoundArticles> roundArticles = responseMessage.getListData(RoundArticles.class);
			if (roundArticles != null && roundArticles.size() > 0) {
				for (RoundArticles articles : roundArticles) {
					fragment.pageArticles.add(articles);
				}
			}

			fragment.articleList.addAll(fragment.pageArticles);// 添加当前页数据

			// The adapter reads articleList, so it is refreshed only after articleList holds the
			// merged data.
			fragment.adapter.notifyDataSetInvalidated();
			fragment.listView.onRefreshComplete();

		} else {
			Result result = responseMessage.getResult();
			// A null result or blank message gives the unknown-error string, a colon and the
			// result code; when result itself is null nothing follows the colon.
			if (result == null || StringUtils.isEmpty(result.getMsg())) {
				String text = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result == null ? "" : result.getCode());
				fragment.showToast(text);
			} else {
				fragment.showToast(result.getMsg());
			}
			// The failed page is asked for again by the next pull-up.
			if (fragment.pageNumber > 1) {
				fragment.pageNumber--;
			}
			fragment.listView.onRefreshComplete();
		}
		// Runs on both the success and the failure path.
		fragment.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(ResponseMessage response) {
		this.handleArticles((ResponseMessage) response);
	}

}
