package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Applies only the default error handling; no fragment state changes on failure.
 */
class ArticleErrorListener extends DefaultResponseErrorListener {
    final RoundArticlesFragment fragment;

    ArticleErrorListener(RoundArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        fragment.listView.onRefreshComplete();
    }
}
