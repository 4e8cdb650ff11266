/*
 * Request error callback that adds nothing to the inherited default error handling.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class SimpleErrorListener extends DefaultResponseErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }

}
