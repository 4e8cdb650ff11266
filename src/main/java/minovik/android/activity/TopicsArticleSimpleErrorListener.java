/*
 * Error listener that only runs the inherited default handling for an article-screen request. It
 * leaves the page, the list refresh state and any dialog unchanged.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class TopicsArticleSimpleErrorListener extends DefaultResponseErrorListener {

	final TopicsArticleActivity activity;
	
	
	
	TopicsArticleSimpleErrorListener(TopicsArticleActivity topicsArticleActivity) {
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
