/*
 * Pull-to-refresh paging for the followed holds list. Pull-down resets to page 1 and reloads.
 * Pull-up either loads the next page or, when the last page was short, posts
 * FollowedHoldsNoMoreDataTask after one second. Offsets come from the activity's pageOffset.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowedHoldsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final FollowedHoldsActivity activity;
	String lastUpdated;
	
	FollowedHoldsRefreshListener(FollowedHoldsActivity activity){
		this.activity = activity;
		lastUpdated = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);	
		activity.page = 1;
		activity.offset = activity.pageOffset(activity.page);
		activity.loadFollowedHolds(activity.offset, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// followedHolds holds only the last page received. Example: pageSize 10 with 6 items from
		// the last page posts the task instead of requesting another page.
		if(activity.followedHolds.size()<activity.pageSize){
			activity.listView.postDelayed(new FollowedHoldsNoMoreDataTask(this), 1000);
		}else{
			activity.page++;
			activity.offset = activity.pageOffset(activity.page);
			activity.loadFollowedHolds(activity.offset, activity.pageSize);
		}
	}

}
