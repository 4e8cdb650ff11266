/*
 * Message handler for StockGodDetail. Code 100 asks the activity to re-request the holder detail.
 * Code 50 passes the followed flag to both fragments' load-more settings. Every message, whatever
 * its code, is then passed to the base handler.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class StockDetailHandler extends Handler {
  final StockGodDetail activity;

  StockDetailHandler(StockGodDetail activity) {this.activity = activity;}

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 100:
        activity.requestDetail(false);
        break;
      case 50:
        activity.stockTradeFragment.setLoadingMore(activity.followed);
        activity.holderInfoFragment.setPullFromEnd(activity.followed);
        // Holdings are reloaded only while the first pager page is showing.
        if (activity.mainPager.getCurrentItem() == 0) {
          activity.holderInfoFragment.loadHolds();
        }
        break;
    }
    super.handleMessage(msg);
  }
}
