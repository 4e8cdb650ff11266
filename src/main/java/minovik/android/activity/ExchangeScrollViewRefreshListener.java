/*
 * Pull-down refresh for the activity's main scroll view. It updates the last-updated label, then
 * reloads the summary and the holds and calls appendTimestamp, passing realTrade where it is
 * taken. Pull-up does nothing.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeScrollViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

	String lastUpdated ;
	final ExchangeActivity activity;
	
	ExchangeScrollViewRefreshListener(ExchangeActivity activity){
		this.activity = activity;
		lastUpdated = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		 activity.refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);	
		 // Both summary handlers, success and error, call onRefreshComplete on this scroll view,
		 // which stops the pull-down indicator.
		 activity.loadSummary();
		 activity.loadHolds(activity.realTrade,false);
		 activity.appendTimestamp(activity.realTrade);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	
	}

}
