/*
 * Handles a failed article-list request for StockRoundFragment. After the default error handling,
 * it steps the page counter back, ends the pull-to-refresh state and hides the progress layout.
 */
package minovik.android.fragment;

import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class ArticleListErrorListener extends DefaultResponseErrorListener {
	final StockRoundFragment fragment;

	ArticleListErrorListener(StockRoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (fragment.pageNumber > 1) {
			fragment.pageNumber--;
		}
		// Without this call the list would stay in its refreshing state after the failure.
		fragment.listView.onRefreshComplete();
		fragment.progressLayout.setVisibility(View.GONE);
	}

}
