/*
 * Drives the four people-list screens and the user search through Robolectric against the test
 * server stub. For each screen it checks the title, the offset of the first request, the row
 * contents and the detail page that a tap opens. The helper listOpensTheSecondHolder builds a
 * screen with no extras, waits for more than one row and returns the decor view, so a caller can
 * inspect more of that screen's rows. The other tests cover a refusal shown as a toast with no
 * rows, search by keyword including a failed search, and a failed pull-up that asks for the same
 * offset again.
 */
package minovik.android.activity;

import static minovik.android.activity.StockGodTest.rowText;
import static minovik.android.activity.StockGodTest.rows;
import static minovik.android.activity.StockGodTest.signInWithSummary;
import static minovik.android.activity.StockGodTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppTest;

/** Searching users and the lists of whom I follow, my fans, whom I trace and who traces me; each row opens the stock god's page. */
public class PeopleListsTest extends AppTest {

	/** Opens the screen as its caller does (no extras), waits for its rows and taps the second one. */
	private static View listOpensTheSecondHolder(Class<? extends Activity> type, String endpoint, String title) {
		// setup() runs create, start and resume, so the first page request is sent during this
		// call.
		Activity screen = Robolectric.buildActivity(type).setup().get();
		View content = screen.getWindow().getDecorView();
		// Waiting for more than one row, rather than any row, makes sure row 1 exists before it is
		// read and tapped.
		waitUntil(endpoint, () -> rows(content) > 1);
		assertEquals(title, StockGodTest.title(screen));
		// The first page is requested from offset 0.
		assertEquals("0", rest.lastParams(endpoint).get("offset"));
		assertEquals("短线王", rowText(content, 1, R.id.item_left_top));
		tapRow(content, 1);
		// peekNextStartedActivity leaves the intent queued, so nextStarted on the next line can
		// still build the detail screen from it.
		assertEquals("u2002", shadowOf(screen).peekNextStartedActivity().getStringExtra("userId"));
		assertEquals(StockGodDetail.class, nextStarted(screen).getClass());
		// The decor view is returned so the caller can check the expired mark on the same screen.
		return content;
	}

	private static TextView firstRowExpiredMark(View content) {
		ListView list = StockGodTest.list(content);
		// When the list has headers, position getHeaderViewsCount() is the first data row. Passing
		// a null convertView builds a fresh row, so the mark reads exactly as the adapter sets it.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.show_expire_tv);
	}

	@Test
	public void eachListShowsItsPeopleAndOpensTheirPage() {
		signInWithSummary();
		// only a trace that has run out carries the expired mark
		assertEquals(View.GONE, firstRowExpiredMark(listOpensTheSecondHolder(MyFollowHoldsActivity.class, "my_follow", "我关注的股神")).getVisibility());
		// The fans list is checked only for its rows and the page a tap opens, not for an expired
		// mark.
		listOpensTheSecondHolder(FollowedHoldsActivity.class, "follow_me", "我的粉丝");
		View traced = listOpensTheSecondHolder(MyTraceHoldsActivity.class, "my_trace", "我追踪的股神");
		// the first trace has run out: its row says so
		TextView expired = firstRowExpiredMark(traced);
		assertEquals(View.VISIBLE, expired.getVisibility());
		assertEquals("已过期", expired.getText().toString());
		listOpensTheSecondHolder(TracedHoldsActivity.class, "trace_me", "追踪我的股神");
	}

	@Test
	public void aListTheServerRefusesShowsItsMessage() {
		signInWithSummary();
		// The stub refuses follow_me with code 1003. The screen must show that message as a toast
		// and add no rows.
		rest.failNext("follow_me", 1003, "粉丝列表暂不可用");
		Activity screen = Robolectric.buildActivity(FollowedHoldsActivity.class).setup().get();
		waitUntil("the refusal", () -> "粉丝列表暂不可用".equals(lastToastText()));
		assertEquals(0, rows(screen.getWindow().getDecorView()));
	}

	@Test
	public void typingANameSearchesUsersAndOpensOne() {
		signInWithSummary();
		SearchHoldsActivity search = Robolectric.buildActivity(SearchHoldsActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("短线");
		// No button is pressed, so the query has to go out when the field's text changes.
		waitUntil("the users found", () -> rows(search.listView) > 1);
		assertEquals("短线", rest.lastParams("search_user").get("keyword"));
		// The progress bar is hidden again once results arrive.
		assertEquals(View.GONE, search.progressBar.getVisibility());
		tapRow(search.listView, 0);
		assertEquals("u2001", shadowOf(search).peekNextStartedActivity().getStringExtra("userId"));
		assertEquals(StockGodDetail.class, nextStarted(search).getClass());

		rest.failNext("search_user", 1004, "搜索失败");
		((EditText) search.findViewById(R.id.search_edit)).setText("无此人");
		waitUntil("the refusal", () -> "搜索失败".equals(lastToastText()));
		// A refused search must also hide the progress bar.
		assertEquals(View.GONE, search.progressBar.getVisibility());
	}

	@Test
	public void aFailedPullUpAsksForThatPageAgain() {
		signInWithSummary();
		MyTraceHoldsActivity traced = Robolectric.buildActivity(MyTraceHoldsActivity.class).setup().get();
		waitUntil("my_trace", () -> traced.holders.size() == 2);
		// Lowering pageSize to 2 after the first load makes the two rows already shown a full
		// page, so a pull-up asks for more. The retry is expected from offset 2, the number of
		// rows already held.
		traced.pageSize = 2;
		// Two lists fail with a 500 status and two with a refusal code, so both kinds of failure
		// are covered.
		rest.serverErrorNext("my_trace", 500);
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(traced.listView, "my_trace"));

		MyFollowHoldsActivity followed = Robolectric.buildActivity(MyFollowHoldsActivity.class).setup().get();
		waitUntil("my_follow", () -> followed.holders.size() == 2);
		followed.pageSize = 2;
		rest.failNext("my_follow", 1007, "关注列表暂不可用");
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(followed.listView, "my_follow"));

		FollowedHoldsActivity fans = Robolectric.buildActivity(FollowedHoldsActivity.class).setup().get();
		// This screen keeps its rows in holds, while the others use holders.
		waitUntil("follow_me", () -> fans.holds.size() == 2);
		fans.pageSize = 2;
		rest.failNext("follow_me", 1003, "粉丝列表暂不可用");
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(fans.listView, "follow_me"));

		TracedHoldsActivity tracers = Robolectric.buildActivity(TracedHoldsActivity.class).setup().get();
		waitUntil("trace_me", () -> tracers.holders.size() == 2);
		tracers.pageSize = 2;
		rest.serverErrorNext("trace_me", 500);
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(tracers.listView, "trace_me"));
	}
}
