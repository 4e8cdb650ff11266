/*
 * WebChromeClient for the ProtocalActivity web view; it copies each page title it receives into
 * the activity's header, and progress changes get only the default handling.
 */
package minovik.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProtocolWebChromeClient extends WebChromeClient {
    final ProtocalActivity activity;

	ProtocolWebChromeClient(final ProtocalActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
		activity.headerTitle.setText(title);
	}
}
