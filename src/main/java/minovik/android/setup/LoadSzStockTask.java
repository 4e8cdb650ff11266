package minovik.android.setup;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

class LoadSzStockTask implements Runnable {
	final VersionCheckCallback callback;

	LoadSzStockTask(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// The cached Shenzhen list text goes into szStockData. On an exception szStockData keeps
			// its old value.
			AppState.application.szStockData = AppStorage
					.loadStringFromFile(AppState.application, "SZ_STOCK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
