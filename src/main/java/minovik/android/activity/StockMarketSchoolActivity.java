/*
 * Shows a web page in a WebView, loading the "newsUrl" extra when it is present and non-empty,
 * otherwise a default address. onCreate reads the extra before building the views because
 * initScreenAndDialogs loads the url field at once. The WebView's user agent gets an app tag with
 * the version appended. Its page history drives both the title-bar back button and the hardware
 * back key, and the activity finishes only when there is no earlier page. The slide-out
 * animation's end handler recycles a held bitmap and removes an image overlay from the WebView.
 */
package minovik.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.LoadingView;

@SuppressLint("SetJavaScriptEnabled")
public class StockMarketSchoolActivity extends SwipeLayoutBaseActivity implements
		Animation.AnimationListener {

	
	private String newsUrl;
	private ImageView imageView;
	LoadingView loadingView;
	private WebView webView;
	private Animation slideOutAnimation;

	/**
	 * Default page; onCreate replaces it only with a non-empty "newsUrl" extra.
	 */
	private String url = "http://wp.marketapp.example/start";
	private String userAgent = "";
	private Bitmap bitmap;

	/**
	 * 初始化WebView
	 */
	private void initScreenAndDialogs() {
		webView = (WebView) this.findViewById(R.id.webview);
		// 初始化加载动画
		loadingView = (LoadingView) this.findViewById(R.id.loadView);
		// JavaScript and file access are enabled, and LOAD_CACHE_ELSE_NETWORK serves any cached
		// copy, even a stale one, going to the network only when nothing is cached.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDisplayZoomControls(false);
		// set userAgent
		userAgent = webSettings.getUserAgentString();
		// The tag is appended with no separator, so it joins the last token of the default user
		// agent string.
		userAgent += "marketapp/"+DisplayUtils.getVersionName(this);
		webSettings.setUserAgentString(userAgent);
		webView.loadUrl(url);
		webView.setWebChromeClient(new SchoolChromeClient(this));
		webView.setWebViewClient(new SchoolWebViewClient(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("Loading...", "", "", 0, View.GONE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The isRecycled check keeps a bitmap from being recycled twice, and nulling it lets
		// onDestroy skip it later.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (webView != null && imageView != null) {
			imageView.setImageBitmap(null);
			webView.removeView(imageView);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_title_left:
			// The title-bar back button first walks back through the WebView history and finishes
			// the activity only when there is none.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be read before initScreenAndDialogs runs, since that method loads url
		// immediately.
		Bundle b = getIntent().getExtras();
		if(b!=null){
			newsUrl = b.getString("newsUrl");
			if(!TextUtils.isEmpty(newsUrl)){
				url = newsUrl;
			}
		}
		setContentViewWithLayout(R.layout.layout_activity_protocal);
		setTranslucentStatus(this, false);
		slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		slideOutAnimation.setAnimationListener(this);
		initTitleBar();
		initScreenAndDialogs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the recycle guard in case the animation never ended and left the bitmap held.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with page history is consumed here; every other key, and back on the
		// first page, goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
