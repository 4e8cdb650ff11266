package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

/**
 * Applies the default error handling, ends the refresh and steps the failed page back.
 */
class ArticleErrorListener extends DefaultResponseErrorListener {
    final RoundArticlesFragment fragment;

    ArticleErrorListener(RoundArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The failed page is asked for again by the next pull-up.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
        fragment.listView.onRefreshComplete();
    }
}
