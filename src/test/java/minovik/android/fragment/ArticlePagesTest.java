/*
 * Checks that paged lists on the stock detail, stock god detail and trading plan screens ask again
 * for the same offset after a failed pull-up. Each case opens a screen from an intent and waits
 * until the fragment found by shown holds its first page. It then sets the fragment's pageSize to
 * that page's size, so the loaded rows form one full page and the expected offset equals that
 * size. Finally it arms one failure on the fragment's endpoint and compares the offset that
 * offsetAfterAFailedPullUp reports.
 */
package minovik.android.fragment;

import static minovik.android.activity.HomePageTest.offsetAfterAFailedPullUp;
import static minovik.android.activity.RoundTest.shown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.StockDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.ProgramTradingPlanDetailActivity;
import minovik.android.activity.StockGodDetail;
import minovik.android.activity.StockGodTest;

/** The paged article, news and record tabs: a pull-up whose page failed asks for that page again. */
public class ArticlePagesTest extends AppTest {

	@Test
	public void aFailedPullUpAsksForThatPageAgain() {
		// Sign-in comes first so the detail screens load for a user; openDetail with u1001 later
		// opens that user's own page.
		StockGodTest.signInWithSummary();
		// a stock's news and discussion tabs, opened as a stock link opens them
		Intent stock = new Intent(AppState.application, StockDetailActivity.class)
				.putExtra("stockCode", "600000").putExtra("market", 1).putExtra("stockname", "浦发银行");
		StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, stock).setup().get();
		// Both fragments are polled through shown, which may find none yet, so null is checked
		// before reading their lists.
		waitUntil("the news and the discussion", () -> {
			StockNewsFragment news = shown(detail.getSupportFragmentManager(), StockNewsFragment.class);
			StockRoundFragment round = shown(detail.getSupportFragmentManager(), StockRoundFragment.class);
			return news != null && news.pageNews.size() == 2 && round != null && round.pageArticles.size() == 2;
		});
		StockNewsFragment news = shown(detail.getSupportFragmentManager(), StockNewsFragment.class);
		// The news page came back with 2 items; pageSize 2 makes it full, so the retry must ask
		// for offset 2.
		news.pageSize = 2;
		rest.failNext("api_stock_news", 1007, "新闻暂不可用");
		assertEquals("2", offsetAfterAFailedPullUp(news.listView, "api_stock_news"));
		StockRoundFragment round = shown(detail.getSupportFragmentManager(), StockRoundFragment.class);
		round.pageSize = 2;
		// The discussion endpoint fails with HTTP 500 rather than an error code, covering the
		// other failure path.
		rest.serverErrorNext("stock_articles", 500);
		assertEquals("2", offsetAfterAFailedPullUp(round.listView, "stock_articles"));

		// a stock god's articles tab
		StockGodDetail god = StockGodTest.openDetail("u2001");
		((ViewPager) god.findViewById(R.id.viewpager)).setCurrentItem(2);
		waitUntil("the articles", () -> shown(god.getSupportFragmentManager(), RoundArticlesFragment.class) != null
				&& shown(god.getSupportFragmentManager(), RoundArticlesFragment.class).allArticles.size() == 1);
		RoundArticlesFragment articles = shown(god.getSupportFragmentManager(), RoundArticlesFragment.class);
		// One article loaded, so pageSize 1 makes that page full and the expected retry offset is
		// 1.
		articles.pageSize = 1;
		rest.failNext("holder_articles", 1007, "文章暂不可用");
		assertEquals("1", offsetAfterAFailedPullUp(articles.listView, "holder_articles"));
	}

	@Test
	public void aFailedPullUpAsksForThatRecordPageAgain() {
		StockGodTest.signInWithSummary();
		Intent intent = new Intent(AppState.application, ProgramTradingPlanDetailActivity.class).putExtra("planId", "p01");
		ProgramTradingPlanDetailActivity detail = Robolectric.buildActivity(ProgramTradingPlanDetailActivity.class, intent).setup().get();
		waitUntil("the plan's records", () -> shown(detail.getSupportFragmentManager(), PlanRecordsFragment.class) != null
				&& shown(detail.getSupportFragmentManager(), PlanRecordsFragment.class).records.size() == 2);
		PlanRecordsFragment plan = shown(detail.getSupportFragmentManager(), PlanRecordsFragment.class);
		// Two plan records loaded, so pageSize 2 and the retry must carry offset 2.
		plan.pageSize = 2;
		rest.failNext("api_quant_plan_records", 1005, "记录暂不可用");
		assertEquals("2", offsetAfterAFailedPullUp(plan.listView, "api_quant_plan_records"));

		// my own trades, which page
		StockGodDetail mine = StockGodTest.openDetail("u1001");
		waitUntil("my trades", () -> shown(mine.getSupportFragmentManager(), TradeRecordFragment.class) != null
				&& shown(mine.getSupportFragmentManager(), TradeRecordFragment.class).records.size() == 2);
		TradeRecordFragment trades = shown(mine.getSupportFragmentManager(), TradeRecordFragment.class);
		// Two trades loaded; here the failure is an HTTP 500, and the retry must still carry
		// offset 2.
		trades.pageSize = 2;
		rest.serverErrorNext("holder_trade_records", 500);
		assertEquals("2", offsetAfterAFailedPullUp(trades.listView, "holder_trade_records"));
	}
}
