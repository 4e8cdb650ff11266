/*
 * Link callback for topic spans: passes the clicked text and the held activity to
 * ArticlesAdapter.openTopicDetail.
 */
package minovik.android.adapter;

import android.app.Activity;

class TopicLinkHandler implements com.klinker.android.link_builder.Link.OnClickListener {
    private final Activity activity;

    TopicLinkHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String s) {
        ArticlesAdapter.openTopicDetail(s, activity);
    }
}
