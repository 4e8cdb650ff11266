package minovik.android.activity;

/**
 * Posted when no further page exists. It tells the user, then calls onRefreshComplete() on the list.
 */
class TopicsNoMoreDataRunnable implements Runnable {

    final TopicsPullToRefreshListener listener;
    
    TopicsNoMoreDataRunnable(TopicsPullToRefreshListener topicsPullToRefreshListener) {
        this.listener = topicsPullToRefreshListener;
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
