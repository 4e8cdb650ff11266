package minovik.android.activity;

/**
 * Posted when no further article page exists. It tells the user, then calls onRefreshComplete() on the list.
 */
class TopicsArticleNoMoreDataRunnable implements Runnable {

    final TopicsArticlePullToRefreshListener listener;
    
    TopicsArticleNoMoreDataRunnable(
            TopicsArticlePullToRefreshListener topicsArticlePullToRefreshListener) {
        this.listener = topicsArticlePullToRefreshListener;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        listener.activity.showToast("没有更多数据可供加载了");
        listener.activity.listView.onRefreshComplete();
    }

    
}
