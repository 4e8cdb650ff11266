/*
 * Binds GoldCoinsTaskInfo items to rows inflated with the parent but not attached, so the row
 * layout's own params are applied.
 */
package minovik.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.GoldCoinsTaskInfo;
import minovik.android.utils.ViewUtils;

/**
 * Gold-coin tasks: picture, title, description, the coins it gives and whether it is done.
 */
public class GoldCoinsTaskAdapter extends BaseListAdapter<GoldCoinsTaskInfo> {

	public GoldCoinsTaskAdapter(Context context, List<GoldCoinsTaskInfo> tasks) {
		super(context, tasks);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_goldcoins_task_item, parent, false);
		}
		GoldCoinsTaskInfo task = items.get(position);
		ImageView picture = ViewUtils.findView(convertView, R.id.task_pic);
		// The picture is a URI the image loader reads (http://, drawable://, assets://).
		picture.setImageResource(R.drawable.goldcoin);
		// Only a value containing "://" goes to the loader. A null or a bare name keeps the
		// default coin picture set just above.
		if (task.getTaskPic() != null && task.getTaskPic().contains("://")) {
			imageLoader.displayImage(task.getTaskPic(), picture);
		}
		TextView title = ViewUtils.findView(convertView, R.id.task_title);
		title.setText(task.getTaskTitle());
		TextView description = ViewUtils.findView(convertView, R.id.task_description);
		description.setText(task.getTaskDescreption());
		TextView award = ViewUtils.findView(convertView, R.id.task_award);
		// A null award shows empty text. Otherwise an award of 20 shows as "+20金币".
		award.setText(task.getTaskAward() == null ? "" : "+" + task.getTaskAward() + "金币");
		TextView state = ViewUtils.findView(convertView, R.id.task_state);
		state.setText(task.isTaskIsComplete() ? "已完成" : "未完成");
		// The same completion flag picks the text and disables the view, so a done task is shown
		// disabled.
		state.setEnabled(!task.isTaskIsComplete());
		return convertView;
	}
}
