package minovik.android.fragment;

import static minovik.android.activity.PeopleListsTest.aFailedPageIsAskedForAgain;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.ProgramTradingPlanDetailActivity;
import minovik.android.activity.StockGodDetail;
import minovik.android.activity.StockGodTest;

/** The paged records of a plan and of my own trades: a page that fails is asked for again by the next pull-up. */
public class RecordPagesTest extends AppTest {

	private static <T> T fragment(FragmentActivity screen, Class<T> type) {
		waitUntil("the pages", () -> screen.getSupportFragmentManager().getFragments() != null);
		for (Object fragment : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void aRecordPageThatFailsIsAskedForAgain() {
		StockGodTest.signInWithSummary();
		Intent intent = new Intent(AppState.application, ProgramTradingPlanDetailActivity.class).putExtra("planId", "p01");
		PlanRecordsFragment plan = fragment(Robolectric.buildActivity(ProgramTradingPlanDetailActivity.class, intent).setup().get(), PlanRecordsFragment.class);
		waitUntil("the plan's records", () -> plan.records.size() == 2);
		plan.pageSize = 2;
		aFailedPageIsAskedForAgain(plan.listView, "api_quant_plan_records", () -> rest.failNext("api_quant_plan_records", 1005, "记录暂不可用"));

		intent = new Intent(AppState.application, StockGodDetail.class).putExtra("userId", "u1001").putExtra("realTrade", false);
		TradeRecordFragment trades = fragment(Robolectric.buildActivity(StockGodDetail.class, intent).setup().get(), TradeRecordFragment.class);
		waitUntil("my trades", () -> trades.records.size() == 2);
		trades.pageSize = 2;
		aFailedPageIsAskedForAgain(trades.listView, "holder_trade_records", () -> rest.serverErrorNext("holder_trade_records", 500));
	}
}
