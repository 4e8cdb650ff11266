/*
 * Opens StockPriceRemindActivity with the five extras the stock detail passes, then waits for the
 * saved rules to load. Each rule takes two children of its layout, so the price layout's 2
 * children mean one rule. Adding and deleting rows changes only the screen. The save button sends
 * every rule as one JSON array to api_remind_save and finishes the screen only when the save
 * succeeds.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.AppTest;

/** The price reminders of one stock, opened as the stock detail's reminder button opens them. */
public class PriceRemindTest extends AppTest {

	private static StockPriceRemindActivity open() {
		signIn();
		Intent intent = new Intent(AppState.application, StockPriceRemindActivity.class);
		intent.putExtra("stockCode", "600000");
		intent.putExtra("stockName", "浦发银行");
		intent.putExtra("stockMarket", "1");
		intent.putExtra("stockPrice", "17.78");
		intent.putExtra("stockZF", "-2.25%");
		StockPriceRemindActivity remind = Robolectric.buildActivity(StockPriceRemindActivity.class, intent).setup().get();
		// Two children make one price rule, so the wait ends once the saved rule is drawn.
		waitUntil("the saved rules", () -> remind.priceBreakthroughLayout.getChildCount() == 2);
		return remind;
	}

	/**
	 * Row n starts at child 2*n, and the first child of that row holds the rule's text.
	 */
	private static String rule(ViewGroup layout, int row) {
		return ((TextView) ((ViewGroup) layout.getChildAt(2 * row)).getChildAt(0)).getText().toString();
	}

	/**
	 * Opens the price dialog, enters the text and confirms; the dialog is returned so a test can
	 * check that it stayed open after a refused entry.
	 */
	private static Dialog addPrice(StockPriceRemindActivity remind, String price) {
		remind.findViewById(R.id.price_breakthrough_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_pricethrough)).setText(price);
		dialog.findViewById(R.id.btn_confirm).performClick();
		return dialog;
	}

	@Test
	public void loadsEditsAndSavesTheRules() throws Exception {
		StockPriceRemindActivity remind = open();
		assertEquals("17.78", ((TextView) remind.findViewById(R.id.stock_current_price)).getText().toString());
		assertEquals("上涨突破  18.50", rule(remind.priceBreakthroughLayout, 0));
		assertEquals("-5%", rule(remind.dayWaveLayout, 0));
		addPrice(remind, "19.5");
		// The new rule adds two children, from 2 to 4; the assertion message is the rule text
		// itself, so a failure shows it.
		assertEquals(4, remind.priceBreakthroughLayout.getChildCount());
		assertTrue(rule(remind.priceBreakthroughLayout, 1), rule(remind.priceBreakthroughLayout, 1).endsWith("19.50"));
		// the first price rule's delete icon
		((ViewGroup) remind.priceBreakthroughLayout.getChildAt(0)).getChildAt(1).performClick();
		// Deleting the loaded 18.50 rule removes its two children, leaving only the new 19.50
		// rule.
		assertEquals(2, remind.priceBreakthroughLayout.getChildCount());

		remind.findViewById(R.id.btn_title_right).performClick();
		waitUntil("saved", () -> remind.isFinishing());
		assertEquals("您设置的浦发银行股价提醒保存成功!", lastToastText());
		// The saved array lists the amplitude rule first, with -5% sent as -0.05, then the
		// remaining price rule.
		org.json.JSONArray rules = new org.json.JSONArray(rest.lastParams("api_remind_save").get("rules"));
		assertEquals(2, rules.length());
		assertEquals("AMPLITUDE", rules.getJSONObject(0).getString("type"));
		assertEquals(-0.05, rules.getJSONObject(0).getDouble("param2"), 1e-9);
		assertEquals("PRICE", rules.getJSONObject(1).getString("type"));
	}

	@Test
	public void anEmptyOrNonNumericPriceIsRefusedAndAFailedSaveKeepsTheScreen() {
		StockPriceRemindActivity remind = open();
		// Empty text and a lone dot are each refused with their own toast, leaving the dialog open
		// and the rules unchanged.
		Dialog dialog = addPrice(remind, "");
		assertEquals("输入内容不能为空!", lastToastText());
		assertTrue(dialog.isShowing());
		dialog = addPrice(remind, ".");
		assertEquals("输入内容格式不正确!", lastToastText());
		assertTrue(dialog.isShowing());
		assertEquals(2, remind.priceBreakthroughLayout.getChildCount());

		// a reply that is no envelope at all
		rest.serverErrorNext("api_remind_save", 200);
		remind.findViewById(R.id.btn_title_right).performClick();
		// A reply that cannot be read falls back to the error_unkown string.
		waitUntil("the unknown error", () -> remind.getString(R.string.error_unkown).equals(lastToastText()));

		// A failure that carries a message shows it, and the screen stays open.
		rest.failNext("api_remind_save", 500, "保存失败");
		remind.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the message", () -> "保存失败".equals(lastToastText()));
		assertFalse(remind.isFinishing());
	}
}
