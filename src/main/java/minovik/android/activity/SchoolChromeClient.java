/*
 * Chrome client for the StockMarketSchoolActivity web view that copies each page title the WebView
 * reports into the activity's header. Progress updates get only the default handling.
 */
package minovik.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SchoolChromeClient extends WebChromeClient {
    final StockMarketSchoolActivity activity;

    SchoolChromeClient(StockMarketSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.headerTitle.setText(title);
    }
}
