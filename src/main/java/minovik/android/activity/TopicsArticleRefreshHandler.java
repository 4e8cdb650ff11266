/*
 * Main-thread handler for the article screen. Message 0x64 resets paging to page 1, recomputes the
 * offset and reloads the articles. Every other message is ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class TopicsArticleRefreshHandler extends Handler {
    
    final TopicsArticleActivity activity;

    TopicsArticleRefreshHandler(
            TopicsArticleActivity topicsArticleActivity) {
        this.activity = topicsArticleActivity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x64:
                // The page is set before the offset is computed, because the offset is derived
                // from it.
                activity.page = 1;
                activity.offset = activity.offset(activity.page);
                activity.loadArticles();
                break;
            default:
                break;
        }
    }

    
}
