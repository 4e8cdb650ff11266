/*
 * Opens BuyStockActivity for a trade record's stock when the row's buy button is tapped.
 * TradeRecordAdapter creates one per bind, so the captured record is the one shown at that
 * position.
 */
package minovik.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import minovik.android.activity.BuyStockActivity;
import minovik.android.domain.TradeRecord;

// Referenced classes of package minovik.android.adapter:
//            TradeRecordAdapter

class TradeBuyClickListener implements android.view.View.OnClickListener {

	TradeBuyClickListener(TradeRecordAdapter tradeRecordAdapter, TradeRecord tradeRecord) {
		adapter = tradeRecordAdapter;
		record = tradeRecord;
	}

	@Override
	public void onClick(View arg0) {
		// Relies on adapter.activity, which is set because TradeRecordAdapter calls the Activity
		// constructor.
		Intent intent = new Intent(adapter.activity, BuyStockActivity.class);
		Bundle bundle = new Bundle();
		// Extra keys are matched by exact string, under the names BuyStockActivity reads.
		bundle.putString("stockCode", record.getStockCode());
		bundle.putString("stockName", record.getStockName());
		bundle.putInt("stockMarket", record.getStockMarket());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

	final TradeRecordAdapter adapter;
	private final TradeRecord record;

}
