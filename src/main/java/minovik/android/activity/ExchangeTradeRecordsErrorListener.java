package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Network failure path for trade records. After the default handling, it stops the record list's
 * refresh indicator.
 */
class ExchangeTradeRecordsErrorListener extends DefaultResponseErrorListener{

	final ExchangeActivity activity;
	
	ExchangeTradeRecordsErrorListener(ExchangeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if(activity.page>1){
			activity.page--;
		}
		activity.recordList.onRefreshComplete();
	}

}
