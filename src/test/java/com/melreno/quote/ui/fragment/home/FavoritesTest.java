/*
 * Drives the favourites list of the home screen under Robolectric, using AppTest's rest fixture
 * for the replies. Rows are read by rendering adapter views. openMain, row and shownFavourites are
 * shared with MarketTest and SearchTest. Each test reaches a list with quotes, acts through clicks
 * or listeners, and uses waitUntil for the outcome, because replies arrive later.
 */
package com.melreno.quote.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.fentalin.minovik.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.StockPriceRemindActivity;

/** The favourites page of the main screen: live quotes, sorting, delete, and the screens a row opens. */
public class FavoritesTest extends AppTest {

	/** The main screen after the start path's stock sync, with its favourites shown. */
	static IshangGuMainActivity openMain() {
		// File.length is 0 for a missing file, so the wait covers both stock files not yet
		// existing and still being empty.
		signIn();
		Robolectric.buildActivity(minovik.android.activity.WelcomeActivity.class).setup();
		waitUntil("the stock lists", () -> AppState.application.getFileStreamPath("SZ_STOCK").length() > 0
				&& AppState.application.getFileStreamPath("FINANCE_DATA").length() > 0);
		return Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
	}

	/** The texts a list row shows, as the app's adapter draws it. */
	static String row(ListView list, int position) {
		StringBuilder text = new StringBuilder();
		// With a null convertView, getView builds a fresh row, so the text reflects the adapter's
		// current data.
		collect(list.getAdapter().getView(position, null, list), text);
		// A Button is a TextView, so the delete button's label is collected too and is removed
		// here.
		return text.toString().replaceAll("\\s+", " ").replace(" 删除", "").trim();
	}

	/**
	 * Texts are appended depth-first, in the order of the view tree.
	 */
	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	static void idle() {
		// This runs the paused main looper's tasks that fall due in the next 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static ListView favourites(Activity main) {
		return ((PullToRefreshBase<ListView>) main.findViewById(R.id.mylist)).getRefreshableView();
	}

	static ListView shownFavourites(Activity main, int rows) {
		ListView list = favourites(main);
		// The list counts one extra row at position 0, so the favourites start at 1; a decimal
		// point in row 1 means its quote has arrived.
		waitUntil(rows + " favourites with quotes", () -> list.getCount() == rows + 1 && row(list, 1).contains("."));
		return list;
	}

	@Test
	public void favouritesShowLiveQuotesSortedByTheHeader() {
		IshangGuMainActivity main = openMain();
		ListView list = shownFavourites(main, 2);
		assertEquals("浦发银行 600000 17.78 -2.25%", row(list, 1));
		assertEquals("万科Ａ 000002 12.89 +3.20%", row(list, 2));
		// the change column: the biggest rise first, then the other way round
		main.findViewById(R.id.layout3).performClick();
		waitUntil("rise first", () -> row(list, 1).startsWith("万科Ａ"));
		main.findViewById(R.id.layout3).performClick();
		waitUntil("fall first", () -> row(list, 1).startsWith("浦发银行"));
		// a tap on a change cell switches the column to the change amount, then the amplitude in %
		View changeCell = list.getAdapter().getView(1, null, list).findViewById(R.id.TextViewPer);
		// changeCell comes from a fresh getView, yet its click changes the mode for the whole list
		// and for the header column.
		changeCell.performClick();
		assertEquals("涨跌额", ((TextView) main.findViewById(R.id.TextViewCol3)).getText().toString());
		assertEquals("浦发银行 600000 17.78 -0.41", row(list, 1));
		changeCell.performClick();
		assertEquals("浦发银行 600000 17.78 4.34%", row(list, 1));
	}

	@Test
	public void longPressDeletesAFavouriteAfterConfirmingItsReminder() {
		IshangGuMainActivity main = openMain();
		ListView list = shownFavourites(main, 2);
		// 万科Ａ has a reminder: the delete asks first
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) confirm.findViewById(R.id.message_tv)).getText().toString().startsWith("当前股票万科Ａ"));
		confirm.findViewById(R.id.btn_confirm).performClick();
		// Two rows remain: the extra row at position 0 and the other favourite.
		waitUntil("the row removed", () -> list.getCount() == 2);
		assertEquals("自选股删除成功！", lastToastText());
		// The removal sends the stocks as JSON text, and the stored string keeps only the
		// remaining entry.
		assertTrue(rest.lastParams("remove_favorities_stock").get("stocks").contains("\"stockCode\":\"000002\""));
		assertEquals("1|600000,", com.melreno.quote.util.AppStorage.getMyStock(main));
		// a refused delete keeps the row and shows the server's message
		rest.failNext("remove_favorities_stock", 500, "删除失败");
		// No confirmation is clicked here, so the delete goes straight to the failing request.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
		waitUntil("the message", () -> "删除失败".equals(lastToastText()));
		assertEquals(2, list.getCount());
	}

	@Test
	public void aRowOpensTheDetailAndItsIconTheReminders() {
		IshangGuMainActivity main = openMain();
		ListView list = shownFavourites(main, 2);
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("000002", detail.getStringExtra("stockCode"));
		assertEquals(0, detail.getIntExtra("market", -1));
		// position is the index among the favourites, one less than the list position, and
		// pageStocks carries all of them.
		assertEquals(1, detail.getIntExtra("position", -1));
		assertEquals(2, AppState.application.pageStocks.size());

		// The reminder icon of row 1 passes that row's price and change text.
		list.getAdapter().getView(1, null, list).findViewById(R.id.remind_image).performClick();
		Intent remind = shadowOf(main).getNextStartedActivity();
		assertEquals(StockPriceRemindActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals("17.78", remind.getStringExtra("stockPrice"));
		assertEquals("-2.25%", remind.getStringExtra("stockZF"));
	}

	@Test
	public void theStockScreenHostsTheFavouritesAndTheMarketAndOpensTheSearch() {
		signIn();
		Activity stocks = Robolectric.buildActivity(minovik.android.activity.StockMainActivity.class).setup().get();
		shownFavourites(stocks, 2);
		// button_two swaps the favourites for the market list, and idle lets the switch finish
		// before visibility is checked.
		stocks.findViewById(R.id.button_two).performClick();
		idle();
		assertTrue(stocks.findViewById(R.id.category_items).isShown());
		assertTrue(!stocks.findViewById(R.id.mylist).isShown());
		stocks.findViewById(R.id.search_btn).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(stocks).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedFavouritesReplyShowsItsMessage() {
		rest.failNext("favorities_stock", 500, "自选股获取失败");
		IshangGuMainActivity main = openMain();
		waitUntil("the message", () -> "自选股获取失败".equals(lastToastText()));
		// The failed reply must also end the pull-to-refresh.
		assertEquals(false, ((PullToRefreshBase<?>) main.findViewById(R.id.mylist)).isRefreshing());
	}
}
