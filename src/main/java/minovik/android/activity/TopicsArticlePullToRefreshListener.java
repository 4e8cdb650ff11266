/*
 * Drives paging for the topic article list. Pulling down sets the last-updated label, resets to
 * page 1 and reloads. Pulling up loads the next page only if the last fetched page filled
 * pageSize. Otherwise it posts a no-more-data notice after 500 ms. Both loading paths recompute
 * activity.offset from the new page before calling loadArticles().
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicsArticlePullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    final TopicsArticleActivity activity;
    String dateLabel;

    TopicsArticlePullToRefreshListener(TopicsArticleActivity topicsArticleActivity) {
        activity = topicsArticleActivity;
        // The label is formatted once, when the listener is built. Every pull-down therefore shows
        // this construction time.
        dateLabel = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
    }

    // 下拉刷新，重新加载第一页
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(dateLabel);
        activity.page = 1;
        activity.offset = activity.offset(activity.page);
        activity.loadArticles();
    }

    // 上拉加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A short last page marks the end. For example, 7 cached articles with a pageSize of 10
        // post the notice, and the page number stays the same.
        if(activity.cachedArticles.size() < activity.pageSize){//没有更多数据可加载
            activity.listView.postDelayed(new TopicsArticleNoMoreDataRunnable(this), 500);
        }else{
            activity.page = activity.page+1;
            activity.offset = activity.offset(activity.page);
            activity.loadArticles();
        }

    }

    
}
