/*
 * Robolectric tests of the contest screens: the paged contest list with banners, a contest's
 * detail and paid enrolment, and the joined contests leading to a ranking. Each test signs in with
 * StockGodTest.signInWithSummary, builds an activity directly and reads rows through
 * StockGodTest's helpers. Failures are queued on rest with failNext or serverErrorNext before the
 * action that sends the request, and rest.lastParams checks what was sent.
 */
package minovik.android.activity;

import static minovik.android.activity.StockGodTest.list;
import static minovik.android.activity.StockGodTest.rowText;
import static minovik.android.activity.StockGodTest.rows;
import static minovik.android.activity.StockGodTest.signInWithSummary;
import static minovik.android.activity.StockGodTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import minovik.android.AppState;
import minovik.android.AppTest;

/** The contest list, a contest's detail and enrolment, its ranking, and the contests I joined. */
public class ContestTest extends AppTest {

	/** Drags the list up from its end and lets go, as a user pulls to load more. */
	static void pullUp(View view) {
		// All four events share one down time, so the view reads them as a single gesture.
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 20;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Events come 50 ms apart; y goes 0, 150, 300 and 300 px above the start, since
			// Math.min caps the rise for the final UP.
			MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], x, y - Math.min(i, 2) * 150, 0);
			view.dispatchTouchEvent(event);
			// Each obtained event goes back to the pool once it has been dispatched.
			event.recycle();
		}
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void contestListShowsBannersAndContestsPagesAndOpensADetail() {
		signInWithSummary();
		ContestActivity contests = Robolectric.buildActivity(ContestActivity.class).setup().get();
		View screen = contests.getWindow().getDecorView();
		waitUntil("the contests", () -> rows(screen) == 2);
		assertEquals("四月周赛", rowText(screen, 1, R.id.contest_title));
		// The first page is asked for from offset 0.
		assertEquals("0", rest.lastParams("contest_list").get("offset"));
		// The banner pager is the first child of the ad container.
		ViewPager banners = (ViewPager) ((ViewGroup) contests.findViewById(R.id.ad_view)).getChildAt(0);
		waitUntil("the banners", () -> banners.getAdapter().getCount() == 1);

		// scrolled to its end, the list is pulled up for more
		list(screen).setSelection(list(screen).getCount() - 1);
		// Waits until the last row is on screen so the pull starts from the list's end.
		waitUntil("the end in sight", () -> list(screen).getLastVisiblePosition() == list(screen).getCount() - 1);
		pullUp(contests.listView);
		// The next page comes back empty, which the list reports with this toast.
		waitUntil("the end of the list", () -> "没有更多数据可供加载了".equals(lastToastText()));

		tapRow(screen, 1);
		Intent detail = shadowOf(contests).getNextStartedActivity();
		assertEquals(ContestDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped row passes its contest id to the detail.
		assertEquals("c03", detail.getStringExtra("competitionId"));

		rest.failNext("contest_list", 1005, "大赛列表暂不可用");
		contests.listView.setRefreshing();
		waitUntil("the refusal", () -> "大赛列表暂不可用".equals(lastToastText()));
		// A refused refresh must still stop the spinner.
		assertFalse(contests.listView.isRefreshing());

		// a full page whose next page fails: the next pull-up asks for that page again
		contests.pageSize = 2;
		// With two rows loaded and pageSize 2, the next page fails with HTTP 500, and the retry
		// must ask again for offset 2.
		rest.serverErrorNext("contest_list", 500);
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(contests.listView, "contest_list"));
	}

	@Test
	public void aPaidContestAsksToConfirmEnrolsAndAsksForThePhone() {
		signInWithSummary();
		// With no phone number on the user, a successful enrolment goes on to ask for one.
		AppState.currentUser.setMobile(null);
		Intent intent = new Intent(AppState.application, ContestDetailActivity.class).putExtra("competitionId", "c03");
		ContestDetailActivity detail = Robolectric.buildActivity(ContestDetailActivity.class, intent).setup().get();
		Button enroll = (Button) detail.findViewById(R.id.baoming_btn);
		// The button shows the fee once the contest info has loaded.
		waitUntil("the contest", () -> "10金币报名".equals(enroll.getText().toString()));
		assertEquals("四月周赛", text(detail.getWindow().getDecorView(), R.id.item_left_top));
		assertEquals("c03", rest.lastParams("contest_info").get("competitionId"));

		// refused first: the button comes back
		rest.failNext("enroll", 1006, "报名已截止");
		enroll.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirmation text is the string resource formatted with the fee of 10.
		assertEquals(detail.getString(R.string.confirm_enroll, 10), text(confirm.getWindow().getDecorView(), R.id.top_textview));
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitUntil("the refusal", () -> "报名已截止".equals(lastToastText()));
		// After the refusal the button can be used again.
		assertTrue(enroll.isEnabled());

		enroll.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitUntil("the enrolment", () -> "参加报名成功".equals(lastToastText()));
		assertEquals("c03", rest.lastParams("enroll").get("competitionId"));
		// The latest dialog is now the phone prompt, not the confirmation.
		Dialog phone = ShadowDialog.getLatestDialog();
		assertEquals("请设置手机号码", text(phone.getWindow().getDecorView(), R.id.top_textview));
		phone.findViewById(R.id.btn_confirm).performClick();
		Intent register = shadowOf(detail).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		// The register screen receives this tag for setting the phone number.
		assertEquals("xgsj", register.getStringExtra("buttontag"));
	}

	@Test
	public void joinedContestOpensItsRankingWhoseHeaderAndRowsOpenDetails() {
		signInWithSummary();
		UserJoinedCompetetionActivity joined = Robolectric.buildActivity(UserJoinedCompetetionActivity.class).setup().get();
		View joinedScreen = joined.getWindow().getDecorView();
		waitUntil("my contests", () -> rows(joinedScreen) == 2);
		assertEquals("三月模拟炒股大赛", rowText(joinedScreen, 0, R.id.contestname));
		tapRow(joinedScreen, 0);
		// nextStarted builds the ranking activity itself, so its requests run.
		ContestRankingActivity ranking = (ContestRankingActivity) nextStarted(joined);
		View screen = ranking.getWindow().getDecorView();
		waitUntil("the ranking", () -> rows(screen) > 1);
		assertEquals("c01", rest.lastParams("ranks").get("competitionId"));
		// The header shows the user's own rank.
		assertEquals("37", text(screen, R.id.paiming));
		assertEquals("价值猎手", rowText(screen, 0, R.id.item_left_top));

		// a tap on the list's header row opens nothing
		list(screen).performItemClick(ranking.findViewById(R.id.top_linearlayout), 1, 0);
		// Clicking the header's list position, with the header view passed, starts nothing.
		assertNull(shadowOf(ranking).getNextStartedActivity());
		ranking.findViewById(R.id.top_linearlayout).performClick();
		// Clicking the header view itself opens the contest, carrying its id.
		assertEquals("c01", shadowOf(ranking).getNextStartedActivity().getStringExtra("competitionId"));
		tapRow(screen, 1);
		Intent holder = shadowOf(ranking).getNextStartedActivity();
		// A ranking row opens the holder's detail with that user's id.
		assertEquals(StockGodDetail.class.getName(), holder.getComponent().getClassName());
		assertEquals("u2002", holder.getStringExtra("userId"));
	}
}
