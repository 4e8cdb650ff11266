/*
 * Lists topics with a follow button and sends the matching request when it is tapped. getItemView
 * binds each row and a click handler that checks the topic's follow flag at tap time, then calls
 * followTopic or unfollowTopic. Both calls show a loading dialog and queue a ParrotRequest
 * carrying the topic id on AppState.requestQueue, so the outcome arrives later through the
 * response listeners.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.activity.PublishedActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Topics;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.ViewUtils;

public class TopicsAdapter extends BaseListAdapter<Topics> {
    /**
     * Names the hosting page. It must not be null because getItemView calls equals on it, which is
     * why the two-argument constructor passes an empty string.
     */
    private String source;

    public TopicsAdapter(Context context, List<Topics> items) {
        this(context, items, "");
    }

    public TopicsAdapter(Context context, List<Topics> items, String source) {
        super(context, items);
        this.source = source;
    }

    final void followTopic(Topics topic, View view) {
        Dialog loading = LoadingDialog.create(context, null);
        // Touches outside the dialog do not dismiss it while the request is pending.
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("topicId", topic.getId());
        // The success listener receives the topic, dialog and button; the error listener receives
        // only the dialog and button.
        ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_follow(),
                map, new FollowSuccessListener(this, topic, loading, view), new FollowErrorListener(this, loading, view));
        AppState.requestQueue.add(request);
    }

    final void unfollowTopic(Topics topic, View view) {
        Dialog loading = LoadingDialog.create(context, null);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("topicId", topic.getId());
        ParrotRequest request = new ParrotRequest(ServerUrls.api_topic_unfollow(),
                map, new UnfollowSuccessListener(this, topic, loading, view), new UnfollowErrorListener(this, loading, view));
        AppState.requestQueue.add(request);
    }

    // 元素创建提供
    @Override
    public View getItemView(int index, View view, ViewGroup arg2) {
        final Topics topic = items.get(index);
        if (view == null) {
            view = inflater.inflate(R.layout.listview_topic_item, null);
        }
        TextView mTitle = (TextView) ViewUtils.findView(view, R.id.item_title);
        ImageView mThumbnail = (ImageView) ViewUtils.findView(view, R.id.item_image);
        imageLoader.displayImage(topic.getThumbnail(), mThumbnail);
        mTitle.setText("#" + topic.getName() + "#");
        TextView mStocks = (TextView) ViewUtils.findView(view, R.id.bottom_left_tv);
        TextView mDes = (TextView) ViewUtils.findView(view, R.id.item_description);
        mStocks.setText(topic.getFollowCount() + "关注");
        TextView mRTitle = (TextView) ViewUtils.findView(view, R.id.bottom_right_tv);
        mRTitle.setText(topic.getDiscussionCount() + "讨论");
        mDes.setText(topic.getDescription());
        final Button mFollow = (Button) ViewUtils.findView(view, R.id.item_right_btn);
        //判断是否是使用发表
        if (source.equals(PublishedActivity.pageName)) {
            mFollow.setVisibility(View.INVISIBLE);
        }
        if (topic.isFollow()) {
            mFollow.setText("取消关注");
        } else {
            mFollow.setText("关注");
        }
        mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow flag is read at tap time rather than bind time, so the request
                // matches the topic's state when tapped.
                if (topic.isFollow()) {
                    unfollowTopic(topic, mFollow);
                } else {
                    followTopic(topic, mFollow);
                }
            }
        });
        return view;
    }
}
