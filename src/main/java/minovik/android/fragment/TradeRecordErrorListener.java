package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * After the default error handling, makes the same listView call that the response listener makes
 * at its end.
 */
class TradeRecordErrorListener extends DefaultResponseErrorListener {
	final TradeRecordFragment fragment;

	TradeRecordErrorListener(TradeRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (fragment.pageIndex > 1) {
			fragment.pageIndex--;
		}
		fragment.listView.onRefreshComplete();
	}

}
