/*
 * When a holder-detail request fails, applies the default Volley error handling and then dismisses
 * the dialog supplied by the caller.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class HolderDetailErrorListener extends DefaultResponseErrorListener {
  final StockGodDetail activity;
  private final Dialog dialog;

  HolderDetailErrorListener(StockGodDetail activity, Dialog dialog) {this.activity = activity;
    this.dialog = dialog;}

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    dialog.dismiss();
  }
}
