/*
 * Opens the index-guess screen from the contest list's header row and waits for the win count. It
 * then bets on a rise through the dialog. The amount defaults to 10 and the plus button adds one.
 * An amount of 500 is refused with a toast while the dialog stays open. A server refusal leaves
 * the guess layout hidden. An accepted 20-coin bet closes the dialog, starts the countdown and
 * shows the bet type and the index value at betting time.
 */
package minovik.android.activity;

import static minovik.android.activity.ContestTest.text;
import static minovik.android.activity.StockGodTest.signInWithSummary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fentalin.minovik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import minovik.android.AppTest;

/** Guess the index, opened from the contest list's header: the bet on a rise, its dialog and countdown, the index chart. */
public class GuessTapeTest extends AppTest {

	@Test
	public void betOnARiseStartsTheCountdownBesideTheIndexChart() {
		signInWithSummary();
		ContestActivity contests = Robolectric.buildActivity(ContestActivity.class).setup().get();
		// the header row below the pull header
		android.widget.ListView list = contests.listView.getRefreshableView();
		// The view is built by the adapter rather than taken from the laid-out list, and clicking
		// it starts the guess screen.
		list.getAdapter().getView(1, null, list).performClick();
		GuessTapeActivity guess = (GuessTapeActivity) nextStarted(contests);
		View screen = guess.getWindow().getDecorView();
		waitUntil("the game", () -> "胜 4".equals(text(screen, R.id.winner_tv)));
		assertEquals("猜大盘涨跌", StockGodTest.title(guess));
		assertEquals(View.VISIBLE, guess.unbeginLayout.getVisibility());
		// the index chart of 000001 gets its quote
		View chart = guess.findViewById(R.id.items);
		// The chart's progress bar going GONE is taken as the sign that the index quote arrived.
		waitUntil("the index quote", () -> chart.findViewById(R.id.progressbar).getVisibility() == View.GONE);

		guess.findViewById(R.id.zhang_tv).performClick();
		Dialog bet = ShadowDialog.getLatestDialog();
		EditText coins = (EditText) bet.findViewById(R.id.goldcoinsnumber_edit);
		assertEquals("确认买涨", text(bet.getWindow().getDecorView(), R.id.guess_title));
		assertEquals("10", coins.getText().toString());
		bet.findViewById(R.id.jiahao_img).performClick();
		// One tap on the plus image raises 10 to 11.
		assertEquals("11", coins.getText().toString());
		coins.setText("500");
		bet.findViewById(R.id.btn_confirm).performClick();
		// 500 lies outside 10 to 100, so the bet is refused on the screen and the dialog stays
		// open.
		assertEquals("下注的金币数量应在10和100之间", lastToastText());
		assertTrue(bet.isShowing());

		rest.failNext("api_join", 1007, "今日竞猜已截止");
		coins.setText("20");
		bet.findViewById(R.id.btn_confirm).performClick();
		waitUntil("the refusal", () -> "今日竞猜已截止".equals(lastToastText()));
		// After the refusal the screen keeps its not-yet-bet state.
		assertEquals(View.GONE, guess.guessLayout.getVisibility());

		// The test keeps using bet and coins from the first dialog, so it relies on the same
		// dialog being shown again.
		guess.findViewById(R.id.zhang_tv).performClick();
		coins.setText("20");
		bet.findViewById(R.id.btn_confirm).performClick();
		assertFalse(bet.isShowing());
		waitUntil("the countdown", () -> text(screen, R.id.interval_time_tv).length() > 0);
		// type 1 is what the rise button sends, with the 20 coins as bet.
		assertEquals("1", rest.lastParams("api_join").get("type"));
		assertEquals("20", rest.lastParams("api_join").get("bet"));
		assertEquals(View.VISIBLE, guess.guessLayout.getVisibility());
		assertEquals("看涨", text(screen, R.id.bet_type));
		assertEquals("3241.5", text(screen, R.id.bettingtimevalue_tv));
	}
}
