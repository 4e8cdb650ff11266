/*
 * Drives paging for a RoundArticlesFragment's article list. A pull-down resets to page 1 and asks
 * again. A pull-up asks for the next page, or posts a delayed no-more notice when the last reply
 * was short. Both paths set pageNo and offset on the fragment before calling requestArticles, so
 * the response and error listeners act on the page being fetched.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    String lastUpdated;

    final RoundArticlesFragment fragment;

    ArticleRefreshListener(RoundArticlesFragment fragment) {
        this.fragment = fragment;
        // The label is formatted once, here, so every pull-down shows the time this listener was
        // built, not the time of the latest refresh.
        lastUpdated = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
    }

    // Reloads from the first page.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
        fragment.pageNo = 1;
        fragment.offset = fragment.computeOffset(fragment.pageNo);
        fragment.requestArticles(fragment.offset, fragment.pageSize);
    }

    // Loads the next page, unless the last page came back short.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // allArticles holds only the latest reply's rows. Example: with pageSize 10, a reply of 7
        // rows stops paging, while a reply of 10 lets this pull ask for page 2 at offset 10.
        if (fragment.allArticles.size() < fragment.pageSize) {
            fragment.listView.postDelayed(new ArticleNoMoreRunnable(ArticleRefreshListener.this),
                    500);
        } else {
            fragment.pageNo = fragment.pageNo + 1;
            fragment.offset = fragment.computeOffset(fragment.pageNo);
            fragment.requestArticles(fragment.offset, fragment.pageSize);
        }

    }
}
