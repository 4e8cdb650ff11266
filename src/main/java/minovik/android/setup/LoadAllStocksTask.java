/*
 * Reloads both cached market lists, Shanghai then Shenzhen, from storage into AppState.application
 * when the version check gets an empty reply.
 */
package minovik.android.setup;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

class LoadAllStocksTask implements Runnable {
	final VersionCheckCallback callback;

	LoadAllStocksTask(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Both loads share one try block, so if the Shanghai load throws, the Shenzhen load is
		// skipped.
		try {
			AppState.application.shStockData = AppStorage.loadStringFromFile(
					AppState.application, "SH_STOCK");
			AppState.application.szStockData = AppStorage
					.loadStringFromFile(AppState.application, "SZ_STOCK");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
