/*
 * Runs after the delay set by ExchangeListRefreshListener: it ends the record list's refresh and
 * shows a toast saying there is no more data to load.
 */
package minovik.android.activity;

class ExchangeNoMoreDataTask implements Runnable{

	final ExchangeListRefreshListener task;
	
	ExchangeNoMoreDataTask(ExchangeListRefreshListener task){
		this.task = task;
	}
	
	@Override
	public void run() {
		 task.activity.recordList.onRefreshComplete();	
		 task.activity.showToast("没有更多数据可供加载了");
	}

}
