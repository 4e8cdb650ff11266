/*
 * Handles the reply to one market's stock list request: the bytes are decoded as GBK text, saved
 * under that market's file, and then the md5 that prompted the fetch is recorded.
 */
package minovik.android.setup;

import android.util.Log;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

import com.quote.client.net.BinaryResponseHandler;

class StockDataCallback extends BinaryResponseHandler {
	final StockSync sync;

	/** 市场: 0 深圳, 1 上海 */
	private final short market;
	private final String md5;

	StockDataCallback(StockSync sync, short market, String md5) {
		this.sync = sync;
		this.market = market;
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
			// The file is saved before the md5. If saving throws, the stored md5 stays old, so the
			// next version check fetches this market again.
			String str = new String(binaryData, "gbk");
			// A market other than 0 or 1 saves nothing.
			if (market == 0) {
				AppStorage.saveStringToFile(AppState.application, str,
						"SZ_STOCK");
				AppStorage.putSzmd5(AppState.application, "md5", md5);
			} else if (market == 1) {
				AppStorage.saveStringToFile(AppState.application, str,
						"SH_STOCK");
				AppStorage.putShmd5(AppState.application, "md5", md5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
