/*
 * Drives SearchActivity through its own key pad and through typed text. It checks the rows found
 * and what a row does: open the detail, add to favourites, or, in picker mode, return the stock.
 * Results arrive later, so each check waits for the list's adapter to fill.
 */
package com.melreno.quote.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.IshangGuMainActivity;

/** The stock search, opened from the favourites page's add icon, and as the publish screen's picker. */
public class SearchTest extends AppTest {

	/**
	 * The list has no adapter until the first results arrive, which is why both checks are needed.
	 */
	private static ListView search(Activity search, String input) {
		((EditText) search.findViewById(R.id.search_edit)).setText(input);
		ListView list = search.findViewById(R.id.list);
		waitUntil("the results for " + input, () -> list.getAdapter() != null && list.getCount() > 0);
		return list;
	}

	@Test
	public void searchesByCodeNameAndLettersThenOpensOrAddsAStock() {
		IshangGuMainActivity main = FavoritesTest.openMain();
		FavoritesTest.shownFavourites(main, 2);
		main.findViewById(R.id.iv_title_right).performClick();
		Activity search = nextStarted(main);
		// Clicking the field brings up the custom key pad, which is reached through keyboardView.
		search.findViewById(R.id.search_edit).performClick();
		android.view.View keys = ((SearchActivity) search).keyboardView;
		// The 600 key enters a whole prefix, so with 0, 3 and 6 the code 600036 is typed and
		// matches one row.
		for (int key : new int[] { R.id.keybtn600, R.id.keybtn0, R.id.keybtn3, R.id.keybtn6 }) {
			keys.findViewById(key).performClick();
		}
		ListView list = search.findViewById(R.id.list);
		waitUntil("the code's row", () -> list.getAdapter() != null && list.getCount() == 1);
		assertEquals("招商银行 600036", FavoritesTest.row(list, 0));
		assertEquals("浦发银行 600000", FavoritesTest.row(search(search, "浦发"), 0));
		// the letter keys search the pinyin initials
		((SearchActivity) search).searchEdit.setText("");
		// The abc key swaps in the letter pad, so keyboardView is read again before its keys are
		// used.
		keys.findViewById(R.id.keybtnabc).performClick();
		keys = ((SearchActivity) search).keyboardView;
		for (int key : new int[] { R.id.keybtnz_en, R.id.keybtng_en, R.id.keybtnp_en }) {
			keys.findViewById(key).performClick();
		}
		waitUntil("the letters' row", () -> FavoritesTest.row(list, 0).startsWith("中国平安"));
		assertEquals(1, list.getCount());
		assertEquals("中国平安 601318", FavoritesTest.row(list, 0));
		// The first add fails and must leave the stored favourites unchanged; the second succeeds
		// and stores market 1 with the code.
		rest.failNext("add_favorities_stock", 500, "已达上限");
		list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
		waitUntil("refused", () -> "自选股添加失败！".equals(lastToastText()));
		assertTrue(!com.melreno.quote.util.AppStorage.getMyStock(search).contains("1|601318,"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
		waitUntil("added", () -> "自选股添加成功！".equals(lastToastText()));
		assertEquals("601318", rest.lastParams("add_favorities_stock").get("stockCode"));
		assertTrue(com.melreno.quote.util.AppStorage.getMyStock(search).contains("1|601318,"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("market", -1));
		assertEquals("601318", detail.getStringExtra("stockCode"));
	}

	@Test
	public void asThePublishPickerItReturnsTheStock() {
		FavoritesTest.openMain();
		Intent intent = new Intent(AppState.application, SearchActivity.class);
		// Setting fromPage to the publish screen's page name makes the search a picker: rows hide
		// their add button, and a click finishes with the stock as the result.
		intent.putExtra("fromPage", minovik.android.activity.PublishedActivity.pageName);
		Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView list = search(search, "000002");
		assertEquals(android.view.View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.add).getVisibility());
		list.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		// The result wraps the name and the market-prefixed code in dollar signs.
		assertEquals("$万科Ａ(SZ000002)$", shadowOf(search).getResultIntent().getStringExtra("stock"));
	}
}
