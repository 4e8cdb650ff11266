/*
 * Callbacks for taps on the praise, avatar and comment areas of an article row.
 */
package minovik.android.adapter;

import android.view.View;

public interface ArticleActionListener {
    void onPraiseClick(String articleId, View v);

    void onAvatarClick(String userId, View v, int position);

    void onCommentClick(String articleId, View v);
}
