/*
 * Receives a binary real-time quote for BuyStockActivity, decodes it into activity.realTime and
 * refreshes the quote display. On the first reply after flagPending is set, it also fills the
 * limit-down and limit-up labels and prefills the price box with the latest price. In the same
 * step it computes how many shares the usable fund buys. After a successful reply the loading
 * dialog is dismissed if it is showing.
 */
package minovik.android.activity;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.RealTimeDecoder;
import com.melreno.quote.util.PriceFormatter;

class BuyQuoteCallback extends BinaryResponseHandler {
  final BuyStockActivity activity;

  BuyQuoteCallback(BuyStockActivity activity) {this.activity = activity;}

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    Log.e("TAG", content);
  }

  @Override
  public void onSuccess(byte[] binaryData) {
    super.onSuccess(binaryData);
    try {
      activity.realTime = RealTimeDecoder.parse(binaryData);
      activity.updateQuote(activity.realTime);
      // Clearing flagPending means the price box is prefilled only once per pending request, so
      // later quotes don't overwrite a price the user typed.
      if (activity.flagPending) {
        activity.flagPending = false;
        activity.limitDownText.setText("跌停" + PriceFormatter.formatPrice(activity.realTime.getLowbottom()));
        activity.limitUpText.setText("涨停" + PriceFormatter.formatPrice(activity.realTime.getHightop()));
        try {
          activity.priceEdit.setText(PriceFormatter.formatPrice(activity.realTime.getLasted()));
          activity.latestPrice = Double.parseDouble((PriceFormatter.formatPrice(activity.realTime.getLasted())));
          activity.priceValue = Double.parseDouble(PriceFormatter.formatPrice(activity.realTime.getLasted()));
          // Fund divided by last price, truncated to an int: a usableFund of "10000" at 12.5 gives
          // 800, and at 13 gives 769.
          activity.buyableVolume = (int) (Double.parseDouble(activity.usableFund) / activity.realTime.getLasted());
          // A price of zero or less leaves the buyable amount blank instead of showing a
          // meaningless count.
          if (Float.parseFloat(activity.priceEdit.getText().toString()) <= 0) {
            activity.buyableAmountText.setText("");
          } else {
            activity.buyableAmountText.setText(activity.buyableVolume + "");
          }
        } catch (Exception e) {
          activity.buyableAmountText.setText("");
          activity.priceEdit.setText("");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
  }
}
