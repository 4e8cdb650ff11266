/*
 * Pull-up paging for the trade record list. If the last page held fewer than pageSize records, it
 * treats the list as exhausted and posts ExchangeNoMoreDataTask. Otherwise it advances page,
 * recomputes offset and calls loadRecords. Pull-down does nothing.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final ExchangeActivity activity;
	String lastUpdated;
	
	ExchangeListRefreshListener(ExchangeActivity activity){
		this.activity = activity;
		lastUpdated = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.recordList.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
		
		// cachedRecords holds only the last page received. Example: with pageSize 20 and 12 cached
		// records, no further page is requested and the task runs after 500 ms.
		if(activity.cachedRecords.size()<activity.pageSize){
			activity.recordList.postDelayed(new ExchangeNoMoreDataTask(this),500);
		}else{
			activity.page++;
			// The offset is zero-based: page 3 with pageSize 20 gives (3-1)*20 = 40.
			activity.offset = (activity.page-1) * activity.pageSize;
			activity.loadRecords();
		}
	}

}
