/*
 * Pull-to-refresh handler for the contest list. Pulling down reloads from page 1, and pulling up
 * asks for the next page. Each time it recomputes the offset through calcOffset and then calls
 * loadContests. The response and error listeners later adjust page and end the refresh.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContestRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ContestActivity activity;
    String lastUpdated;
    ContestRefreshListener(ContestActivity activity) {
        super();
        this.activity = activity;
        // This is formatted once, so the last-updated label always shows when the listener was
        // created, not when the last refresh happened.
        lastUpdated = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }


    // 下拉刷新
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Update the LastUpdatedLabel
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
        activity.page = 1;
        activity.offset = activity.calcOffset(activity.page);
        
        //获取大赛列表
        activity.loadContests(false);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
    	
    	// A last page shorter than pageSize means there is no more data. With pageSize 10 and 7
    	// items received, no request is sent, page stays unchanged, and the runnable is posted
    	// after 1000 ms instead.
    	if(activity.allContests.size()<activity.pageSize){
			activity.listView.postDelayed(new ContestNoMoreDataRunnable(this), 1000);
    		return;
    	}
    	
        activity.page = activity.page + 1;
        activity.offset = activity.calcOffset(activity.page);
        
        //获取大赛列表
        activity.loadContests(false);
    }
}
