/*
 * Receives binary real-time quotes for SellStockActivity, decodes them into activity.quote with
 * RealTimeDecoder, and refreshes the quote views. Only the first quote after canSubmit is set to
 * true fills the limit labels, the price field, latestPrice and entrustPrice. canSubmit is then
 * cleared, so later quotes leave the entered price alone.
 */
package minovik.android.activity;

import android.util.Log;

import com.melreno.quote.binary.RealTimeDecoder;
import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.util.PriceFormatter;

class SellStockQuoteCallback extends BinaryResponseHandler {
	final SellStockActivity activity;
	
	SellStockQuoteCallback(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Log.e("TAG", content);
	}

	@Override
	public void onSuccess(byte[] response) {
		super.onSuccess(response);
		try {
			activity.quote = RealTimeDecoder.parse( response );
			activity.updateQuoteViews(activity.quote);
			
			if (activity.canSubmit) {
				activity.limitDownText.setText("跌停" + PriceFormatter.formatPrice(activity.quote.getLowbottom()));
				activity.limitUpText.setText("涨停" + PriceFormatter.formatPrice(activity.quote.getHightop()));
				
				activity.priceEdit.setText(PriceFormatter.formatPrice(activity.quote.getLasted()));
				
				// initiate the latest deal price
				activity.latestPrice = Double.parseDouble(PriceFormatter.formatPrice(activity.quote.getLasted()));
				// initiate the entrust price
				activity.entrustPrice = Double.parseDouble(PriceFormatter.formatPrice(activity.quote.getLasted()));
				
				activity.canSubmit = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
