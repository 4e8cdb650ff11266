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

	FinanceDataCallback(StockSync sync) {
		this.sync = sync;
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
			AppState.application.financeStocks = list;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
