/*
 * Forwards a tap on a row's praise area to the adapter's ArticleActionListener, with the article
 * id captured at bind time.
 */
package minovik.android.adapter;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    final ArticlesAdapter owner;
    private final String articleId;

    PraiseClickListener(ArticlesAdapter owner, String articleId) {
        this.owner = owner;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onPraiseClick(articleId, v);
    }
}
