/*
 * Exercises the article feed, the article detail and one person's article list, all against the
 * shared `rest` server of `AppTest`. `tapLink` fires a clickable span located by its text,
 * `sendComment` fills in and sends the comment popup, and `shown` searches the fragment tree for a
 * fragment type. The paging checks share one pattern: set `pageSize` to the number of rows already
 * loaded so that the page counts as full, arm a failure for the list endpoint, and expect
 * `HomePageTest.offsetAfterAFailedPullUp` to report that same count as the offset asked for again.
 * List rows start at child or position 1 because position 0 is the list header.
 */
package minovik.android.activity;

import static minovik.android.activity.HomePageTest.pullUp;
import static minovik.android.activity.HomePageTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.StockDetailActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.fragment.StockRoundFragment;

/** The article feed, an article's detail with its comments, and one person's articles. */
public class RoundTest extends AppTest {

	/** Taps the link of the text that starts with the given characters. */
	static void tapLink(TextView text, String start) {
		// The view's text must be `Spanned`, since plain text fails the cast.
		Spanned spanned = (Spanned) text.getText();
		for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
			// The text from each span's start onward is compared with the prefix, and the first
			// matching span in `getSpans` order is the one clicked.
			if (spanned.toString().substring(spanned.getSpanStart(span)).startsWith(start)) {
				span.onClick(text);
				return;
			}
		}
		// If no span matches, the test fails and the message includes the whole text.
		throw new AssertionError("no link " + start + " in " + spanned);
	}

	/** Types a comment into the comment popup the screen shows and sends it. */
	static void sendComment(String text) {
		// The comment box appears as the latest popup window on the application, not inside the
		// activity's own views.
		View popup = shadowOf(AppState.application).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edit_text)).setText(text);
		popup.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void feedPraisesCommentsAndOpensLinksMenusAndArticles() {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the tab's own intent; the main screen has loaded the topic cache that the topic links read
		RoundActivity round = Robolectric.buildActivity(RoundActivity.class, new Intent(main, RoundActivity.class)).setup().get();
		// Topic links resolve names through `topicsByName`, so the test waits for that cache as
		// well as for both articles.
		waitUntil("the articles and the topics", () -> round.articles.size() == 2
				&& AppState.application.topicsByName.containsKey("#银行股#"));
		ListView list = round.listView.getRefreshableView();
		// Child 0 is the list header, so child 1 is the first article, which matches
		// `articles.get(0)`.
		View row = list.getChildAt(1);
		row.findViewById(R.id.linear_praise).performClick();
		waitUntil("the praise", () -> "13".equals(((TextView) row.findViewById(R.id.praise_number)).getText().toString()));
		assertTrue(round.articles.get(0).isPraised());

		row.findViewById(R.id.linear_comment).performClick();
		// An empty comment is refused at once with a toast, and no request is made.
		sendComment("");
		assertEquals("评论内容不能为空", lastToastText());
		sendComment("估值确实低");
		waitUntil("the comment sent", () -> "发送评论成功".equals(lastToastText()));
		// The row's comment count updates after the send, and the text reaches the `comment`
		// request.
		assertEquals("3", ((TextView) row.findViewById(R.id.comment_number)).getText().toString());
		assertEquals("估值确实低", rest.lastParams("comment").get("text"));

		TextView text = (TextView) row.findViewById(R.id.top_textview2);
		tapLink(text, "$浦发银行");
		// Each `getNextStartedActivity` consumes one intent, so the topic tap below reads its own
		// intent.
		Intent stock = shadowOf(round).getNextStartedActivity();
		assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
		assertEquals("600000", stock.getStringExtra("stockCode"));
		tapLink(text, "#银行股#");
		Intent topic = shadowOf(round).getNextStartedActivity();
		// The topic id comes from the cached topic that matches the tapped name.
		assertEquals("t01", topic.getStringExtra("topicId"));

		// The title-bar popup is opened again before each entry because picking an entry closes
		// the flow for that popup.
		round.findViewById(R.id.iv_title_right).performClick();
		shadowOf(AppState.application).getLatestPopupWindow().getContentView().findViewById(R.id.searchstock_linear).performClick();
		assertEquals(PublishedActivity.class.getName(), started(round));
		round.findViewById(R.id.iv_title_right).performClick();
		shadowOf(AppState.application).getLatestPopupWindow().getContentView().findViewById(R.id.searchholds_linear).performClick();
		assertEquals(SearchHoldsActivity.class.getName(), started(round));
		round.findViewById(R.id.center_linear).performClick();
		ListView menu = shadowOf(AppState.application).getLatestPopupWindow().getContentView().findViewById(R.id.menu_listview);
		// Picking menu item 2 reloads the feed, and the reload's `articles` request carries the
		// `STOCK` category.
		menu.performItemClick(null, 2, 2);
		waitUntil("the stock category", () -> "STOCK".equals(rest.lastParams("articles").get("category")));

		// Position 1 is the first article, past the header, so its id is the one handed to the
		// detail screen.
		list.performItemClick(row, 1, 0);
		Intent detail = shadowOf(round).getNextStartedActivity();
		assertEquals(RoundItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a5001", detail.getStringExtra("articleId"));
	}

	@Test
	public void feedEndsWithAToastAndAFailedReloadStopsTheSpinner() {
		signIn();
		RoundActivity round = Robolectric.buildActivity(RoundActivity.class).setup().get();
		waitUntil("the articles", () -> round.articles.size() == 2);
		pullUp(round.listView);
		waitUntil("the end of the list", () -> "没有更多数据可供加载了".equals(lastToastText()));
		// Reaching the end stops the pull-up spinner rather than leaving it spinning.
		assertFalse(round.listView.isRefreshing());

		// A refused praise shows the server's message as a toast.
		rest.failNext("praise", 500, "点赞太频繁");
		round.listView.getRefreshableView().getChildAt(1).findViewById(R.id.linear_praise).performClick();
		waitUntil("the praise refused", () -> "点赞太频繁".equals(lastToastText()));
		rest.failNext("articles", 500, "圈子维护中");
		round.listView.setRefreshing();
		waitUntil("the failure shown", () -> "圈子维护中".equals(lastToastText()));
		// A failed reload also stops the spinner.
		assertFalse(round.listView.isRefreshing());

		// a full page whose next page fails: the next pull-up asks for that page again
		round.pageSize = 2;
		rest.serverErrorNext("articles", 500);
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(round.listView, "articles"));
	}

	@Test
	public void detailShowsArticleCommentsPraisesCommentsAndPreview() {
		signIn();
		Intent intent = new Intent(AppState.application, RoundItemDetailActivity.class);
		intent.putExtra("articleId", "a5001");
		RoundItemDetailActivity detail = Robolectric.buildActivity(RoundItemDetailActivity.class, intent).setup().get();
		waitUntil("the article and its comments", () -> "价值猎手".equals(detail.nameText.getText().toString())
				&& detail.comments.size() == 2);
		// The header's comment count matches the two comments loaded.
		assertEquals("2", detail.commentCountText.getText().toString());

		detail.findViewById(R.id.bottom_ll_zan).performClick();
		waitUntil("the praise", () -> "点赞成功".equals(lastToastText()));
		assertEquals("13", detail.praiseCountText.getText().toString());

		detail.findViewById(R.id.bottom_ll_comment).performClick();
		sendComment("学习了");
		// After a sent comment, the count goes up and the comment list is fetched again.
		waitUntil("the comment counted and the comments reloaded",
				() -> "3".equals(detail.commentCountText.getText().toString()) && detail.comments.size() == 2);
		assertEquals("a5001", rest.lastParams("comment").get("articleId"));
		pullUp(detail.listView);
		assertEquals("没有可供加载的数据了", lastToastText());
		// Position 2 of the comment list, past the header, opens that commenter's stock-god page.
		detail.listView.getRefreshableView().performItemClick(null, 2, 0);
		assertEquals(StockGodDetail.class.getName(), started(detail));

		GridView grid = (GridView) detail.gridParentLayout.findViewById(R.id.main_grid);
		// The article has one picture. Tapping it opens the preview with the screen's picture list
		// and the `round` tag.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item_photo).performClick();
		Intent preview = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("round", preview.getStringExtra("tag"));
		assertEquals(detail.pictures, preview.getStringArrayListExtra("picList"));

		rest.failNext("praise", 500, "文章已删除");
		detail.findViewById(R.id.bottom_ll_zan).performClick();
		waitUntil("the praise refused", () -> "文章已删除".equals(lastToastText()));

		// a full page of comments whose next page fails: the next pull-up asks for that page again
		detail.pageSize = 2;
		rest.failNext("article_comments", 1007, "评论暂不可用");
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(detail.listView, "article_comments"));
	}

	/** The fragment of the given type the screen shows, at any depth. */
	public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
		// `getFragments` can return null from the support manager, and that case is treated as
		// empty. The search is depth-first and checks each fragment before its children.
		for (Fragment fragment : manager.getFragments() == null ? new ArrayList<Fragment>() : manager.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
			// Null entries in the fragment list are skipped rather than searched.
			T inner = fragment == null ? null : shown(fragment.getChildFragmentManager(), type);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	@Test
	public void onePersonsArticlesFromTheirAvatarAndAFailedReload() {
		signIn();
		// a stock's discussion tab, opened as a stock link opens it
		Intent stock = new Intent(AppState.application, StockDetailActivity.class);
		stock.putExtra("stockCode", "600000");
		stock.putExtra("market", 1);
		stock.putExtra("stockname", "浦发银行");
		StockDetailActivity stockScreen = Robolectric.buildActivity(StockDetailActivity.class, stock).setup().get();
		// The discussion tab is attached asynchronously, so the test waits until the fragment can
		// be found.
		waitUntil("the discussion tab", () -> shown(stockScreen.getSupportFragmentManager(), StockRoundFragment.class) != null);
		ListView discussion = ((PullToRefreshListView) shown(stockScreen.getSupportFragmentManager(), StockRoundFragment.class)
				.getView().findViewById(R.id.listview)).getRefreshableView();
		waitUntil("the discussion", () -> discussion.getAdapter() != null && discussion.getAdapter().getCount() > 1);
		// Position 1 of the list adapter is the first discussion row past the header, and its
		// avatar opens that person's page.
		discussion.getAdapter().getView(1, null, discussion).findViewById(R.id.iv_avatar).performClick();
		Intent intent = shadowOf(stockScreen).getNextStartedActivity();
		assertEquals(RoundSingleFriendActivity.class.getName(), intent.getComponent().getClassName());
		// The person's screen is built from the exact intent that the avatar tap started.
		RoundSingleFriendActivity person = Robolectric.buildActivity(RoundSingleFriendActivity.class, intent).setup().get();
		// The test waits for both the header's grade and the single article, since they come from
		// separate loads.
		waitUntil("the header and the articles", () -> "五段".equals(person.gradeView.getText().toString())
				&& person.articles.size() == 1);
		assertEquals("价值猎手", person.articles.get(0).getNickname());
		ListView list = person.listView.getRefreshableView();
		// the date column: month and day of the article's date
		assertEquals("03", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_month)).getText().toString());
		// Position 2 opens the article detail, and the header opens the person's stock-god page.
		list.performItemClick(null, 2, 0);
		assertEquals(RoundItemDetailActivity.class.getName(), started(person));
		list.findViewById(R.id.header_layout).performClick();
		assertEquals(StockGodDetail.class.getName(), started(person));

		rest.failNext("holder_articles", 500, "用户不存在");
		person.listView.setRefreshing();
		waitUntil("the failure shown", () -> "用户不存在".equals(lastToastText()));
		// A failed reload shows the server's message and stops the spinner.
		assertFalse(person.listView.isRefreshing());

		// a full page whose next page fails: the next pull-up asks for that page again
		person.pageSize = 1;
		rest.serverErrorNext("holder_articles", 500);
		assertEquals("1", HomePageTest.offsetAfterAFailedPullUp(person.listView, "holder_articles"));
	}
}
