/*
 * Robolectric tests of the home page, drawn in native graphics mode so screenshot produces real
 * pixels. open signs in, builds the main screen and then the home page with an intent from it, and
 * waits for trends, hot topics and banners to load. pullUp and offsetAfterAFailedPullUp are public
 * and static, and ContestTest uses the second for its own list; it detects each new request by
 * comparing rest.lastParams by reference. The share test installs a package and reads the request
 * captured by the app's WeChat API object.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Map;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melreno.quote.ui.fragment.home.SearchActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import minovik.android.AppState;
import minovik.android.AppTest;

/** The home page: banners, header buttons, hot topics, paged trade trends and the WeChat share. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest extends AppTest {

	/** Scrolls a pull-to-refresh list to its end and pulls it on by the finger, as a user loads the next page. */
	public static void pullUp(PullToRefreshBase<? extends ListView> view) {
		// The list is put at its last row and the looper drained, so the drag starts from the end.
		view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// The drag starts at the view's centre and goes 40 px up every 10 ms for ten moves, then
		// lifts 400 px up at 120 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	/** Pulls up for the next page, whose request the test made fail, and once that has ended pulls up again: the offset then asked for. */
	public static String offsetAfterAFailedPullUp(PullToRefreshBase<? extends ListView> view, String endpoint) {
		waitUntil("the list at rest", () -> !view.isRefreshing());
		// Kept by reference: the wait below ends once the recorded map is a different object, i.e.
		// a new request was made.
		Map<String, String> before = rest.lastParams(endpoint);
		pullUp(view);
		// Both the new request and the end of refreshing are needed before the second pull can
		// start.
		waitUntil("the failed pull-up ended", () -> rest.lastParams(endpoint) != before && !view.isRefreshing());
		Map<String, String> failed = rest.lastParams(endpoint);
		pullUp(view);
		waitUntil("the next pull-up's request", () -> rest.lastParams(endpoint) != failed);
		// The offset the second pull asked for, which the callers compare to the page that failed.
		return rest.lastParams(endpoint).get("offset");
	}

	/** The class of the screen the activity asked for last. */
	static String started(Activity from) {
		// getNextStartedActivity consumes the intent, so each call sees only what was started
		// since the last one; null when nothing was.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Kept so a test can check which tab of the main screen is current.
	 */
	private MainActivity main;

	/** The home page as the first tab of the main screen opens it. */
	private HomePageActivity open() {
		// The session is stored before either activity is created.
		signIn();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(main, HomePageActivity.class)).setup().get();
		// The three parts load separately, so all three are awaited.
		waitUntil("trends, hot topics and banners", () -> home.tradeTrends.size() == 1
				&& home.rmHotLayout.getChildCount() == 2 && home.adViewPager.getAdapter() != null);
		return home;
	}

	@Test
	public void homePageLoadsAndOpensWhatItShows() throws Exception {
		HomePageActivity home = open();
		screenshot(home, "homepage");
		// The banners scroll by themselves once loaded.
		assertTrue(home.isAutoScrolling);
		ListView list = home.listView.getRefreshableView();
		// a tap on the header row opens nothing
		list.performItemClick(null, 1, 0);
		assertEquals(null, started(home));
		// Position 2 is the first trend row, which opens that user's detail.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(StockGodDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("u2001", detail.getStringExtra("userId"));

		home.rmHotLayout.getChildAt(1).performClick();
		Intent topic = shadowOf(home).getNextStartedActivity();
		assertEquals(TopicsArticleActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("#创业板#", topic.getStringExtra("topicTitle"));

		// the banner's link opens the topic it names
		ViewPager banners = home.adViewPager;
		banners.getChildAt(0).performClick();
		Intent banner = shadowOf(home).getNextStartedActivity();
		// The banner intent is matched by resolving it through the package manager rather than by
		// its component.
		assertEquals(TopicsArticleActivity.class.getName(),
				home.getPackageManager().resolveActivity(banner, 0).activityInfo.name);
		// Starting the resolved intent checks that the topic it names actually loads.
		TopicsArticleActivity opened = Robolectric.buildActivity(TopicsArticleActivity.class, banner).setup().get();
		waitUntil("the banner's topic", () -> "#银行股#".equals(opened.headerTitle.getText().toString()));

		// Parallel arrays: button i must open screen i, and since started consumes each intent
		// every check sees only its own click.
		int[] buttons = { R.id.radioBtn_left, R.id.radioBtn_right, R.id.radiobtn_topic, R.id.radioBtn_gsxt,
				R.id.radioBtn_gsds, R.id.radioBtn_gsbd, R.id.radioBtn_wdgs, R.id.radioBtn_programtrading, R.id.lookmorebtn };
		Class<?>[] screens = { MyStockGod.class, StockMainActivity.class, TopicsActivity.class,
				StockMarketSchoolActivity.class, ContestActivity.class, StockGodRecommendMore.class, MyStockGod.class,
				ProgramTradingActivity.class, TopicsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			list.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(home));
		}
		// This button switches the main screen to its second tab instead of starting a screen.
		list.findViewById(R.id.radioBtn_stockremind).performClick();
		waitUntil("the favourites tab", () -> main.getTabHost().getCurrentTab() == 1);
		home.findViewById(R.id.linear_title_right).performClick();
		// The popup opened by the title's right button.
		PopupWindow popup = shadowOf(AppState.application).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.searchstock_linear).performClick();
		assertEquals(SearchActivity.class.getName(), started(home));
		home.findViewById(R.id.linear_title_right).performClick();
		// The popup reference from the first click is used again after reopening.
		popup.getContentView().findViewById(R.id.searchholds_linear).performClick();
		assertEquals(SearchHoldsActivity.class.getName(), started(home));
	}

	@Test
	public void trendsPageOnAndEndWithAToastWhileAFailedReloadStopsTheSpinner() {
		HomePageActivity home = open();
		pullUp(home.listView);
		// A second page brings nothing new, which the list reports with this toast.
		waitUntil("the end of the list", () -> "没有更多数据可供加载了".equals(lastToastText()));
		assertFalse(home.listView.isRefreshing());

		rest.failNext("api_trade_trends", 500, "行情服务繁忙");
		home.listView.setRefreshing();
		waitUntil("the failure shown", () -> "行情服务繁忙".equals(lastToastText()));
		assertFalse(home.listView.isRefreshing());
		// The failed reload keeps the trend already shown.
		assertEquals(1, home.tradeTrends.size());

		// a full page whose next page fails: the next pull-up asks for that page again
		home.pageSize = 1;
		rest.failNext("api_trade_trends", 1007, "动态服务繁忙");
		// With pageSize 1 and one trend loaded, the failed next page is asked for again at offset
		// 1.
		assertEquals("1", offsetAfterAFailedPullUp(home.listView, "api_trade_trends"));
	}

	@Test
	public void shareSendsThePageLinkToWeChatOrSaysWeChatIsMissing() {
		HomePageActivity home = open();
		home.findViewById(R.id.linear_title_right).performClick();
		shadowOf(AppState.application).getLatestPopupWindow().getContentView().findViewById(R.id.sharetowx).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sharetofriend).performClick();
		// Without the WeChat package installed, sharing only shows this toast.
		assertEquals("您的手机还没有安装微信,暂时不支持该操作", lastToastText());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package of that name lets the share go on.
		shadowOf(home.getPackageManager()).installPackage(weChat);
		StandInWXAPI api = (StandInWXAPI) AppState.application.wxApi;
		api.supportApi = 553779201;
		home.shareDialog.show();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_friendround).performClick();
		// The request the app sent, as captured by the API object.
		SendMessageToWX.Req req = (SendMessageToWX.Req) api.lastRequest;
		assertNotNull(req);
		// The friends-round button sends with scene 1.
		assertEquals(1, req.scene);
		String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		assertTrue(url, url.startsWith(getString(R.string.minovikHost)));
		// Sending closes the share dialog.
		assertFalse(home.shareDialog.isShowing());
	}

	private static String getString(int id) {
		return AppState.application.getString(id);
	}
}
