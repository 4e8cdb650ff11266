/*
 * Pull-to-refresh listener for the monthly list in StockGodRecommendMore. Pulling down or up both
 * re-request the "MONTH" top holders; a pull-down also sets the last-updated label.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MonthRefreshListener implements
    PullToRefreshBase.OnRefreshListener2<ListView> {
  /**
   * Formatted once in the constructor as abbreviated date and time, so the label shows when the
   * listener was made, not when each refresh happened.
   */
  String lastUpdated;

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    more.monthListView.getLoadingLayoutProxy().setLastUpdatedLabel(
        lastUpdated);
    more.requestTopHolders("MONTH", false);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pulling up sends the same request as pulling down; RecommendListener replaces the month list
    // rather than appending to it.
    more.requestTopHolders("MONTH", false);
  }

  final StockGodRecommendMore more;

  MonthRefreshListener(StockGodRecommendMore more) {
    this.more = more;
    lastUpdated =
        DateUtils.formatDateTime(more.getApplicationContext(),
            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
  }
}
