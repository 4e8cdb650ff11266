/*
 * On message 100, reloads the whole exchange screen: the timestamp with the realTrade value, the
 * summary, the records from the first page, and the holdings. Other message codes are ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class ExchangeHandler extends Handler {
    final ExchangeActivity activity;

    ExchangeHandler(ExchangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                activity.appendTimestamp(activity.realTrade);
                activity.loadSummary();
                // Rows are cleared and the adapter notified before paging is reset to page 1,
                // offset 0. The list shows no stale rows while loadRecords fetches from the start.
                activity.records.clear();
                activity.recordAdapter.notifyDataSetChanged();
                activity.page = 1;
                activity.offset = 0;
                activity.loadRecords();
                activity.loadHolds(activity.realTrade, false);
            }
        }
    }
}
