/*
 * Handles the version reply, a "|"-separated list of md5 values. Position 0 is checked against the
 * stored Shanghai md5 (market 1), position 1 against Shenzhen (market 0), and position 2 against
 * the finance data. If nothing is stored or the values differ, StockSync fetches fresh data; if
 * they match, the cached copy is loaded on the executor.
 */
package minovik.android.setup;

import android.util.Log;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;
import minovik.android.TaskExecutor;

import com.quote.client.net.BinaryResponseHandler;

class VersionCheckCallback extends BinaryResponseHandler {
	final StockSync sync;

	VersionCheckCallback(StockSync sync) {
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
			// Decodes with the platform default charset, unlike the GBK used for list data.
			String str = new String(binaryData);
			if (str != null && !str.equals("")) {
				// 返回格式: 上海md5|深圳md5|基本面md5
				String[] versions = str.split("\\|");
				if (versions != null && versions.length > 0) {
					// Entries past index 2 are ignored. For a reply "a|b", only the two markets
					// are handled, and finance data is neither fetched nor loaded.
					for (int i = 0; i < versions.length; i++) {
						if (i == 0) {
							String md5 = versions[0];
							String md52 = AppStorage.getShmd5(
									AppState.application, "md5", "");
							// An empty stored md5 means this market has no cached list yet, so it
							// is always fetched.
							if (md52 == null || md52.equals("")) {
								sync.fetch((short) 1, md5);
							} else if (md5 != null && !md5.equals(md52)) {
								sync.fetch((short) 1, md5);
							} else {
								TaskExecutor.getExecutor().execute(
										new LoadShStockTask(this));
							}
						} else if (i == 1) {
							String md5 = versions[1];
							String md52 = AppStorage.getSzmd5(
									AppState.application, "md5", "");
							if (md52 == null || md52.equals("")) {
								sync.fetch((short) 0, md5);
							} else if (md5 != null && !md5.equals(md52)) {
								sync.fetch((short) 0, md5);
							} else {
								TaskExecutor.getExecutor().execute(
										new LoadSzStockTask(this));
							}
						} else if (i == 2) {
							String md5 = versions[2];
							String md52 = AppStorage.getFinanceMd5(AppState.application, "md5", "");
							if (md52 == null || md52.equals("")) {
								// As in the market branches, the md5 is saved once the data is stored.
								sync.fetchFinance(md5);
							} else if (md5 != null && !md5.equals(md52)) {
								sync.fetchFinance(md5);
							} else {
								TaskExecutor.getExecutor().execute(
										new LoadFinanceTask(this));
							}
						}
					}
				}
			} else {
				// An empty reply loads only the two cached market lists; finance data is not
				// loaded on this path.
				TaskExecutor.getExecutor().execute(
						new LoadAllStocksTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
