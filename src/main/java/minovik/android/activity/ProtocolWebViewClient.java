/*
 * WebViewClient for ProtocalActivity that loads every clicked link in the same WebView.
 */
package minovik.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the agreement page's links inside the protocol screen's WebView.
 */
class ProtocolWebViewClient extends WebViewClient {
	final ProtocalActivity activity;

	ProtocolWebViewClient(final ProtocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the load is handled here, so no other app is asked to
		// open the link.
		return true;
	}
}
