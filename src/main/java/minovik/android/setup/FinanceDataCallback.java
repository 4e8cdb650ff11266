package minovik.android.setup;

import android.util.Log;

import com.melreno.quote.binary.StockSummaryDecoder;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.AppStorage;

import java.util.List;

import minovik.android.AppState;

import com.quote.client.net.BinaryResponseHandler;

class FinanceDataCallback extends BinaryResponseHandler {
	final StockSync sync;

	private final String md5;

	FinanceDataCallback(StockSync sync, String md5) {
		this.sync = sync;
		this.md5 = md5;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Log.e("TAG", content);
	}

	@Override
	public void onSuccess(byte[] binaryData) {
		super.onSuccess(binaryData);
		try {
			// If decoding throws, nothing is saved and financeStocks is left unchanged.
			List<Stock> list = StockSummaryDecoder.parse(binaryData);
			// Saved before publishing. If the save throws, financeStocks is not updated even though
			// decoding succeeded.
			AppStorage.saveStockList(AppState.application, list, "FINANCE_DATA");
			AppStorage.putFinanceMd5(AppState.application, "md5", md5);
			AppState.application.financeStocks = list;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
