/*
 * Reaches PersonalActivity the way the main screen does, by building it from the personal tab's
 * content intent, and waits until both the summary and the profit chart are in. Tests then check
 * the summary fields, the chart redraw on refresh, the daily coin reward with its dialog, the
 * server's refusal message and the links to other screens. ProfileEditTest reuses openPersonalTab
 * and text.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.fentalin.minovik.R;
import minovik.android.AppTest;
import minovik.android.view.GoldcoinsDialog;

/** The personal tab: summary, profit chart, daily coins and the links to the other screens. */
public class PersonalTest extends AppTest {

	/**
	 * Ready means personal.user is set and chartLayout holds exactly one child; callers read both
	 * right after this returns.
	 */
	static PersonalActivity openPersonalTab() {
		MainActivity main = MainScreenTest.openFromPush();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("personal")).getContentAsIntent();
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, tab).setup().get();
		waitUntil("the summary and the chart", () -> personal.user != null && personal.chartLayout.getChildCount() == 1);
		return personal;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSummaryAndAChartThatARefreshRedraws() {
		PersonalActivity personal = openPersonalTab();
		assertEquals("股海小白", text(personal, R.id.nickname));
		assertEquals("三段", text(personal, R.id.gradename));
		assertEquals("120", text(personal, R.id.money));
		assertEquals("12", text(personal, R.id.fensitv));
		assertEquals("37", text(personal, R.id.paiming));
		assertEquals(5, personal.profitRatios.size());
		Object firstChart = personal.chartView;
		personal.scrollView.setRefreshing();
		// The refresh is done when a new chart object replaces the first one and the scroll view
		// stops refreshing; the ratios still number five, so they are replaced rather than
		// appended.
		waitUntil("the new chart", () -> personal.chartView != firstChart && !personal.scrollView.isRefreshing());
		assertEquals(5, personal.profitRatios.size());
	}

	@Test
	public void dailyCoinsRainAndAddUp() {
		// Gives the media player shadow info for every source, so any sound played during the
		// reward step can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
		PersonalActivity personal = openPersonalTab();
		personal.findViewById(R.id.Button_obtaincoins).performClick();
		// The reward of 10 coins takes the shown balance from 120 to 130.
		waitUntil("the reward", () -> "130".equals(text(personal, R.id.money)));
		assertEquals("您本次获得了10枚金币", lastToastText());
		assertTrue(ShadowDialog.getLatestDialog() instanceof GoldcoinsDialog);
	}

	@Test
	public void aFailedSummaryShowsTheServersMessage() {
		// Armed before the main screen opens, so the refusal hits the summary request that the
		// personal tab makes when it is built.
		rest.failNext("user_summary", 500, "服务器维护中");
		MainActivity main = MainScreenTest.openFromPush();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("personal")).getContentAsIntent();
		Robolectric.buildActivity(PersonalActivity.class, tab).setup();
		waitUntil("the message", () -> "服务器维护中".equals(lastToastText()));
	}

	@Test
	public void linksOpenTheOtherScreens() {
		PersonalActivity personal = openPersonalTab();
		personal.findViewById(R.id.top_relativelayout).performClick();
		// The top area opens the profile screen, which shows the same nickname as the summary.
		PersonalInfoActivity info = (PersonalInfoActivity) nextStarted(personal);
		assertEquals("股海小白", text(info, R.id.nickname));
		personal.findViewById(R.id.iv_title_right).performClick();
		assertEquals(MinovikSettingActivity.class, nextStarted(personal).getClass());
		personal.findViewById(R.id.lookmorebtn_task).performClick();
		assertEquals(GoldCoinsTaskActivity.class, nextStarted(personal).getClass());
		personal.findViewById(R.id.followed_linear).performClick();
		assertEquals(FollowedHoldsActivity.class, nextStarted(personal).getClass());
	}
}
