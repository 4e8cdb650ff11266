/*
 * Volley error handler for the entrustment request: after the superclass's default error handling,
 * it ends the entrust list's pull-to-refresh so its indicator stops.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ExchangeEntrustmentErrorListener extends DefaultResponseErrorListener{

	final ExchangeActivity activity;
	
	ExchangeEntrustmentErrorListener(ExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.entrustList.onRefreshComplete();
	}

}
