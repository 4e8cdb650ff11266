/*
 * Turns a reply for the article list into rows for a RoundArticlesFragment. On success it rebuilds
 * allArticles from the reply's single-author data, copying the shared author fields onto each row,
 * then appends those rows to articles and redraws the list. On failure it shows a toast and rolls
 * pageNo back. Both branches end the list's refresh.
 */
package minovik.android.fragment;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RoundArticles;
import minovik.android.domain.SingleArticle;
import minovik.android.network.ResponseMessage;

class ArticleResponseListener implements Response.Listener<ResponseMessage> {
    final RoundArticlesFragment fragment;

    ArticleResponseListener(RoundArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseMessage message) {
        handleResponse(message);
    }

    public void handleResponse(ResponseMessage message) {
        if (message.isSuccess()) {
            if (RoundArticlesFragment.logger.isDebugEnabled()) {
                RoundArticlesFragment.logger.debug("\u67d0\u4e2a\u80a1\u795e\u7684\u4fe1\u606f\u5217\u8868" + message.getResponse());
            }
            // A first-page reply replaces what is shown. Later pages are appended below the rows
            // already in articles.
            if (fragment.pageNo == 1) {
                fragment.articles.clear();
            }
            // Cleared on every success, even an empty one, so it holds only this reply's rows.
            // ArticleRefreshListener compares its size with pageSize to decide whether another
            // page exists.
            fragment.allArticles.clear();
            SingleArticle singleArticle = message.getSimpleData(
                    SingleArticle.class);
            // A null payload or an empty article list leaves allArticles empty, which the next
            // pull-up reads as the end of the data. On page 1 the shown list becomes empty too.
            if (singleArticle != null) {
                List<SingleArticle.Article> articles =
                        singleArticle.getArticles();
                if (articles != null && articles.size() > 0) {
                    for (SingleArticle.Article article : articles) {
                        RoundArticles roundArticles = new RoundArticles();
                        // The author is the same for every row: the reply names it once.
                        roundArticles.setNickname(singleArticle.getNickname());
                        roundArticles.setSign(singleArticle.getSign());
                        roundArticles.setPicture(singleArticle.getPicture());
                        // userId comes from the fragment, not from the reply; every other field is
                        // copied from the reply.
                        roundArticles.setUserId(fragment.userId);
                        roundArticles.setArticleId(article.getArticleId());
                        roundArticles.setCommentCount(
                                article.getCommentCount());
                        roundArticles.setDateCreated(
                                article.getDateCreated());
                        roundArticles.setPraiseCount(
                                article.getPraiseCount());
                        roundArticles.setHyperLink(
                                article.getHyperLink());
                        roundArticles.setHyperText(
                                article.getHyperText());
                        roundArticles.setPictures(
                                article.getPictures());
                        roundArticles.setPraised(
                                article.isPraised());
                        roundArticles.setText(
                                article.getText());
                        roundArticles
                                .setType(article.getType());
                        fragment.allArticles.add(roundArticles);
                    }
                }
            }
            fragment.articles.addAll(fragment.allArticles);
            // Tells the adapter its data is no longer valid, so the list is rebuilt from the
            // updated rows after both a replace and an append.
            fragment.adapter.notifyDataSetInvalidated();
            fragment.listView.onRefreshComplete();
        } else {
            ResponseMessage.Result result = message.getResult();
            // Shows the server's message if there is one. Otherwise it shows a generic error
            // string followed by ":" and the result code when a result is present.
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                fragment.showToast(result.getMsg());
            } else {
                // Example: with an empty message and result code 5, the toast is the error_unkown
                // string followed by ":5". With a null result, only the string is shown.
                String duplicated = AppState.application.getString(
                        R.string.error_unkown) + (result != null ? ":" + result.getCode() : "");
                fragment.showToast(duplicated);
            }
            // The failed page is asked for again by the next pull-up.
            if (fragment.pageNo > 1) {
                fragment.pageNo--;
            }
            fragment.listView.onRefreshComplete();
        }
    }
}
