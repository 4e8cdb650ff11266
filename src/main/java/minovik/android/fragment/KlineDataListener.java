/*
 * Receives the binary k-line response for KlineFragment. It hides the progress bar and decodes the
 * bytes into indicator rows. It then builds the indicator map from the fragment's main and lower
 * indicator types. Finally it posts KlineUpdateTask to the main looper, so refreshCharts draws on
 * the UI thread.
 */
package minovik.android.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.melreno.quote.binary.IndicatorBarDecoder;
import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.kline.KLineIndicators;

class KlineDataListener extends BinaryResponseHandler {

	final KlineFragment fragment;

	KlineDataListener(KlineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		Log.e("TAG", message);
	}

	@Override
	public void onSuccess(byte[] data) {
		super.onSuccess(data);
		try {
			fragment.progressBar.setVisibility(View.GONE);
			fragment.indicators = IndicatorBarDecoder.parse(data);
			fragment.indicatorMap = KLineIndicators.buildIndicators(
					fragment.indicators, fragment.mainIndicatorType,
					fragment.indicatorType);
			// A Handler on the activity's main looper makes the chart update run on the UI thread,
			// whatever thread delivered the bytes.
			Handler handler = new Handler(fragment.activity.getMainLooper());
			handler.post(new KlineUpdateTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
