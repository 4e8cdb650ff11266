/*
 * Walks from the app's screens to two WebView pages and reads, through Robolectric's shadows, the
 * URL each WebView was asked to load. The school test opens the main screen from a push tap. It
 * then builds the riverandlake tab's activity from the tab's content intent, opens the school page
 * and calls the page's WebViewClient by hand to see loadingView shown and hidden. The agreement
 * test goes from login through registration to the agreement screen.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.fentalin.minovik.R;
import minovik.android.AppTest;

/** The stock-market school and the user agreement: web pages in the app's WebView. */
public class WebPagesTest extends AppTest {

	@Test
	public void theSchoolLoadsItsPageBehindTheLoadingView() {
		MainActivity main = MainScreenTest.openFromPush();
		// The tab's content intent is read from its spec and built directly, which gives
		// HomePageActivity as the tab would show it.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("riverandlake")).getContentAsIntent();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, tab).setup().get();
		home.findViewById(R.id.radioBtn_gsxt).performClick();
		StockMarketSchoolActivity school = (StockMarketSchoolActivity) nextStarted(home);
		WebView page = (WebView) school.findViewById(R.id.webview);
		// Robolectric's WebView fetches nothing. Its shadow only records the last URL passed to
		// loadUrl.
		assertEquals("http://wp.marketapp.example/start", shadowOf(page).getLastLoadedUrl());
		// the WebView reports the page loading, then loaded
		WebViewClient client = shadowOf(page).getWebViewClient();
		client.onPageStarted(page, "http://wp.marketapp.example/start", null);
		assertEquals(View.VISIBLE, school.loadingView.getVisibility());
		client.onPageFinished(page, "http://wp.marketapp.example/start");
		assertEquals(View.GONE, school.loadingView.getVisibility());
	}

	@Test
	public void theAgreementOpensFromRegistration() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity register = (RegisterActivity) nextStarted(login);
		register.findViewById(R.id.consentform_tv).performClick();
		// The agreement screen is the activity that a click on the consent text starts from the
		// registration screen.
		ProtocalActivity agreement = (ProtocalActivity) nextStarted(register);
		assertEquals("http://app.example/agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
