/*
 * When a request from StockPriceRemindActivity fails, applies the default Volley error handling
 * and then dismisses the dialog given at construction.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class RemindErrorListener extends DefaultResponseErrorListener {
  final StockPriceRemindActivity activity;
  private final Dialog dialog;

  RemindErrorListener(StockPriceRemindActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    dialog.dismiss();
  }
}
