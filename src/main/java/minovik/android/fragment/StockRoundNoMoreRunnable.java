package minovik.android.fragment;

/**
 * Posted after 1000 ms when the last page came back short. It shows a toast, then ends the
 * list's refresh.
 */
class StockRoundNoMoreRunnable implements Runnable {
    final StockRoundRefreshListener refresher;

    StockRoundNoMoreRunnable(StockRoundRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.fragment.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u53ef\u4f9b\u52a0\u8f7d\u4e86");
        refresher.fragment.listView.onRefreshComplete();
    }
}
