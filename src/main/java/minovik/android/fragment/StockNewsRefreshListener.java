/*
 * Pages the StockNewsFragment list. A pull-down sets a last-updated label and reloads from page 1.
 * A pull-up loads the next page, or posts StockNewsNoMoreRunnable to run after 1000 ms when the
 * latest reply held fewer than pageSize rows. Both paths set pageNumber and offset before
 * loadNews, so the response and error listeners act on the page being fetched.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StockNewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    String lastUpdated;

    final StockNewsFragment fragment;

    StockNewsRefreshListener(StockNewsFragment fragment) {
        this.fragment = fragment;
        // Formatted once, when the listener is built, so the label keeps that time on every later
        // pull-down.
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
        fragment.loadNews(fragment.offset, fragment.pageSize, false);
    }

    // Loads the next page, unless the last page came back short.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with pageSize 20, a 20-row reply lets this pull load page 2 at offset 20, while
        // a 13-row reply stops paging.
        if (fragment.pageNews.size() < fragment.pageSize) {
            fragment.listView.postDelayed(new StockNewsNoMoreRunnable(StockNewsRefreshListener.this),
                    1000);
        } else {
            fragment.pageNumber = fragment.pageNumber + 1;
            fragment.offset = fragment.offsetForPage(fragment.pageNumber);
            fragment.loadNews(fragment.offset, fragment.pageSize, false);
        }

    }
}
