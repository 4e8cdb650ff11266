/*
 * Receives the binary real-time quote for QuoteTrendFragment. On success it decodes the bytes into
 * the fragment's realTime, updates the trend chart and order book, broadcasts the quote locally
 * and hides the progress bar. On failure or a decode error it dismisses the loading dialog.
 */
package minovik.android.fragment;

import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melreno.quote.binary.RealTimeDecoder;
import com.quote.client.net.BinaryResponseHandler;

/**
 * 实时行情
 */
class RealTimeResponseCallback extends BinaryResponseHandler {
	final QuoteTrendFragment fragment;

	RealTimeResponseCallback(QuoteTrendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.dismissDialog();
	}

	@Override
	public void onSuccess(byte[] rawRealTimeData) {
		super.onSuccess(rawRealTimeData);
		try {
			fragment.realTime = RealTimeDecoder.parse(rawRealTimeData); // 字节数据转行情对象
			// When the fragment's view has not been created, only realTime is stored; the chart,
			// order book and broadcast are skipped.
			if (fragment.trendView != null) {
				fragment.trendView.setQuote(1, 1, fragment.realTime.getClose());
				fragment.trendView.setIndicators(fragment.indicators, fragment.realTime);// 要显示的指标
				fragment.trendView.refresh();
				fragment.trendView.invalidate();
				// Runs after realTime has been assigned, which bindRealTime relies on for its
				// price colors.
				fragment.bindRealTime(fragment.realTime);

				fragment.broadcastIntent.putExtra("realtime", fragment.realTime);
				LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(fragment.broadcastIntent);
				fragment.progressBar.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			fragment.dismissDialog();
		}
		// The dialog is dismissed after every success callback, whether or not decoding worked.
		fragment.dismissDialog();
	}

}
