package minovik.android.fragment;

import android.view.View;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * For transport errors, keeps the default handling and also hides the progress layout.
 */
class ArticleListErrorListener extends DefaultResponseErrorListener {
	final StockRoundFragment fragment;

	ArticleListErrorListener(StockRoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		fragment.listView.onRefreshComplete();
		fragment.progressLayout.setVisibility(View.GONE);
	}

}
