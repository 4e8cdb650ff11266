/*
 * Volley error handler for the summary request: after the superclass's default error handling, it
 * ends the scroll view's refresh so the pull-down indicator stops.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ExchangeSummaryErrorListener extends DefaultResponseErrorListener{

	final ExchangeActivity activity;
	
	ExchangeSummaryErrorListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		 super.onErrorResponse(error);
		 activity.refreshScrollView.onRefreshComplete();
	}

}
