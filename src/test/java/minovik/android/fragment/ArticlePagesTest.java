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
import minovik.android.activity.StockGodDetail;
import minovik.android.activity.StockGodTest;

/** The paged article and news tabs: a pull-up whose page failed asks for that page again. */
public class ArticlePagesTest extends AppTest {

	@Test
	public void aFailedPullUpAsksForThatPageAgain() {
		StockGodTest.signInWithSummary();
		// a stock's news and discussion tabs, opened as a stock link opens them
		Intent stock = new Intent(AppState.application, StockDetailActivity.class)
				.putExtra("stockCode", "600000").putExtra("market", 1).putExtra("stockname", "浦发银行");
		StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, stock).setup().get();
		waitUntil("the news and the discussion", () -> {
			StockNewsFragment news = shown(detail.getSupportFragmentManager(), StockNewsFragment.class);
			StockRoundFragment round = shown(detail.getSupportFragmentManager(), StockRoundFragment.class);
			return news != null && news.pageNews.size() == 2 && round != null && round.pageArticles.size() == 2;
		});
		StockNewsFragment news = shown(detail.getSupportFragmentManager(), StockNewsFragment.class);
		news.pageSize = 2;
		rest.failNext("api_stock_news", 1007, "新闻暂不可用");
		assertEquals("2", offsetAfterAFailedPullUp(news.listView, "api_stock_news"));
		StockRoundFragment round = shown(detail.getSupportFragmentManager(), StockRoundFragment.class);
		round.pageSize = 2;
		rest.serverErrorNext("stock_articles", 500);
		assertEquals("2", offsetAfterAFailedPullUp(round.listView, "stock_articles"));

		// a stock god's articles tab
		StockGodDetail god = StockGodTest.openDetail("u2001");
		((ViewPager) god.findViewById(R.id.viewpager)).setCurrentItem(2);
		waitUntil("the articles", () -> shown(god.getSupportFragmentManager(), RoundArticlesFragment.class) != null
				&& shown(god.getSupportFragmentManager(), RoundArticlesFragment.class).allArticles.size() == 1);
		RoundArticlesFragment articles = shown(god.getSupportFragmentManager(), RoundArticlesFragment.class);
		articles.pageSize = 1;
		rest.failNext("holder_articles", 1007, "文章暂不可用");
		assertEquals("1", offsetAfterAFailedPullUp(articles.listView, "holder_articles"));
	}
}
