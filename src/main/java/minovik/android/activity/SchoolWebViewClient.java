/*
 * Web view client for StockMarketSchoolActivity that keeps navigation inside the same WebView. It
 * shows the loading view when a page starts and hides it when the page finishes. Whenever the
 * visited history changes it refreshes the header title, alongside SchoolChromeClient, which also
 * sets it from received titles.
 */
package minovik.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SchoolWebViewClient extends WebViewClient {
    final StockMarketSchoolActivity activity;

    SchoolWebViewClient(StockMarketSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Also updates the title on back, forward and reload, where no new title may be reported
        // to the chrome client.
        activity.headerTitle.setText(view.getTitle());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stops any running animation before hiding, so the loading view doesn't keep animating
        // while gone.
        activity.loadingView.clearAnimation();
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true makes every link open in this WebView instead of
        // being handed to another app.
        view.loadUrl(url);
        return true;
    }

}
