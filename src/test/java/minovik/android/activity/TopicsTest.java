/*
 * Tests the topic list, with its follow buttons, counts and paging, and one topic's article
 * screen, with its follow state, praise, comments and publish entry, against the shared `rest`
 * server. In both lists, child 0 is the header, so topics and articles start at child 1. Following
 * on the topic screen updates the application's `topicsByName` cache, which is why that test first
 * lets the main screen fill the cache.
 */
package minovik.android.activity;

import static minovik.android.activity.HomePageTest.started;
import static minovik.android.activity.RoundTest.sendComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;

/** The topic list with follow buttons, and one topic's articles. */
public class TopicsTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void topicsShowCountsFollowUnfollowAndOpenATopic() {
		signIn();
		TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class,
				new Intent(AppState.application, TopicsActivity.class)).setup().get();
		waitUntil("the topics", () -> topics.topics.size() == 2);
		ListView list = topics.listView.getRefreshableView();
		// Children 1 and 2 are the two topics, past the list header.
		View banks = list.getChildAt(1);
		View growth = list.getChildAt(2);
		assertEquals("1203关注", text(banks, R.id.bottom_left_tv));
		assertEquals("356讨论", text(banks, R.id.bottom_right_tv));

		// The second topic starts unfollowed: a tap follows it and changes its button to the
		// unfollow label.
		growth.findViewById(R.id.item_right_btn).performClick();
		waitUntil("the follow", () -> "关注成功".equals(lastToast()));
		assertEquals("取消关注", text(growth, R.id.item_right_btn));
		// The first topic starts followed, so its tap unfollows it.
		banks.findViewById(R.id.item_right_btn).performClick();
		waitUntil("the unfollow", () -> "关注".equals(text(banks, R.id.item_right_btn)));

		// A refused follow leaves the button on its follow label.
		rest.failNext("api_topic_follow", 500, "关注人数已满");
		banks.findViewById(R.id.item_right_btn).performClick();
		waitUntil("the follow refused", () -> "关注人数已满".equals(lastToast()));
		assertEquals("关注", text(banks, R.id.item_right_btn));

		HomePageTest.pullUp(topics.listView);
		waitUntil("the end of the list", () -> "没有更多数据可供加载了".equals(lastToastText()));
		rest.failNext("api_topics", 500, "话题服务维护");
		topics.listView.setRefreshing();
		// A failed reload shows the server's message and stops the spinner.
		waitUntil("the failure shown", () -> "话题服务维护".equals(lastToastText()));
		assertFalse(topics.listView.isRefreshing());

		// Tapping a topic hands both its id and its title to the topic screen.
		list.performItemClick(growth, 2, 0);
		Intent topic = shadowOf(topics).getNextStartedActivity();
		assertEquals("t02", topic.getStringExtra("topicId"));
		assertEquals("#创业板#", topic.getStringExtra("topicTitle"));

		// a full page whose next page fails: the next pull-up asks for that page again
		topics.pageSize = 2;
		rest.serverErrorNext("api_topics", 500);
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(topics.listView, "api_topics"));
	}

	@Test
	public void topicArticlesFollowPraiseCommentAndPublish() {
		signIn();
		// the main screen fills the topic cache that following updates
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil("the topic cache", () -> AppState.application.topicsByName.containsKey("#银行股#"));
		Intent intent = new Intent(AppState.application, TopicsArticleActivity.class);
		intent.putExtra("topicId", "t01");
		intent.putExtra("topicTitle", "#银行股#");
		// The `follow` extra opens the topic as followed, so the first tap unfollows it and clears
		// `isFollow` in the cache.
		intent.putExtra("follow", true);
		TopicsArticleActivity topic = Robolectric.buildActivity(TopicsArticleActivity.class, intent).setup().get();
		waitUntil("the articles and the topic", () -> topic.articles.size() == 2
				&& "#银行股#".equals(topic.headerTitle.getText().toString()));
		assertEquals("t01", rest.lastParams("api_topic_articles").get("topicId"));

		topic.followButton.performClick();
		waitUntil("the unfollow", () -> "关注".equals(topic.followButton.getText().toString()));
		assertFalse(AppState.application.topicsByName.get("#银行股#").isFollow());
		topic.followButton.performClick();
		waitUntil("the follow", () -> "取消关注".equals(topic.followButton.getText().toString()));
		assertTrue(AppState.application.topicsByName.get("#银行股#").isFollow());

		// Child 1 is the first article. Praise and comment counts update in place on that row.
		View row = topic.listView.getRefreshableView().getChildAt(1);
		row.findViewById(R.id.linear_praise).performClick();
		waitUntil("the praise", () -> "13".equals(text(row, R.id.praise_number)));
		row.findViewById(R.id.linear_comment).performClick();
		sendComment("看好");
		waitUntil("the comment", () -> "发送评论成功".equals(lastToastText()));
		assertEquals("3", text(row, R.id.comment_number));

		// The publish entry carries the topic id to the publish screen.
		topic.findViewById(R.id.bottom_right_tv).performClick();
		Intent publish = shadowOf(topic).getNextStartedActivity();
		assertEquals(PublishedActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("t01", publish.getStringExtra("topicId"));

		rest.failNext("api_topic_articles", 500, "话题已关闭");
		topic.listView.setRefreshing();
		waitUntil("the failure shown", () -> "话题已关闭".equals(lastToastText()));
		assertFalse(topic.listView.isRefreshing());

		// a full page whose next page fails: the next pull-up asks for that page again
		topic.pageSize = 2;
		rest.failNext("api_topic_articles", 1007, "话题文章暂不可用");
		assertEquals("2", HomePageTest.offsetAfterAFailedPullUp(topic.listView, "api_topic_articles"));
	}
}
