package minovik.android.activity;

/**
 * Shows the no-more-data toast and then ends the list's refresh.
 */
class NoMoreDataRunnable implements Runnable {
    final ProgramTradingRefreshListener refresher;

    NoMoreDataRunnable(ProgramTradingRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.activity.showToast("没有更多数据可供加载了");
        refresher.activity.listView.onRefreshComplete();
    }
}
