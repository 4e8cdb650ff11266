/*
 * Delayed task posted by the plan-records pull-up callback when the last page was short; it tells
 * the user there is no more data and ends the refresh animation.
 */
package minovik.android.fragment;

class NoMoreDataRunnable implements Runnable {

    final PlanRecordsRefreshListener refreshListener;

    NoMoreDataRunnable(PlanRecordsRefreshListener refreshListenerVal) {
        refreshListener = refreshListenerVal;
    }

    @Override
    public void run() {
        refreshListener.fragment.showToast("没有更多数据可供加载了");
        refreshListener.fragment.listView.onRefreshComplete();
    }
}
