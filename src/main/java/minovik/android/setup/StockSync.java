/*
 * Sends quote requests: each method builds request bytes, wraps them in a QuoteRequest with a
 * matching callback, and runs it on the shared executor. fetchVersions starts the chain, and
 * VersionCheckCallback then calls fetch or fetchFinance.
 */
package minovik.android.setup;

import com.quote.client.net.QuoteRequest;
import com.quote.client.request.FinanceRequest;
import com.quote.client.request.StockListRequest;
import com.quote.client.request.VersionRequest;

import minovik.android.TaskExecutor;

public class StockSync {

	private QuoteRequest currentTask;

	private QuoteRequest financeTask;

	/**
	 * 请求服务器股票列表数据
	 */
	final void fetch(short market, final String md5) {
		byte[] request = StockListRequest.build(market);
		// fetch and fetchVersions both overwrite currentTask, so it holds only the most recently
		// started of those requests.
		currentTask = new QuoteRequest(request, new StockDataCallback(this,
				market, md5));
		TaskExecutor.getExecutor().execute(currentTask);
	}

	/**
	 * 请求服务器股票基本面数据
	 */
	final void fetchFinance(final String md5) {
		byte[] request = FinanceRequest.build();
		financeTask = new QuoteRequest(request, new FinanceDataCallback(this, md5));
		TaskExecutor.getExecutor().execute(financeTask);
	}

	/**
	 * 请求服务器数据更新
	 */
	public void fetchVersions() {
		byte[] request = VersionRequest.build();
		currentTask = new QuoteRequest(request, new VersionCheckCallback(this));
		TaskExecutor.getExecutor().execute(currentTask);
	}


}
