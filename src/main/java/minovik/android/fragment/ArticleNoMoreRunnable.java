package minovik.android.fragment;

/**
 * Posted after a delay when no further page exists. It shows a toast, then ends the list's refresh.
 */
class ArticleNoMoreRunnable implements Runnable {
    final ArticleRefreshListener listener;

    ArticleNoMoreRunnable(ArticleRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u53ef\u4f9b\u52a0\u8f7d\u4e86");
        listener.fragment.listView.onRefreshComplete();
    }
}
