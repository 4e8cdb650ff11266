/*
 * Opens a fixed agreement page in a WebView once the layout is set, with JavaScript, file access
 * and built-in zoom enabled. Protocol-specific chrome and view clients, each given this activity,
 * handle the page's callbacks.
 */
package minovik.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fentalin.minovik.R;

import minovik.android.SwipeLayoutBaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class ProtocalActivity extends SwipeLayoutBaseActivity {

	private WebView webView;

	private void initScreenAndDialogs() {

		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl("http://app.example/agreement.html");
		webView.setWebChromeClient(new ProtocolWebChromeClient(this));
		webView.setWebViewClient(new ProtocolWebViewClient(this));

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("", "", "", 0, View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.layout_activity_protocal);

		initTitleBar();
		// Runs after setContentViewWithLayout, because findViewById needs the inflated layout.
		initScreenAndDialogs();
	}

}
