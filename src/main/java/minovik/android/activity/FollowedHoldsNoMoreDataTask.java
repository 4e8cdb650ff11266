/*
 * Posted by FollowedHoldsRefreshListener when paging is exhausted: it shows a toast saying there
 * is no more data and ends the list's refresh.
 */
package minovik.android.activity;

class FollowedHoldsNoMoreDataTask implements Runnable{

	final FollowedHoldsRefreshListener task ;
	
	FollowedHoldsNoMoreDataTask(FollowedHoldsRefreshListener task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.showToast("没有更多数据可供加载了");
		task.activity.listView.onRefreshComplete();
	}

}
