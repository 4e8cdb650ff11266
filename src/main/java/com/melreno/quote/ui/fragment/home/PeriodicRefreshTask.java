/*
 * Self-rescheduling poll: while the activity is visible, it queues activity.request and reposts
 * activity.refreshTask five seconds later. Once isVisible is false, nothing is reposted and the
 * loop stops.
 */
package com.melreno.quote.ui.fragment.home;

import minovik.android.TaskExecutor;

class PeriodicRefreshTask implements Runnable {
    final StockTableActivity activity;

    PeriodicRefreshTask(StockTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.isVisible) {
            TaskExecutor.getExecutor().execute(activity.request);
            activity.handler.postDelayed(activity.refreshTask, 5 * 1000);
        }
    }
}
