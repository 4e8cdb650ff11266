/*
 * Forwards an avatar tap to the adapter's ArticleActionListener together with the user id and row
 * position captured when the row was bound.
 */
package minovik.android.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    private final String userId;
    private final int position;
    final ArticlesAdapter owner;

    AvatarClickListener(ArticlesAdapter owner, String userId, int position) {
        this.owner = owner;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onAvatarClick(userId, v, position);
    }
}
