/*
 * Exercises the trading-plan screens reached from the home tab: opening a plan's detail and
 * switching it off, retrying a failed pull-up, and creating a new plan through a stock pick and
 * two checked forms. openPlans builds the main screen as a push opens it, takes the home tab's
 * intent from the tab host and opens the plans list from there. It then waits until the list holds
 * exactly one plan, and every test starts from that state.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import cn.fentalin.minovik.R;
import minovik.android.AppTest;

/** Trading plans, reached from the home tab: the list, a new plan, a plan's detail with its records. */
public class ProgramTradingTest extends AppTest {

	static ProgramTradingActivity openPlans() {
		MainActivity main = MainScreenTest.openFromPush();
		// The tab host keeps each tab as an intent, so building HomePageActivity from the
		// riverandlake tab's intent gives the screen that tab shows.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("riverandlake")).getContentAsIntent();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, tab).setup().get();
		home.findViewById(R.id.radioBtn_programtrading).performClick();
		ProgramTradingActivity plans = (ProgramTradingActivity) nextStarted(home);
		waitUntil("the plans", () -> plans.plans.size() == 1);
		return plans;
	}

	@Test
	public void aPlanOpensWithItsRecordsAndIsSwitchedOff() {
		ProgramTradingActivity plans = openPlans();
		ListView list = (ListView) plans.listView.getRefreshableView();
		list.performItemClick(null, 2, 0);
		ProgramTradingPlanDetailActivity detail = (ProgramTradingPlanDetailActivity) nextStarted(plans);
		waitUntil("the detail", () -> "浦发银行".equals(PersonalTest.text(detail, R.id.stock_name)));
		// The records arrive apart from the plan's own fields, so their first row is waited for
		// separately.
		waitUntil("the records", () -> detail.findViewById(R.id.center_tv) != null);
		assertEquals("买入", PersonalTest.text(detail, R.id.center_tv));
		((ToggleButton) detail.findViewById(R.id.switch_btn_plan)).performClick();
		waitUntil("the switch", () -> "量化交易已停止".equals(lastToastText()));
		assertEquals("p01", rest.lastParams("api_quant_plan_update").get("planId"));
		// Switching the toggle off sends status STOPPED for plan p01.
		assertEquals("STOPPED", rest.lastParams("api_quant_plan_update").get("status"));
	}

	@Test
	public void aFailedPullUpAsksForThatPageAgain() {
		ProgramTradingActivity plans = openPlans();
		// With a page size of 1, the single plan already shown is a full page, so a pull-up asks
		// for more. After the refusal, the request is expected again from offset 1.
		plans.pageSize = 1;
		rest.failNext("api_quant_plans", 1007, "计划列表暂不可用");
		assertEquals("1", HomePageTest.offsetAfterAFailedPullUp(plans.listView, "api_quant_plans"));
	}

	@Test
	public void aNewPlanIsCheckedAndCreated() {
		ProgramTradingActivity plans = openPlans();
		plans.findViewById(R.id.radioBtn_mnjh).performClick();
		ProgramTradingPlanActivity plan = (ProgramTradingPlanActivity) nextStarted(plans);
		plan.findViewById(R.id.bottom_next_step).performClick();
		// Next with no stock chosen is refused by a toast at once.
		assertEquals("请输入股票代码信息!", lastToastText());
		plan.findViewById(R.id.edit_stockcode).performClick();
		// Tapping the stock code field starts a screen for a result, and the test answers that
		// request itself.
		ShadowActivity.IntentForResult search = shadowOf(plan).getNextStartedActivityForResult();
		// the stock picked in the search screen, as its result carries it
		shadowOf(plan).receiveResult(search.intent, Activity.RESULT_OK, new Intent(search.intent)
				.putExtra("stockCode", "600000").putExtra("stockName", "浦发银行").putExtra("market", "1"));
		// A fragment is placed in fragment_container once the stock is applied. Waiting for it
		// keeps the range from being typed too early.
		waitUntil("the day K-line", () -> plan.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
		((EditText) plan.findViewById(R.id.edit_range_top)).setText("19");
		((EditText) plan.findViewById(R.id.edit_range_bottom)).setText("x");
		plan.findViewById(R.id.bottom_next_step).performClick();
		// A lower bound that is not a number is rejected with its own message, while the upper
		// bound of 19 passes.
		assertEquals("您输入的区间下限值格式错误!", lastToastText());
		((EditText) plan.findViewById(R.id.edit_range_bottom)).setText("15");
		plan.findViewById(R.id.bottom_next_step).performClick();
		CreateProgramTradingPlanActivity create = (CreateProgramTradingPlanActivity) nextStarted(plan);
		((EditText) create.findViewById(R.id.bottom_holds_tv)).setText("150");
		create.findViewById(R.id.bottom_btn).performClick();
		// Base holding shares must be a multiple of 100: 150 fails and 1000 passes.
		assertEquals("底仓股数必须是100的整数倍", lastToastText());
		((EditText) create.findViewById(R.id.bottom_holds_tv)).setText("1000");
		((EditText) create.findViewById(R.id.float_holds_tv)).setText("500");
		create.findViewById(R.id.bottom_btn).performClick();
		waitUntil("the new plan", create::isFinishing);
		assertEquals("创建交易计划成功!", lastToastText());
		// Creating the plan finishes both form screens, not only the last one.
		assertTrue(plan.isFinishing());
		assertTrue(rest.lastParams("api_quant_plan_new").get("stocks").contains("\"stockCode\":\"600000\""));
		// stocks and paramsOfStrategy are sent as JSON strings. The upper bound of 19 typed
		// earlier travels as UPPER_LIMIT.
		assertTrue(rest.lastParams("api_quant_plan_new").get("paramsOfStrategy").contains("\"UPPER_LIMIT\":19"));
	}
}
