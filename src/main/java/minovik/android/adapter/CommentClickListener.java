/*
 * Forwards a tap on a row's comment area to the adapter's ArticleActionListener, with the article
 * id captured at bind time.
 */
package minovik.android.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final ArticlesAdapter owner;
    private final String articleId;

    CommentClickListener(ArticlesAdapter owner, String articleId) {
        this.owner = owner;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onCommentClick(articleId, v);
    }
}
