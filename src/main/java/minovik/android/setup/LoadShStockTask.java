package minovik.android.setup;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

class LoadShStockTask implements Runnable {
	final VersionCheckCallback callback;

	LoadShStockTask(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// The cached Shanghai list text goes into shStockData. On an exception it is printed and
			// shStockData keeps its old value.
			AppState.application.shStockData = AppStorage
					.loadStringFromFile(AppState.application, "SH_STOCK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
