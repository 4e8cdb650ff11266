package minovik.android.adapter;

import android.content.Intent;
import android.view.View;

import com.melreno.quote.ui.fragment.home.StockDetailActivity;

import minovik.android.domain.HolderHolds;

// Referenced classes of package minovik.android.adapter:
//            ExchangeHoldsAdapter

class HoldsItemClickListener implements android.view.View.OnClickListener {

	/**
	 * Opens the stock detail screen for one holding.
	 */
	HoldsItemClickListener(BaseListAdapter<HolderHolds> holdsAdapter2, HolderHolds holderHolds) {
		adapter = holdsAdapter2;
		holds = holderHolds;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent1 = new Intent();
		// Uses context rather than activity, because ExchangeHoldsAdapter is built with the Context
		// constructor, which leaves activity null.
		intent1.setClass(adapter.context, StockDetailActivity.class);
		String stockCode = holds.getStockCode();
		String stockName = holds.getStockName();
		// The market goes through a String and is parsed back into the same integer value.
		String market = holds.getStockMarket() + "";
		intent1.putExtra("stockCode", stockCode);
		// Passed as an Integer extra under "market"; keys here differ in case from the buy
		// screen's.
		intent1.putExtra("market", Integer.valueOf(market));
		intent1.putExtra("stockname", stockName);
		adapter.context.startActivity(intent1);
	}

	final BaseListAdapter<HolderHolds> adapter;
	private final HolderHolds holds;
}
