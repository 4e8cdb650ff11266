/*
 * Main-thread handler for the topics screen. Message 0x64 resets paging to page 1, recomputes the
 * offset and reloads the list. Any other message does nothing.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class TopicsRefreshHandler extends Handler {
    
    final TopicsActivity activity;

    TopicsRefreshHandler(TopicsActivity topicsActivity) {
        this.activity = topicsActivity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x64:
            activity.page = 1;
            activity.offset = activity.offset(activity.page);
            // This passes false, while the pull listener passes true for the same reload.
            activity.initTopicsList(false);
            break;
        default:
            break;
        }
    }
    
    

}
