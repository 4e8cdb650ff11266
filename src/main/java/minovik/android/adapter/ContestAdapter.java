/*
 * Binds Contest items to listview_contest_item rows. The thumbnail is cleared before loading, so a
 * recycled row shows no stale picture.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.Contest;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * Contests: picture, title, dates, players, entry fee and state (enrolling, running, closed,
 * and whether the user has joined).
 */
public class ContestAdapter extends BaseListAdapter<Contest> {

	public ContestAdapter(Activity activity, List<Contest> contests) {
		super(activity, contests);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_contest_item, null);
		}
		Contest contest = items.get(position);
		ImageView thumbnail = ViewUtils.findView(convertView, R.id.contest_thumbnail);
		thumbnail.setImageDrawable(null);
		if (contest.getThumbnail() != null) {
			imageLoader.displayImage(contest.getThumbnail(), thumbnail);
		}
		TextView title = ViewUtils.findView(convertView, R.id.contest_title);
		title.setText(contest.getTitle());
		TextView time = ViewUtils.findView(convertView, R.id.contest_time);
		// Start and end use the same formatTimestamp style code 1 and are joined by " - ".
		time.setText(DisplayUtils.formatTimestamp(contest.getStartDate(), 1) + " - "
				+ DisplayUtils.formatTimestamp(contest.getEndDate(), 1));
		TextView players = ViewUtils.findView(convertView, R.id.contest_players);
		// A fee above zero shows the amount in gold coins, so 50 gives "  报名费50金币". Zero or less
		// shows free entry, and the leading spaces separate it from the player count.
		String fee = contest.getRaceFeeGoldcoins() > 0 ? "  报名费" + contest.getRaceFeeGoldcoins() + "金币" : "  免费报名";
		players.setText(contest.getPlayers() + "人参加" + fee);
		TextView status = ViewUtils.findView(convertView, R.id.contest_status);
		// Any state other than CLOSED or ENROLLING, null included, falls to the running text. The
		// joined flag adds its marker only in the enrolling and running cases.
		String state = contest.getStatus();
		if ("CLOSED".equals(state)) {
			status.setText("已结束");
		} else if ("ENROLLING".equals(state)) {
			status.setText(contest.isJoined() ? "已报名" : "报名中");
		} else {
			status.setText(contest.isJoined() ? "进行中(已参加)" : "进行中");
		}
		// Only a closed contest disables the status view; null and unknown states keep it enabled.
		status.setEnabled(!"CLOSED".equals(state));
		return convertView;
	}
}
