/*
 * Refreshes the personal screen on pull-down by requesting both the profit data and the user
 * summary; pulling up does nothing.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PersonalRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/**
	 * Set only in the constructor, so the label shows when this listener was created, not when the
	 * last refresh ran.
	 */
	private String lastUpdateLabel;
	
	final PersonalActivity activity;

	PersonalRefreshListener(PersonalActivity activity) {
		this.activity = activity;
		this.lastUpdateLabel = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		/** 更新最后更新的时间 */
		activity.scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
		activity.loadUserProfit();
		activity.loadUserSummary(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
