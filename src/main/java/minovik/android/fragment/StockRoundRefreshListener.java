/*
 * Pages the StockRoundFragment list. A pull-down sets a last-updated label and reloads from page
 * 1. A pull-up loads the next page, or posts StockRoundNoMoreRunnable to run after 1000 ms when
 * pageArticles held fewer than pageSize rows. Both paths set pageNumber and offset before
 * loadArticles, so the reply listeners see the page being fetched.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StockRoundRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    String lastUpdated;

    final StockRoundFragment fragment;

    StockRoundRefreshListener(StockRoundFragment fragment) {
        this.fragment = fragment;
        // Formatted once, when the listener is built, so later pull-downs keep showing that time.
        lastUpdated = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
    }

    // Reloads from the first page.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
        fragment.pageNumber = 1;
        fragment.offset = fragment.offsetForPage(fragment.pageNumber);
        fragment.loadArticles(fragment.offset, fragment.pageSize, false);
    }

    // Loads the next page, unless the last page came back short.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with pageSize 10, a 10-row last reply lets this pull load page 2 at offset 10,
        // while a 6-row reply ends paging.
        if (fragment.pageArticles.size() < fragment.pageSize) {
            fragment.listView.postDelayed(new StockRoundNoMoreRunnable(StockRoundRefreshListener.this),
                    1000);
        } else {
            fragment.pageNumber = fragment.pageNumber + 1;
            fragment.offset = fragment.offsetForPage(fragment.pageNumber);
            fragment.loadArticles(fragment.offset, fragment.pageSize, false);
        }

    }
}
