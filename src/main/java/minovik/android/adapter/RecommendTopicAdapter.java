/*
 * Shows recommended topics one per row: thumbnail, name wrapped in # signs, description, and
 * follow and discussion counts. Rows are recycled through the passed-in view.
 */
package minovik.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.Topics;
import minovik.android.utils.ViewUtils;

public class RecommendTopicAdapter extends BaseListAdapter<Topics> {

    public RecommendTopicAdapter(Context context, List<Topics> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int index, View view, ViewGroup arg2) {
        Topics topic = items.get(index);
        if (view == null) {
            view = inflater.inflate(R.layout.listview_rmht_item, null);
        }
        ImageView mIV = (ImageView) ViewUtils.findView(view, R.id.left_image);
        View mLine = ViewUtils.findView(view, R.id.bottom_line);
        imageLoader.displayImage(topic.getThumbnail(), mIV);
        TextView mTv = (TextView) ViewUtils.findView(view, R.id.item_title);
        // The #name# form is the same one that ArticlesAdapter.linkifyText turns into topic links.
        mTv.setText("#" + topic.getName() + "#");
        TextView mDes = (TextView) ViewUtils.findView(view, R.id.item_content);
        mDes.setText(topic.getDescription());
        TextView mTitle = (TextView) ViewUtils.findView(view, R.id.bottom_left_tv);
        // Counts are shown as plain numbers followed by a fixed suffix, for example 12 becomes
        // "12关注".
        mTitle.setText(topic.getFollowCount() + "关注");
        TextView mRTitle = (TextView) ViewUtils.findView(view, R.id.bottom_right_tv);
        mRTitle.setText(topic.getDiscussionCount() + "讨论");
        // Only the last row hides its divider, so the list ends without a trailing line.
        if(index == items.size()-1) {
            mLine.setVisibility(View.GONE);
        }
        return view;
    }

}
