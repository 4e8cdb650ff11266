/*
 * Error listener for an article-screen request that adds nothing to the inherited handling. It
 * closes no dialog, resets no page counter and re-enables no view.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class TopicsArticleErrorListener extends DefaultResponseErrorListener {

	final TopicsArticleActivity activity;
	
	
	
	TopicsArticleErrorListener(TopicsArticleActivity topicsArticleActivity) {
		this.activity = topicsArticleActivity;
	}


	/* (non-Javadoc)
	 * @see minovik.android.network.DefaultResponseErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

	

}
