/*
 * Checks the market page of the main screen and the StockTableActivity rankings it opens, reusing
 * FavoritesTest's helpers. The page holds an ExpandableListView with three groups. Rows are read
 * by rendering child views, and clicks are checked through the intents they start. The failure
 * tests stop the quote fixture and expect the pull to end instead of spinning.
 */
package com.melreno.quote.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.fentalin.minovik.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import minovik.android.AppTest;
import minovik.android.activity.IshangGuMainActivity;

/** The market page of the main screen and the ranking table its list headers open. */
public class MarketTest extends AppTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * This reads one child row's name, code, price and change cells in that order, with whitespace
	 * collapsed.
	 */
	private static String child(ExpandableListView list, int group, int child) {
		ListView rows = new ListView(list.getContext());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder text = new StringBuilder();
		// A null convertView gives a fresh child view showing the adapter's current data.
		android.view.View view = adapter.getChildView(group, child, false, null, list);
		for (int id : new int[] { R.id.TextViewName, R.id.TextViewCode, R.id.TextViewPrice, R.id.TextViewPer }) {
			text.append(((TextView) view.findViewById(id)).getText()).append(' ');
		}
		return text.toString().replaceAll("\\s+", " ").trim();
	}

	@Test
	public void overviewShowsTheIndexesAndTopListsAndOpensTheirScreens() {
		IshangGuMainActivity main = FavoritesTest.openMain();
		main.findViewById(R.id.radioBtn_hq).performClick();
		PullToRefreshBase<ExpandableListView> pull = main.findViewById(R.id.category_items);
		ExpandableListView list = pull.getRefreshableView();
		// The three groups appear once the overview reply has arrived.
		waitUntil("the three lists", () -> list.getExpandableListAdapter().getGroupCount() == 3);
		assertEquals("上证指数", text(main, R.id.menu1_title));
		assertEquals("2370.95", text(main, R.id.menu1_price));
		assertEquals("振幅榜", list.getExpandableListAdapter().getGroup(2));
		assertEquals("万科Ａ 000002 12.89 +3.20%", child(list, 0, 0));
		assertTrue(child(list, 1, 0), child(list, 1, 0).endsWith("-2.89%"));

		// getFlatListPosition turns group 1, child 0 into the flat position that performItemClick
		// needs; the detail gets position 0, the child's index within its group.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("002415", detail.getStringExtra("stockCode"));
		assertEquals(0, detail.getIntExtra("position", -1));

		main.findViewById(R.id.head_menu1).performClick();
		assertEquals("000001", shadowOf(main).getNextStartedActivity().getStringExtra("stockCode"));

		list.collapseGroup(1);
		// The nav icon of group 1 opens the ranking table with type 1, the group's index.
		list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.nav_image).performClick();
		Intent table = shadowOf(main).getNextStartedActivity();
		assertEquals(StockTableActivity.class.getName(), table.getComponent().getClassName());
		assertEquals(1, table.getIntExtra("type", -1));
	}

	@Test
	public void aFailedOverviewRequestEndsThePull() throws Exception {
		IshangGuMainActivity main = FavoritesTest.openMain();
		main.findViewById(R.id.radioBtn_hq).performClick();
		PullToRefreshBase<ExpandableListView> pull = main.findViewById(R.id.category_items);
		waitUntil("the three lists", () -> pull.getRefreshableView().getExpandableListAdapter().getGroupCount() == 3);
		// Stopping the quote fixture makes the pull's request fail, and the pull must still end.
		quote.stop();
		quote = null;
		pull.setRefreshing();
		waitUntil("the pull ended", () -> !pull.isRefreshing());
	}

	/**
	 * This starts the table screen directly with the ranking type in the intent, and setup brings
	 * it to resumed.
	 */
	private static ActivityController<StockTableActivity> table(int type) {
		Intent intent = new Intent(minovik.android.AppState.application, StockTableActivity.class);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(StockTableActivity.class, intent).setup();
	}

	@Test
	public void theFallRankingSortsByTheHeaderAndKeepsRefreshingAfterAPause() {
		// Type 1 opens the fall ranking, and clicking its header switches to the rise ranking and
		// retitles the screen.
		ActivityController<StockTableActivity> controller = table(1);
		StockTableActivity activity = controller.get();
		ListView list = ((PullToRefreshBase<ListView>) activity.findViewById(R.id.listview)).getRefreshableView();
		waitUntil("the rows", () -> list.getCount() > 5);
		assertEquals("跌幅榜", text(activity, R.id.title));
		assertTrue(FavoritesTest.row(list, 1), FavoritesTest.row(list, 1).startsWith("海康威视"));
		activity.findViewById(R.id.layout3).performClick();
		assertEquals("涨幅榜", text(activity, R.id.title));
		waitUntil("rise first", () -> FavoritesTest.row(list, 1).startsWith("万科Ａ"));
		// opening another screen pauses the table; coming back starts the 5 s refresh again
		controller.pause().stop().restart().resume();
		// After resume the refresh task is posted again, and it is still pending after 100 ms of
		// looper time.
		assertTrue(activity.handler.hasCallbacks(activity.refreshTask));
		FavoritesTest.idle();
		assertTrue(activity.handler.hasCallbacks(activity.refreshTask));
	}

	@Test
	public void aFailedRankingRequestEndsThePullAndTheSpinner() throws Exception {
		// Type 2 opens the amplitude ranking.
		ActivityController<StockTableActivity> controller = table(2);
		PullToRefreshBase<ListView> pull = controller.get().findViewById(R.id.listview);
		waitUntil("the rows", () -> pull.getRefreshableView().getCount() > 5);
		assertEquals("振幅榜", text(controller.get(), R.id.title));
		quote.stop();
		quote = null;
		pull.setRefreshing();
		waitUntil("the pull ended", () -> !pull.isRefreshing());
	}
}
