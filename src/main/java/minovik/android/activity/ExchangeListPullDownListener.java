/*
 * Pull-to-refresh listener for the entrust list that reacts only to pull-up: it sets the
 * last-updated label and calls appendTimestamp, passing realTrade. Pull-down does nothing.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeListPullDownListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	String lastUpdated ;
	final ExchangeActivity activity;
	
	ExchangeListPullDownListener(ExchangeActivity activity){
		this.activity = activity;
		// Formatted once here, with date and time in abbreviated form; every later pull reuses
		// this same string.
		lastUpdated = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
	                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.entrustList.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);	
		activity.appendTimestamp(activity.realTrade);
	}

}
