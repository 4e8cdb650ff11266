/*
 * Error callback for home page requests that only runs the inherited default handling. The stored
 * activity reference is not read by the shown method.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class HomePageErrorListener extends DefaultResponseErrorListener {

    final HomePageActivity activity;

    HomePageErrorListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }

}
