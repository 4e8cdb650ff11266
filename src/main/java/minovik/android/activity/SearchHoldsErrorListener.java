/*
 * Network-error callback for SearchHoldsActivity. After the default handling it hides the progress
 * bar that SearchHoldsTextWatcher showed before the search.
 */
package minovik.android.activity;

import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class SearchHoldsErrorListener extends DefaultResponseErrorListener {
	final SearchHoldsActivity activity;
	
	SearchHoldsErrorListener(SearchHoldsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.progressBar.setVisibility(View.GONE);
	}
}
