/*
 * Places buy and sell orders on the simulated account by tapping the app's own keyboard, then
 * checks the amounts, the refusals and the entrust request each order sends. syncStockLists must
 * run before the search popups are used. tap and type drive the keyboard, and pickStock combines
 * them with a search. Each order's parameters are joined into one line so they can be compared at
 * once.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.util.AppStorage;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.KeyboardBase;

/** Buying and selling a stock on the simulated account, typed through the app's own keyboard. */
public class StockOrderTest extends AppTest {

	/** The start syncs the stock lists the search popups look in (to its end, so that it writes nothing later). */
	static void syncStockLists() {
		// The welcome screen runs the sync. The wait covers both stock files having content and
		// all three md5 values being stored.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		File files = AppState.application.getFilesDir();
		waitUntil("the stock lists", () -> new File(files, "SH_STOCK").length() > 0 && new File(files, "SZ_STOCK").length() > 0
				&& !AppStorage.getShmd5(AppState.application, "md5", "").isEmpty()
				&& !AppStorage.getSzmd5(AppState.application, "md5", "").isEmpty()
				&& !AppStorage.getFinanceMd5(AppState.application, "md5", "").isEmpty());
	}

	/** A finger's tap on the view. */
	static void tap(View view) {
		// Touch events are sent rather than performClick, so the view's touch listeners run as
		// they would for a finger. DOWN and UP 50 ms apart at (1, 1) make a tap, not a long press.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// The condition holds from the start, so waitUntil returns at its first check. Whatever
		// waitUntil runs before checking is what lets the tap's effects show.
		waitUntil("the tap", () -> true);
	}

	/** Taps the field, then the keys of the app's keyboard that shows for it. */
	static void type(KeyboardBase screen, EditText field, int... keys) {
		tap(field);
		// The app's keyboard window must be showing after the tap, or the key views would not be
		// there to click.
		assertTrue("the keyboard shows", screen.keyboardWindow.isShowing());
		for (int key : keys) {
			screen.keyboardView.findViewById(key).performClick();
		}
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Looks a stock up in the screen's search popup and picks the first row. */
	static void pickStock(KeyboardBase screen, EditText codeField, EditText searchField, int... keys) {
		// Tapping the code field is expected to open the search popup, and the keys then go into
		// its search field. The result list is found through the search field's root view, because
		// it sits in the popup's window, not the screen's.
		tap(codeField);
		type(screen, searchField, keys);
		ListView results = (ListView) searchField.getRootView().findViewById(R.id.list);
		waitUntil("the search results", () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
		// Picking row 0 puts that stock on the screen, which then loads its quote.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
	}

	@Test
	public void buyAStockPickedInTheSearchAtTheTypedPrice() {
		syncStockLists();
		signIn();
		// the home page and the trading account open the screen without a stock
		BuyStockActivity buy = Robolectric.buildActivity(BuyStockActivity.class,
				new Intent(AppState.application, BuyStockActivity.class)).setup().get();
		View screen = buy.getWindow().getDecorView();
		// The usable fund loads on its own, before any stock is chosen.
		waitUntil("the usable fund", () -> "812345.67".equals(text(screen, R.id.textview_usable_fund)));

		pickStock(buy, buy.stockCodeEdit, buy.searchEdit, R.id.keybtn600, R.id.keybtn000);
		waitUntil("the quote", () -> "17.78".equals(buy.priceEdit.getText().toString()));
		assertEquals("浦发银行", text(screen, R.id.textview_stockname));
		assertEquals("涨停20.01", text(screen, R.id.zhangting_tv));
		assertEquals("跌停16.37", text(screen, R.id.dieting_tv));
		// The buyable amount is the fund divided by the price, rounded down: 812345.67 / 17.78 =
		// 45688.7, so 45688.
		assertEquals("45688", text(screen, R.id.textview_buyable_amount));
		assertTrue(text(screen, R.id.sp1Text).length() > 0);

		// The quarter button rounds down to a whole hundred shares: 45688 / 4 = 11422, shown as
		// 11400. The all button below takes the buyable amount as it is.
		buy.findViewById(R.id.button_fractional_four).performClick();
		assertEquals("11400", text(screen, R.id.edit_entrust_number));
		buy.findViewById(R.id.button_all).performClick();
		assertEquals("45688", text(screen, R.id.edit_entrust_number));
		// keybtnempty clears the field before the digits, which leaves 17.5.
		type(buy, buy.priceEdit, R.id.keybtnempty, R.id.keybtn1, R.id.keybtn7, R.id.keybtnpoint, R.id.keybtn5);
		// a lower price buys more
		assertEquals("46419", text(screen, R.id.textview_buyable_amount));
		// The half button works from the new buyable amount: 812345.67 / 17.5 gives 46419, and
		// 46419 / 2 = 23209.5 rounds down to 23200.
		buy.findViewById(R.id.button_fractional_two).performClick();
		assertEquals("23200", text(screen, R.id.edit_entrust_number));

		buy.findViewById(R.id.button_buy).performClick();
		waitUntil("the order", () -> buy.isFinishing());
		assertEquals("委托买入成功", lastToastText());
		Map<String, String> order = rest.lastParams("entrust");
		// The order is a limit buy at the typed 17.5, on market 1, for stock 600000.
		assertEquals("600000|1|23200|17.5|LIMIT|BUY", order.get("stockCode") + "|" + order.get("stockMarket") + "|"
				+ order.get("entrustAmount") + "|" + order.get("entrustPrice") + "|" + order.get("priceType") + "|" + order.get("direction"));
	}

	@Test
	public void aBuyFromAHoldingRefusesBadInputAndAFailedMarketOrder() {
		ExchangeActivity account = TradingAccountTest.openAccount();
		// Holdings row 1 holds stock 000002, and its buy button opens the buy screen on it. The
		// wait also needs the loading dialog gone, so the quote is final.
		account.holdsAdapter.getView(1, null, null).findViewById(R.id.buy_stock).performClick();
		BuyStockActivity buy = (BuyStockActivity) nextStarted(account);
		View screen = buy.getWindow().getDecorView();
		waitUntil("the quote", () -> "12.89".equals(buy.priceEdit.getText().toString()) && !buy.loadingDialog.isShowing());
		assertEquals("000002", buy.stockCodeEdit.getText().toString());
		// the price steps up and down by one tick
		buy.findViewById(R.id.image_price_increase).performClick();
		assertEquals("12.90", buy.priceEdit.getText().toString());
		buy.findViewById(R.id.image_price_subtract).performClick();
		assertEquals("12.89", buy.priceEdit.getText().toString());
		EditText amount = (EditText) buy.findViewById(R.id.edit_entrust_number);

		// With an empty amount the order is refused before any request. Pressing 9 and then 000
		// twice makes 9000000, which is more than the buyable amount.
		buy.findViewById(R.id.button_buy).performClick();
		assertEquals("委托数量不能为空", lastToastText());
		type(buy, amount, R.id.keybtn9, R.id.keybtn000, R.id.keybtn000);
		buy.findViewById(R.id.button_buy).performClick();
		assertEquals("委托数量不能大于可买数量", lastToastText());
		// keybtnempty and then 300 replace the amount with 300. The price checks follow: a lone
		// point is badly formed, 0 is refused, and 12 is left in place.
		type(buy, amount, R.id.keybtnempty, R.id.keybtn300);
		type(buy, buy.priceEdit, R.id.keybtnempty, R.id.keybtnpoint);
		buy.findViewById(R.id.button_buy).performClick();
		assertEquals("输入内容格式不正确!", lastToastText());
		type(buy, buy.priceEdit, R.id.keybtnempty, R.id.keybtn0);
		buy.findViewById(R.id.button_buy).performClick();
		assertEquals("委托价格必须大于0", lastToastText());
		type(buy, buy.priceEdit, R.id.keybtnempty, R.id.keybtn1, R.id.keybtn2);

		View marketBuy = buy.findViewById(R.id.button_market_buy);
		// The first market buy fails and the button must be enabled again. The second succeeds,
		// and the failing mine_holds reply after it shows that the account reloads its holdings
		// once the order is placed.
		rest.failNext("entrust", 2001, "已收市");
		marketBuy.performClick();
		waitUntil("the refusal", () -> "已收市".equals(lastToastText()));
		assertTrue("the market buy can be tried again", marketBuy.isEnabled());
		rest.failNext("mine_holds", 2004, "持仓稍后再看");
		marketBuy.performClick();
		waitUntil("the order", () -> buy.isFinishing());
		waitUntil("the account reloaded", () -> "持仓稍后再看".equals(lastToastText()));
		Map<String, String> order = rest.lastParams("entrust");
		// The market buy sends no price type and the quoted 12.89 as its price, not the typed 12.
		// Stock 000002 goes out on market 0.
		assertEquals("000002|0|300|12.89||BUY", order.get("stockCode") + "|" + order.get("stockMarket") + "|"
				+ order.get("entrustAmount") + "|" + order.get("entrustPrice") + "|" + order.get("priceType") + "|" + order.get("direction"));
	}

	@Test
	public void aTradeRecordOfAStockGodOpensTheBuyForItsStock() {
		StockGodTest.signInWithSummary();
		StockGodDetail detail = StockGodTest.openDetail("u2001");
		View trades = detail.stockTradeFragment.getView();
		waitUntil("trade records", () -> StockGodTest.rows(trades) == 1);
		ListView list = StockGodTest.list(trades);
		// The buy button sits in the first trade row after the headers, and it opens the buy
		// screen on that record's stock.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.button_buy).performClick();
		BuyStockActivity buy = (BuyStockActivity) nextStarted(detail);
		waitUntil("the quote", () -> "17.78".equals(buy.priceEdit.getText().toString()) && !buy.loadingDialog.isShowing());
		assertEquals("600000", buy.stockCodeEdit.getText().toString());
	}

	@Test
	public void sellAHoldingAndTheAccountReloads() {
		ExchangeActivity account = TradingAccountTest.openAccount();
		// Holding row 0 is 600000 with 5000 shares, which is the sellable amount the screen shows.
		account.holdsAdapter.getView(0, null, null).findViewById(R.id.sell_btn).performClick();
		SellStockActivity sell = (SellStockActivity) nextStarted(account);
		View screen = sell.getWindow().getDecorView();
		waitUntil("the quote", () -> "17.78".equals(sell.priceEdit.getText().toString()));
		assertEquals("5000", text(screen, R.id.textview_sellable_amount));
		assertEquals("涨停20.01", text(screen, R.id.zhangting_tv));
		EditText quantity = (EditText) sell.findViewById(R.id.edit_entrust_number);
		// A quarter of the 5000 sellable is exactly 1250, with no rounding.
		sell.findViewById(R.id.button_fractional_four).performClick();
		assertEquals("1250", quantity.getText().toString());
		// keybtnempty, 1 and 000 set the quantity to 1000.
		type(sell, quantity, R.id.keybtnempty, R.id.keybtn1, R.id.keybtn000);
		sell.findViewById(R.id.image_price_increase).performClick();
		assertEquals("17.79", sell.priceEdit.getText().toString());
		// A point after 17.79 leaves the price badly formed, so the sell is refused. The minus
		// step then brings the price back to 17.78, the price the order carries.
		type(sell, sell.priceEdit, R.id.keybtnpoint);
		sell.findViewById(R.id.button_sell).performClick();
		assertEquals("输入内容格式不正确!", lastToastText());
		sell.findViewById(R.id.image_price_subtract).performClick();

		// The last mine_records parameters are kept, so that a newer request, compared by
		// identity, shows the account has reloaded its records.
		Map<String, String> recordsBefore = rest.lastParams("mine_records");
		sell.findViewById(R.id.button_sell).performClick();
		waitUntil("the order", () -> sell.isFinishing());
		assertEquals("委托卖出股票成功", lastToastText());
		Map<String, String> order = rest.lastParams("entrust");
		assertEquals("600000|1|1000|17.78|LIMIT|SELL", order.get("stockCode") + "|" + order.get("stockMarket") + "|"
				+ order.get("entrustAmount") + "|" + order.get("entrustPrice") + "|" + order.get("priceType") + "|" + order.get("direction"));
		waitUntil("the account reloaded", () -> rest.lastParams("mine_records") != recordsBefore);
	}

	@Test
	public void sellAnotherStockPickedInTheSearchAtTheMarketPrice() {
		syncStockLists();
		signIn();
		// the stock detail opens the screen without the sellable amount
		Intent intent = new Intent(AppState.application, SellStockActivity.class);
		// Only the stock and its market are passed, so the screen must fetch the 5000 sellable
		// itself.
		intent.putExtra("stockCode", "600000");
		intent.putExtra("stockName", "浦发银行");
		intent.putExtra("stockMarket", 1);
		SellStockActivity sell = Robolectric.buildActivity(SellStockActivity.class, intent).setup().get();
		View screen = sell.getWindow().getDecorView();
		waitUntil("the holding", () -> "5000".equals(text(screen, R.id.textview_sellable_amount)));

		// Picking 000002 switches the screen to that stock. Both its 6000 sellable and its 12.89
		// quote are waited for.
		pickStock(sell, sell.stockCodeEdit, sell.searchEdit, R.id.keybtn000, R.id.keybtn002);
		waitUntil("the other stock's holding and quote", () -> "6000".equals(text(screen, R.id.textview_sellable_amount))
				&& "12.89".equals(sell.priceEdit.getText().toString()));
		assertEquals("万科Ａ", text(screen, R.id.textview_stockname));

		EditText quantity = (EditText) sell.findViewById(R.id.edit_entrust_number);
		// 7 then 000 gives 7000, which is over the 6000 sellable, so the market sell is refused
		// before any request. 6000 then passes.
		type(sell, quantity, R.id.keybtn7, R.id.keybtn000);
		sell.findViewById(R.id.button_market_sell).performClick();
		assertEquals("委托数量不能大于可卖数量", lastToastText());
		type(sell, quantity, R.id.keybtnempty, R.id.keybtn6, R.id.keybtn000);
		View marketSell = sell.findViewById(R.id.button_market_sell);
		// The failure must leave the market sell enabled for the retry that follows.
		rest.failNext("entrust", 2003, "停牌");
		marketSell.performClick();
		waitUntil("the refusal", () -> "停牌".equals(lastToastText()));
		assertTrue("the market sell can be tried again", marketSell.isEnabled());
		marketSell.performClick();
		waitUntil("the order", () -> sell.isFinishing());
		Map<String, String> order = rest.lastParams("entrust");
		// As with the market buy, no price type is sent and the price is the quoted 12.89.
		assertEquals("000002|0|6000|12.89||SELL", order.get("stockCode") + "|" + order.get("stockMarket") + "|"
				+ order.get("entrustAmount") + "|" + order.get("entrustPrice") + "|" + order.get("priceType") + "|" + order.get("direction"));
	}
}
