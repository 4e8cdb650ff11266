/*
 * Drives the exchange account screen under Robolectric against the scripted rest server from
 * AppTest. Each test signs in and waits for the first pages through openAccount, then clicks,
 * pulls or drags views and asserts on shown text, toasts and the parameters the last request to an
 * endpoint carried. rest.failNext and rest.serverErrorNext arm a failure for the next call to the
 * named endpoint, so each is set just before the action that must see it, and the attempt after it
 * succeeds. The helpers rows, row and text read list contents and view text for the assertions.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import minovik.android.AppState;
import minovik.android.AppTest;

/** The trading account with its three pages, sharing its profit, cancelling an order and recharging the fund. */
public class TradingAccountTest extends AppTest {

	/** Signs in and opens the account as the main screen's "exchange" tab does. */
	static ExchangeActivity openAccount() {
		// Signing in first gives the screen a user; the share test later expects that user's id,
		// u1001, at the end of the profit share URL.
		StockGodTest.signInWithSummary();
		ExchangeActivity account = Robolectric.buildActivity(ExchangeActivity.class,
				new Intent(AppState.application, ExchangeActivity.class)).setup().get();
		// Setup only starts the loads, so this waits until the holdings adapter has 2 items, the
		// orders list 1 row and the records list a full page of 20, giving every test the same
		// loaded state.
		waitUntil("the account's pages", () -> account.holdsAdapter.getCount() == 2
				&& rows(account.entrustList) == 1 && rows(account.recordList) == 20);
		return account;
	}

	/**
	 * Counts only data rows by removing the header and footer views the ListView adds; for
	 * example, 23 items with one header and two footers give 20.
	 */
	static int rows(PullToRefreshBase<ListView> list) {
		ListView view = list.getRefreshableView();
		return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** The view of a row of a page's list, as the list shows it. */
	static View row(ListView list, int row) {
		// The row index is shifted by the header count because, with headers present, ListView's
		// adapter includes them; a null convertView makes the adapter build a fresh row view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
	}

	/**
	 * getText fails with NullPointerException if the view has no such id, and the cast fails if
	 * the view is not a TextView.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void accountShowsSummaryAndPagesAndReloads() {
		ExchangeActivity account = openAccount();
		// the records tab
		((ViewPager) account.findViewById(R.id.viewpager)).setCurrentItem(2);
		// The wait's label names counted numbers: total_money is waited for by its 1025345.
		// prefix, and money_banlance is likewise matched by prefix, while the profit and rate are
		// checked exactly.
		waitUntil("the counted numbers", () -> text(account.getWindow().getDecorView(), R.id.total_money).startsWith("1025345."));
		assertEquals("12876.50", text(account.getWindow().getDecorView(), R.id.holdprofttv));
		assertEquals("6.43%", text(account.getWindow().getDecorView(), R.id.holdyk_tv));
		assertTrue(text(account.getWindow().getDecorView(), R.id.money_banlance).startsWith("812345."));
		assertEquals("浦发银行", text(account.holdsAdapter.getView(0, null, null), R.id.stockname));
		assertEquals("招商银行(600036)", text(row(account.entrustList.getRefreshableView(), 0), R.id.lefttoptv));
		assertEquals("万科Ａ(000002)", text(row(account.recordList.getRefreshableView(), 1), R.id.lefttoptv));

		// a full page of 20: pulling up the records loads the next; after a short page, no more
		// (a failed pull-up first: the next pull-up asks for that page again)
		rest.serverErrorNext("mine_records", 500);
		// The records endpoint answers 500 once, so this pull-up fails; the list must stop
		// refreshing before setRefreshing can start the next load.
		HomePageTest.pullUp(account.recordList);
		waitUntil("the failed pull-up ended", () -> !account.recordList.isRefreshing());
		account.recordList.setRefreshing();
		waitUntil("the next page", () -> rows(account.recordList) == 21 && !account.recordList.isRefreshing());
		// Offset 20 equals the row count of the first page, so the failed pull-up did not move the
		// paging position on.
		assertEquals("20", rest.lastParams("mine_records").get("offset"));
		account.recordList.setRefreshing();
		// The second page held one row, fewer than 20; the next pull-up only shows the end-of-data
		// toast and the list stays at 21 rows.
		waitUntil("the end of the records", () -> "没有更多数据可供加载了".equals(lastToastText()));
		assertEquals(21, rows(account.recordList));

		// after an order the records show the first page again, not twice
		Map<String, String> before = rest.lastParams("mine_records");
		// Message 100 on the activity's static handler starts the reload that follows an order.
		ExchangeActivity.handler.sendEmptyMessage(100);
		waitUntil("the reload", () -> rest.lastParams("mine_records") != before);
		try {
			// The pause gives a second, duplicate page time to arrive, so the 20-row check cannot
			// pass before an appended page lands.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		waitUntil("the first page once", () -> rows(account.recordList) == 20);

		// pulling the panel down reloads the summary, holdings and orders
		rest.failNext("entrustment", 1002, "委托查询失败");
		// The orders call is armed to fail during the pull-down reload, and its server message
		// must reach a toast.
		account.refreshScrollView.setRefreshing();
		waitUntil("the reload's refusal", () -> "委托查询失败".equals(lastToastText()));
	}

	@Test
	public void dragTheTopPanelUp() {
		ExchangeActivity account = openAccount();
		ViewGroup panel = (ViewGroup) account.findViewById(R.id.drag_layout);
		View content = panel.getChildAt(1);
		int top = content.getTop();
		// Drags from 100 px below the content's top up to y 0; with a top of 400, the wait ends
		// once the content's top falls below 200.
		drag(panel, top + 100, 0);
		waitUntil("the panel collapsed", () -> content.getTop() < top / 2);
	}

	static void drag(View view, int fromY, int toY) {
		// All events share down time t so they form one gesture: one down, ten evenly spaced moves
		// 10 ms apart and an up at t + 120. From 500 to 0 the moves land at 450, 400, and so on to
		// 0.
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void shareTheHoldingsProfitThroughWeChat() {
		ExchangeActivity account = openAccount();
		// The share text comes from the loaded profit, so the share menu is opened only after
		// emptyText is filled.
		waitUntil("the profit text", () -> !account.emptyText.isEmpty());
		account.findViewById(R.id.iv_title_right).performClick();
		// no WeChat on the phone
		ShadowDialog.getLatestDialog().findViewById(R.id.share_friendround).performClick();
		assertEquals("您的手机还没有安装微信,暂时不支持该操作", lastToastText());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package named com.tencent.mm and setting supportApi on the app's wxApi lets
		// the second attempt send a request, which the api keeps in lastRequest.
		shadowOf(AppState.application.getPackageManager()).installPackage(weChat);
		StandInWXAPI api = (StandInWXAPI) AppState.application.wxApi;
		api.supportApi = 553779201;
		account.findViewById(R.id.iv_title_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_friendround).performClick();
		SendMessageToWX.Req timeline = (SendMessageToWX.Req) api.lastRequest;
		// Scene 1 is the WeChat SDK's timeline; the title shows the profit as 12876.5, without the
		// trailing zero that holdprofttv shows.
		assertEquals(1, timeline.scene);
		assertEquals("我的持仓盈利12876.5元，收益率6.43%", timeline.message.title);
		// The media object is printed only as the failure message; the check itself is on the URL
		// ending with the signed-in user's id.
		assertTrue(timeline.message.mediaObject.toString(), account.profitShareUrl.endsWith("userId=u1001"));

		account.findViewById(R.id.iv_title_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sharetofriend).performClick();
		SendMessageToWX.Req chat = (SendMessageToWX.Req) api.lastRequest;
		// Scene 0 is the chat session, where the profit sentence moves to the description under a
		// fixed title.
		assertEquals(0, chat.scene);
		assertEquals("我的持仓收益", chat.message.title);
		assertEquals(timeline.message.title, chat.message.description);
	}

	@Test
	public void cancelAnOrderAfterConfirming() {
		ExchangeActivity account = openAccount();
		ListView orders = account.entrustList.getRefreshableView();
		// The first cancel is refused with code 1003 and the order must stay listed; the second
		// attempt goes through.
		rest.failNext("trade_cancel", 1003, "该委托已成交");
		row(orders, 0).findViewById(R.id.button_chedan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitUntil("the refusal", () -> "该委托已成交".equals(lastToast()));
		assertEquals(1, rows(account.entrustList));

		row(orders, 0).findViewById(R.id.button_chedan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitUntil("the cancel", () -> "该委托撤单成功".equals(lastToast()));
		// The cancel sends t3001, the id of the single listed order.
		assertEquals("t3001", rest.lastParams("trade_cancel").get("tradeId"));
		// the account reloads: the stand-in still lists the order
		waitUntil("the orders reloaded", () -> rows(account.entrustList) == 1);
	}

	@Test
	public void rechargeTheFundWithGoldCoins() {
		ExchangeActivity account = openAccount();
		account.findViewById(R.id.fund_recharge).performClick();
		// nextStarted returns the activity that the click started.
		FundRechargeActivity recharge = (FundRechargeActivity) nextStarted(account);
		// The top text is waited on until the coins have loaded, then expected to hold 120000.
		waitUntil("the coins", () -> text(recharge.getWindow().getDecorView(), R.id.textViewtop).contains("120"));
		assertTrue(text(recharge.getWindow().getDecorView(), R.id.textViewtop).contains("120000"));
		View exchange = recharge.findViewById(R.id.exchange_gold_button);
		EditText coins = (EditText) recharge.findViewById(R.id.input_gold_number_edittext);

		exchange.performClick();
		assertEquals("输入的金币数不允许为空", lastToastText());
		// Typing alone raises the not-enough-coins toast for 121, so the check runs as the text
		// changes, and the following click must leave the screen open.
		coins.setText("121");
		assertEquals("您的金币不足", lastToastText());
		exchange.performClick();
		assertFalse(recharge.isFinishing());

		// 25 coins show 25000 fund, which is 1000 fund per coin.
		coins.setText("25");
		assertEquals("25000", text(recharge.getWindow().getDecorView(), R.id.exchange_fund_number));
		// The first exchange is refused with code 1004 and the screen stays; the second succeeds,
		// finishes the screen and sends goldcoins 25.
		rest.failNext("buy_capital", 1004, "兑换暂停");
		exchange.performClick();
		waitUntil("the refusal", () -> "兑换暂停".equals(lastToastText()));
		exchange.performClick();
		waitUntil("the recharge", () -> recharge.isFinishing());
		assertEquals("兑换金币成功", lastToastText());
		assertEquals("25", rest.lastParams("buy_capital").get("goldcoins"));
	}
}
