/*
 * Runs the trend request for QuoteTrendFragment: each run submits app.trendRequest to the shared
 * executor and sends message 0. It then schedules app.refreshTask to run again five seconds later.
 */
package minovik.android.fragment;

import minovik.android.TaskExecutor;

class KlineRefreshTask implements Runnable {

	final QuoteTrendFragment app;

	KlineRefreshTask(QuoteTrendFragment app) {
		super();
		this.app = app;
	}

	@Override
	public void run() {
		TaskExecutor.getExecutor().execute(app.trendRequest);
		app.handler.sendEmptyMessage(0);
		app.handler.postDelayed(app.refreshTask, 5 * 1000);
	}

}
