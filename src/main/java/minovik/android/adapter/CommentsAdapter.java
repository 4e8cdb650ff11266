/*
 * Binds Comments items to listview_comment_item rows, using the inflater, items and imageLoader
 * inherited from BaseListAdapter. Every bind sets the visibility of both the comment layout and
 * the empty-state text, so a recycled row from either case is reset.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.Comments;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.CircleImageView;

/**
 * The comments of an article: avatar, nickname, age and text. A comment without a date is the
 * placeholder of an article without comments.
 */
public class CommentsAdapter extends BaseListAdapter<Comments> {

	public CommentsAdapter(Activity activity, List<Comments> comments) {
		super(activity, comments);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_comment_item, null);
		}
		Comments comment = items.get(position);
		View commentView = ViewUtils.findView(convertView, R.id.comment_linear);
		TextView empty = ViewUtils.findView(convertView, R.id.comment_empty_tv);
		// A null creation date marks the placeholder. Returning early skips every field that needs
		// the date, including the age computed below.
		if (comment.getDateCreated() == null) {
			commentView.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
			return convertView;
		}
		commentView.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
		CircleImageView avatar = ViewUtils.findView(convertView, R.id.iv_avatar);
		// The default avatar is set first, so a recycled row never shows the previous commenter's
		// picture while the new one loads or when there is none.
		avatar.setImageResource(R.drawable.avatar_default);
		if (comment.getPicture() != null) {
			imageLoader.displayImage(comment.getPicture(), avatar);
		}
		TextView nickname = ViewUtils.findView(convertView, R.id.comment_nickname);
		nickname.setText(comment.getNickname());
		TextView time = ViewUtils.findView(convertView, R.id.comment_time);
		// The age is now minus the creation time, in milliseconds. A comment created 90,000 ms ago
		// passes 90000 to formatElapsed.
		time.setText(DisplayUtils.formatElapsed(System.currentTimeMillis() - comment.getDateCreated().longValue()));
		TextView text = ViewUtils.findView(convertView, R.id.comment_text);
		text.setText(comment.getText());
		return convertView;
	}
}
