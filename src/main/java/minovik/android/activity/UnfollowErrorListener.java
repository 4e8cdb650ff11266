/*
 * When an unfollow request fails, runs the default Volley error handling and then re-enables the
 * right button so it can be pressed again.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class UnfollowErrorListener extends DefaultResponseErrorListener {
  final StockGodDetail activity;

  UnfollowErrorListener(StockGodDetail activity) {this.activity = activity;}

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    activity.rightButton.setEnabled(true);
  }
}
