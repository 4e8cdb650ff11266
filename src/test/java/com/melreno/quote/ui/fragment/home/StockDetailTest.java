/*
 * Robolectric tests of the stock detail screen opened from the favourites list of the main screen.
 * Each test starts with openDetail, which opens the main screen through FavoritesTest, clicks a
 * row, builds the started activity with nextStarted and waits for the price header. The chart
 * checks render views into bitmaps and count pixels in colour bands, so they test what is drawn,
 * not view state; list finds the ListView inside a tab fragment. Server replies and failures come
 * from AppTest's rest and quote servers, and waitUntil polls the main looper until a condition
 * holds.
 */
package com.melreno.quote.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.fentalin.minovik.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import minovik.android.AppTest;
import minovik.android.activity.BuyStockActivity;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.StockPriceRemindActivity;
import minovik.android.fragment.StockNewsFragment;
import minovik.android.fragment.StockRoundFragment;

/** The stock detail, opened from a favourites row: quote header, stepping, charts, news, articles, buttons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailTest extends AppTest {

	static Activity openDetail() {
		IshangGuMainActivity main = FavoritesTest.openMain();
		ListView list = FavoritesTest.shownFavourites(main, 2);
		// Position 1 is the row the tests below expect to be 600000 at 17.78; no view is passed to
		// the click.
		list.performItemClick(null, 1, 1);
		Activity detail = nextStarted(main);
		// The quote arrives after the activity is set up, so the price is polled until it is not
		// empty.
		waitUntil("the quote header", () -> text(detail, R.id.nowPrice).length() > 0);
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Pixels of strong colour (the chart's red and green marks) in what the view draws. */
	static int[] redAndGreen(View view) {
		// The view must already be laid out: createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] counts = new int[2];
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int c = bitmap.getPixel(x, y);
				// A pixel counts as red for red > 180 with green and blue < 110, e.g. (224, 48,
				// 48), and as green for green > 120 with red and blue < 110, e.g. (48, 160, 48);
				// grey (128, 128, 128) counts as neither.
				if (Color.red(c) > 180 && Color.green(c) < 110 && Color.blue(c) < 110) {
					counts[0]++;
				} else if (Color.green(c) > 120 && Color.red(c) < 110 && Color.blue(c) < 110) {
					counts[1]++;
				}
			}
		}
		return counts;
	}

	/** Pixels of the 5-day average's orange in the top tenth of what the view draws. */
	static int orangeAtTheTop(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Only the top rows are scanned, e.g. rows 0 to 39 of a 400-pixel-tall view.
			for (int y = 0; y < bitmap.getHeight() / 10; y++) {
				int c = bitmap.getPixel(x, y);
				// Orange means red > 200, green 121 to 179, blue < 80: (255, 150, 0) counts, (255,
				// 200, 0) does not.
				if (Color.red(c) > 200 && Color.green(c) > 120 && Color.green(c) < 180 && Color.blue(c) < 80) {
					count++;
				}
			}
		}
		return count;
	}

	/** The list of the detail's news or articles tab. */
	static ListView list(Activity detail, Class<?> tab) {
		// The first fragment of the given class wins, and its view must already exist.
		for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				// getRefreshableView gives the ListView inside the pull-to-refresh wrapper that
				// holds the rows.
				return ((PullToRefreshBase<ListView>) fragment.getView().findViewById(R.id.listview)).getRefreshableView();
			}
		}
		// Fails the test with the class that was not found.
		throw new AssertionError("no " + tab);
	}

	@Test
	public void theDetailShowsTheQuoteAndStepsThroughTheList() {
		Activity detail = openDetail();
		assertEquals("17.78", text(detail, R.id.nowPrice));
		assertEquals("-2.25%", text(detail, R.id.fudongPrice));
		assertEquals("600000", text(detail, R.id.subtitle));
		detail.findViewById(R.id.image_next_stock).performClick();
		// The code label changes at once on the click, but the price only after the next quote is
		// received, hence the wait.
		assertEquals("000002", text(detail, R.id.subtitle));
		waitUntil("the next quote", () -> "12.89".equals(text(detail, R.id.nowPrice)));
		detail.findViewById(R.id.image_pre_stock).performClick();
		waitUntil("back to the first", () -> "17.78".equals(text(detail, R.id.nowPrice)));
		// a new intent for the second stock: the next one after it is the first again
		((StockDetailActivity) detail).onNewIntent(new Intent().putExtra("stockCode", "000002")
				.putExtra("market", 0).putExtra("stockname", "万科Ａ").putExtra("position", 1));
		detail.findViewById(R.id.image_next_stock).performClick();
		assertEquals("600000", text(detail, R.id.subtitle));
	}

	@Test
	public void theChartsDrawTheirData() {
		Activity detail = openDetail();
		View trend = detail.findViewById(R.id.zrviewtrend2);
		// Each poll renders the view afresh, and any red or green pixel means the line has been
		// drawn.
		waitUntil("the intraday line", () -> redAndGreen(trend)[0] + redAndGreen(trend)[1] > 0);
		detail.findViewById(R.id.radio_button3).performClick();
		// The null check covers the K-line view not yet being in the hierarchy after the switch.
		waitUntil("the day K-line", () -> detail.findViewById(R.id.zrviewkline) != null
				&& redAndGreen(detail.findViewById(R.id.zrviewkline))[0] > 0);
		int[] candles = redAndGreen(detail.findViewById(R.id.zrviewkline));
		// Both candle colours must show, not only red.
		assertTrue(candles[1] > 0);
		// the header above the candles names the 5-day average in its line's orange
		assertTrue(orangeAtTheTop(detail.findViewById(R.id.zrviewkline)) > 0);
		// the MACD pane draws its values in red once it has the series
		assertTrue(redAndGreen(detail.findViewById(R.id.zrviewindicator))[0] > 0);
		// back on the intraday chart, the refresh button refreshes the chart shown
		detail.findViewById(R.id.radio_button1).performClick();
		// Lets the switch back to the intraday chart settle before the progress bar is forced
		// hidden.
		FavoritesTest.idle();
		View progress = detail.findViewById(R.id.items).findViewById(R.id.progressbar);
		// Hidden first, so a VISIBLE bar afterwards can only come from the refresh click.
		progress.setVisibility(View.GONE);
		detail.findViewById(R.id.refresh_btn).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
	}

	@Test
	public void newsArticlesAndAPullToRefresh() {
		Activity detail = openDetail();
		ListView news = list(detail, StockNewsFragment.class);
		waitUntil("the news", () -> news.getCount() > 2);
		assertTrue(FavoritesTest.row(news, 1).startsWith("浦发银行发布年度业绩快报"));
		PullToRefreshBase<?> pull = detail.findViewById(R.id.pull_refresh_scrollview);
		pull.setRefreshing();
		// The reload must end before the articles tab is checked.
		waitUntil("the pull ended", () -> !pull.isRefreshing());
		ListView articles = list(detail, StockRoundFragment.class);
		waitUntil("the articles", () -> articles.getCount() > 2);
		// getChildAt counts from the first visible row, so this is the second row on screen.
		TextView praises = articles.getChildAt(1).findViewById(R.id.praise_number);
		assertEquals("12", praises.getText().toString());
		articles.getChildAt(1).findViewById(R.id.linear_praise).performClick();
		// The count only rises once the server has answered the praise.
		waitUntil("the praise", () -> "13".equals(praises.getText().toString()));
	}

	@Test
	public void financeFiguresThatFailedToLoadAreFetchedAtTheNextStart() throws Exception {
		// a first start: replies still on their way from an earlier test land first
		long settled = System.currentTimeMillis() + 1000;
		// Idles the main looper for a second so replies still due from an earlier test land before
		// the stores are cleared.
		waitUntil("a quiet start", () -> System.currentTimeMillis() > settled);
		for (String store : new String[] { "com.melreno.quote.szmd5", "com.melreno.quote.financemd5" }) {
			// Emptying both stores makes the welcome start load its lists and finance figures
			// again.
			minovik.android.AppState.application.getSharedPreferences(store, 0).edit().clear().commit();
		}
		// Only the next finance request fails; the list requests go through.
		quote.failNext(com.quote.client.packet.PacketBuilder.FINANCE);
		org.robolectric.android.controller.ActivityController<?> start = org.robolectric.Robolectric.buildActivity(minovik.android.activity.WelcomeActivity.class).setup();
		// A stored list md5 marks the start's list loading as done.
		waitUntil("the lists", () -> !com.melreno.quote.util.AppStorage.getSzmd5(minovik.android.AppState.application, "md5", "").isEmpty());
		FavoritesTest.idle();
		// The failed finance request left its md5 unset.
		assertEquals("", com.melreno.quote.util.AppStorage.getFinanceMd5(minovik.android.AppState.application, "md5", ""));
		start.pause().stop().destroy();
		Activity detail = openDetail();
		// The P/E label can only contain 25.64 if the finance figures were fetched after the
		// failed start.
		waitUntil("the P/E from the finance figures", () -> text(detail, R.id.syl_label).contains("25.64"));
	}

	@Test
	public void theButtonsOpenTradingAndRemindersAndToggleTheFavourite() {
		Activity detail = openDetail();
		detail.findViewById(R.id.buy_stock_button).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(BuyStockActivity.class.getName(), buy.getComponent().getClassName());
		// The buy screen receives the stock's market as an int extra.
		assertEquals(1, buy.getIntExtra("stockMarket", -1));
		detail.findViewById(R.id.stockremind_btn).performClick();
		Intent remind = shadowOf(detail).getNextStartedActivity();
		assertEquals(StockPriceRemindActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals("17.78", remind.getStringExtra("stockPrice"));

		TextView favourite = detail.findViewById(R.id.addstock_btn);
		// The stock opened is already a favourite, so the button offers removal.
		assertEquals("取消自选", favourite.getText().toString());
		favourite.performClick();
		waitUntil("removed", () -> "添加自选".equals(favourite.getText().toString()));
		assertEquals("自选股取消成功！", lastToastText());
		// The next add call fails with status 500 and this message, so the button text must not
		// change.
		rest.failNext("add_favorities_stock", 500, "添加失败");
		favourite.performClick();
		waitUntil("the message", () -> "添加失败".equals(lastToastText()));
		assertEquals("添加自选", favourite.getText().toString());
		favourite.performClick();
		waitUntil("added", () -> "取消自选".equals(favourite.getText().toString()));
		// Both parameters of the last add call are checked in one string.
		assertEquals("1|600000", rest.lastParams("add_favorities_stock").get("stockMarket") + "|" + rest.lastParams("add_favorities_stock").get("stockCode"));
	}
}
