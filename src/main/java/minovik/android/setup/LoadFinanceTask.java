package minovik.android.setup;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.AppStorage;

import java.util.List;

import minovik.android.AppState;

class LoadFinanceTask implements Runnable {
	final VersionCheckCallback callback;

	LoadFinanceTask(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// Reads the list that FinanceDataCallback saved under FINANCE_DATA. If reading throws,
			// financeStocks keeps its previous list.
			List<Stock> list = AppStorage.loadStockList(
					AppState.application, "FINANCE_DATA");
			AppState.application.financeStocks = list;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
