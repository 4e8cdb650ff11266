/*
 * Decodes a binary response into QuoteTrendFragment.indicators, dismissing the fragment's dialog
 * on both success and failure.
 */
package minovik.android.fragment;

import com.melreno.quote.binary.IndicatorLeadDecoder;
import com.quote.client.net.BinaryResponseHandler;

/**
 * 得到返回数据后更新UI
 */
class WeightListener extends BinaryResponseHandler {

	final QuoteTrendFragment app;

	WeightListener(QuoteTrendFragment app) {
		super();
		this.app = app;
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		app.dismissDialog();
	}

	@Override
	public void onSuccess(byte[] data) {
		super.onSuccess(data);
		app.dismissDialog();
		// Only replaces the fragment's indicator list; nothing in this listener redraws a view
		// with it.
		app.indicators = IndicatorLeadDecoder.parse(data);

	}

}
