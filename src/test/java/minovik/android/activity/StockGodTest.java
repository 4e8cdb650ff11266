/*
 * Tests the stock-god screens: the detail page with its holdings, trades and articles tabs,
 * following and unfollowing, a push notification opening a detail, the three rankings, and tracing
 * a followed stock god with gold coins. The list helpers find the pull-to-refresh view with id
 * `listview` on a screen or fragment view. They convert a data row index into an adapter position
 * by adding the header count. Most tests start with `signInWithSummary`, because these screens
 * read the user's coins and summary from `AppState.currentUser`.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;

/** A stock god's page with its three tabs, following, the rankings, my stock gods and tracing with gold coins. */
public class StockGodTest extends AppTest {

	/** Signs in and loads the user's summary, as the main screen does before these screens open. */
	public static void signInWithSummary() {
		signIn();
		// The user from `signIn` is kept so that the wait ends only once the summary load has
		// replaced it with a new object.
		minovik.android.domain.User before = AppState.currentUser;
		Robolectric.buildActivity(SearchHoldsActivity.class).setup().get().loadUserSummary();
		waitUntil("the user's summary", () -> AppState.currentUser != null && AppState.currentUser != before);
	}

	static ListView list(View screen) {
		// The view must contain a pull-to-refresh list with id `listview`, or the lookup fails.
		return ((PullToRefreshAdapterViewBase<?>) screen.findViewById(R.id.listview)).getRefreshableView();
	}

	/** The rows a list on the screen shows, headers and footers aside. */
	static int rows(View screen) {
		ListView view = list(screen);
		// Without an adapter the count is 0. Otherwise, headers and footers are subtracted, so one
		// header, one footer and one data row give 1.
		return view.getAdapter() == null ? 0 : view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** The text a row of the list shows in the view with that id. */
	static String rowText(View screen, int row, int id) {
		ListView view = list(screen);
		// `row` counts data rows only. With one header, row 0 is adapter position 1.
		int position = view.getHeaderViewsCount() + row;
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(id)).getText().toString();
	}

	/** Taps a row of the list, as a user does. */
	static void tapRow(View screen, int row) {
		ListView view = list(screen);
		int position = view.getHeaderViewsCount() + row;
		// The row's own view, its position and its item id are passed, as a real tap would pass
		// them.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getItemIdAtPosition(position));
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	public static StockGodDetail openDetail(String userId) {
		Intent intent = new Intent(AppState.application, StockGodDetail.class);
		intent.putExtra("userId", userId);
		intent.putExtra("realTrade", false);
		StockGodDetail detail = Robolectric.buildActivity(StockGodDetail.class, intent).setup().get();
		// The title shows the holder's name once the `holder_detail` reply has arrived, which
		// marks the page as loaded.
		waitUntil("the header", () -> "价值猎手".equals(title(detail)));
		return detail;
	}

	@Test
	public void detailShowsHeaderHoldingsTradesAndArticles() throws Exception {
		signInWithSummary();
		StockGodDetail detail = openDetail("u2001");
		assertEquals("321", ((TextView) detail.findViewById(R.id.follow_person_number)).getText().toString());
		// another user's holdings and trades: the first row only
		waitUntil("holdings", () -> rows(detail.holderInfoFragment.getView()) == 1);
		assertEquals("holder_holds", "浦发银行", rowText(detail.holderInfoFragment.getView(), 0, R.id.stockname));
		waitUntil("trade records", () -> rows(detail.stockTradeFragment.getView()) == 1);
		// the holdings' footer leads to tracing this holder
		list(detail.holderInfoFragment.getView()).getAdapter().getView(2, null, null).performClick();
		Intent trace = shadowOf(detail).getNextStartedActivity();
		assertEquals(TracedStockGodActivity.class.getName(), trace.getComponent().getClassName());
		assertEquals("u2001", trace.getStringExtra("holderId"));
		assertEquals(0, trace.getIntExtra("pageType", -1));
		// The articles tab is the third page. Its view is read through the pager's adapter, and it
		// stays null if the adapter is of another type.
		detail.mainPager.setCurrentItem(2);
		View articles = detail.mainPager.getAdapter() instanceof minovik.android.adapter.TabPagerAdapter
				? ((minovik.android.adapter.TabPagerAdapter) detail.mainPager.getAdapter()).getItem(2).getView() : null;
		waitUntil("articles", () -> rows(articles) == 1);
		assertEquals("价值猎手", rowText(articles, 0, R.id.top_textview1));
		assertEquals("只买好公司", rowText(articles, 0, R.id.top_sign_tv));
	}

	@Test
	public void followUnfollowAndARefusal() {
		signInWithSummary();
		StockGodDetail detail = openDetail("u2001");
		Button follow = (Button) detail.findViewById(R.id.btn_title_right);
		TextView followers = (TextView) detail.findViewById(R.id.follow_person_number);
		follow.performClick();
		// Following flips the button to its unfollow label and raises the follower count from 321
		// to 322. Unfollowing puts both back.
		waitUntil("followed", () -> "取消关注".equals(follow.getText().toString()));
		assertEquals("关注股神成功", lastToastText());
		assertEquals("322", followers.getText().toString());
		follow.performClick();
		waitUntil("unfollowed", () -> "关注".equals(follow.getText().toString()));
		assertEquals("取消关注股神成功", lastToastText());
		assertEquals("321", followers.getText().toString());

		rest.failNext("follow_holder", 1001, "关注失败");
		follow.performClick();
		// The button is disabled while the follow request runs, so being enabled again marks the
		// refused reply. The label stays on follow.
		waitUntil("the refusal", () -> follow.isEnabled());
		assertEquals("关注失败", lastToastText());
		assertEquals("关注", follow.getText().toString());
	}

	@Test
	public void aPushOfTypeTwoOpensTheDetailOfARealTrader() {
		signInWithSummary();
		// The message's custom content has type `t` 2, holder id `gsd` and `r` 1, and the test
		// expects the detail to load as a real trader.
		AppState.application.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE,
				"{\"title\":\"股神\",\"description\":\"调仓\",\"custom_content\":{\"t\":2,\"gsd\":\"u2001\",\"r\":1}}"));
		waitUntil("the notification", () -> shadowOf((NotificationManager) AppState.application
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0) != null);
		Notification notification = shadowOf((NotificationManager) AppState.application.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		// The notification's content intent is built into the detail screen, as a tap would open
		// it. Its `holder_detail` request must carry `realTrade` true and the pushed user id.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		Robolectric.buildActivity(StockGodDetail.class, tap).setup();
		waitUntil("the detail of a real trader", () -> rest.lastParams("holder_detail") != null
				&& "true".equals(rest.lastParams("holder_detail").get("realTrade")));
		assertEquals("u2001", rest.lastParams("holder_detail").get("userId"));
	}

	@Test
	public void rankingsFillWeekMonthAndYearAndOpenTheDetail() {
		signInWithSummary();
		StockGodRecommendMore ranking = Robolectric.buildActivity(StockGodRecommendMore.class).setup().get();
		// The week, month and year lists load separately, so the test waits until all three have
		// rows.
		waitUntil("three rankings", () -> ranking.weekHolders.size() > 0 && ranking.monthHolders.size() > 0 && ranking.yearHolders.size() > 0);
		View week = ranking.weekListView;
		assertEquals("价值猎手", rowText(week, 0, R.id.item_left_top));
		tapRow(week, 1);
		// Peeking checks the extra, and then `nextStarted` consumes the same intent to build the
		// screen.
		assertEquals("u2002", shadowOf(ranking).peekNextStartedActivity().getStringExtra("userId"));
		assertEquals(StockGodDetail.class, nextStarted(ranking).getClass());
	}

	@Test
	public void myStockGodsTraceOneWithGoldCoins() {
		signInWithSummary();
		MyStockGod mine = Robolectric.buildActivity(MyStockGod.class).setup().get();
		waitUntil("my stock gods", () -> mine.holders.size() > 0);
		// a full page whose next page fails: the next pull-up asks for that page again
		mine.pageSize = 1;
		rest.failNext("followed_holders", 1007, "股神列表暂不可用");
		assertEquals("1", HomePageTest.offsetAfterAFailedPullUp(mine.listView, "followed_holders"));
		ListView list = mine.listView.getRefreshableView();
		tapRow(mine.listView, 0);
		assertEquals("u2001", shadowOf(mine).getNextStartedActivity().getStringExtra("userId"));
		// Data row 1 is the holdings row of the first stock god, and its footer is shown because
		// he is not yet traced.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("浦发银行", ((TextView) row.findViewById(R.id.stockname)).getText().toString());
		// a stock god not yet traced: the footer under his holdings is the way to trace him
		TextView footer = row.findViewById(R.id.footerview);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("追踪股神", footer.getText().toString());
		footer.performClick();
		// The current user is captured before the trace screen opens. That screen reloads the
		// user's coins, which the wait detects.
		minovik.android.domain.User before = AppState.currentUser;
		TracedStockGodActivity trace = (TracedStockGodActivity) nextStarted(mine);
		waitUntil("the coins", () -> AppState.currentUser != before);

		// 120 coins: a year (200) is too dear, a month (30) is not
		((android.widget.RadioButton) trace.findViewById(R.id.oneyear_radiobutton)).setChecked(true);
		trace.findViewById(R.id.traced_button).performClick();
		// The year option is refused on the screen, before any request is sent, so the failure
		// armed next is met by the month attempt.
		assertEquals("金币不足不能完成追踪股神", lastToastText());
		rest.failNext("trace_holder", 1002, "追踪失败");
		((android.widget.RadioButton) trace.findViewById(R.id.onemonth_radiobutton)).setChecked(true);
		trace.findViewById(R.id.traced_button).performClick();
		waitUntil("the refusal", () -> "追踪失败".equals(lastToastText()));
		// A refused trace leaves the trace screen open, and the retry below succeeds and closes
		// it.
		assertFalse(trace.isFinishing());
		trace.findViewById(R.id.traced_button).performClick();
		waitUntil("the trace", () -> trace.isFinishing());
		assertEquals("追踪股神成功您本次消耗掉30个金币", lastToastText());
		assertEquals("u2001", rest.lastParams("trace_holder").get("userId"));
		assertEquals("MONTH", rest.lastParams("trace_holder").get("period"));
		// A month costs 30 of the 120 coins, which leaves 90 on the current user.
		assertTrue(AppState.currentUser.getGoldcoins() == 90);
	}
}
