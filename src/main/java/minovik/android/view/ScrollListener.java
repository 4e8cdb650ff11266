package minovik.android.view;

/**
 * 滚动监听
 */
public interface ScrollListener {
    /**
     * 当滚动时调用
     *
     * @param l    x
     * @param t    y
     * @param oldL ox
     * @param oldT oy
     */
    void onScrollChanged(int l, int t, int oldL, int oldT);
}
