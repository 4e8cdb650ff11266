/*
 * Pull-to-refresh listener for the yearly list in StockGodRecommendMore. Pulling down or up both
 * re-request the "YEAR" top holders; a pull-down also sets the last-updated label.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class YearRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final StockGodRecommendMore more;
  /**
   * Formatted once at construction with abbreviated date and time, so the label shows the
   * listener's creation time, not when each refresh ran.
   */
  String lastUpdated;

  YearRefreshListener(StockGodRecommendMore more) {
    this.more = more;
    lastUpdated =
        DateUtils.formatDateTime(more.getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    more.yearListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
    more.requestTopHolders("YEAR", false);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pulling up sends the same request as pulling down; RecommendListener replaces the year list
    // with the reply rather than appending.
    more.requestTopHolders("YEAR", false);
  }
}
