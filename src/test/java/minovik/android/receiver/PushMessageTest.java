/*
 * Hands the app Baidu push broadcasts as the push service would send them. deliver idles the main
 * looper so the app's manifest receiver has run before the test asserts. reply builds an
 * ACTION_RECEIVE reply with a fixed push user id and channel id. tapOn sends an ACTION_MESSAGE
 * whose JSON carries a custom_content object, then returns the intent that the resulting
 * notification's tap would start. The tests check that binding uploads the channel and stores the
 * push settings, that unbinding removes the channel, and that the message type t selects the
 * screen opened.
 */
package minovik.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.junit.Test;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.ContestRankingActivity;
import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.MainActivity;
import minovik.android.activity.RoundItemDetailActivity;
import minovik.android.activity.StockGodDetail;

/**
 * Push messages as the push service hands them in (broadcasts to the manifest's receiver): bind and unbind
 * replies, and messages whose notification opens the screen their type names.
 */
public class PushMessageTest extends AppTest {

	public static void deliver(Intent intent) {
		AppState.application.sendBroadcast(intent);
		// Under Robolectric the broadcast is queued on the main looper. Without idle() the
		// receiver would not have run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent reply(String method, int errorCode) {
		// The tests pass error code 0 for a reply that succeeded.
		return new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, errorCode)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, "pushuser").putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, "chan9");
	}

	/** The intent the tap on the notification of this message starts. */
	public static Intent tapOn(String customContent) {
		// customContent is pasted into the JSON unquoted, so it must itself be a JSON object
		// literal.
		deliver(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE,
				"{\"title\":\"新消息\",\"description\":\"有人关注了你\",\"custom_content\":" + customContent + "}"));
		NotificationManager manager = (NotificationManager) AppState.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only notification id 0 is read. Each tapOn therefore depends on the new message being
		// posted under id 0, replacing the previous one.
		assertNotNull("a notification", shadowOf(manager).getNotification(0));
		// getSavedIntent gives the intent that the notification's PendingIntent would start when
		// tapped.
		return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
	}

	@Test
	public void bindUploadsTheChannelAndTakesThePushSettings() {
		signIn();
		// Clearing switchPush first makes the wait below prove that the bind fetched fresh
		// settings.
		AppState.switchPush = null;
		deliver(reply(FrontiaPushMessageReceiver.METHOD_BIND, 0));
		waitUntil("the push settings", () -> AppState.switchPush != null);
		assertEquals("chan9", rest.lastParams("push_upload_channel").get("channel_id"));
		assertEquals("pushuser", AppState.pushToken);
		// bind_flag holds ok after a successful bind and not after an unbind.
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(AppState.application).getString("bind_flag", ""));
		assertTrue(AppState.switchPush.isTrade());
	}

	@Test
	public void unbindRemovesTheChannel() {
		signIn();
		deliver(reply(FrontiaPushMessageReceiver.METHOD_UNBIND, 0));
		waitUntil("remove_channel", () -> rest.lastParams("remove_channel") != null);
		assertEquals("not", PreferenceManager.getDefaultSharedPreferences(AppState.application).getString("bind_flag", ""));
	}

	@Test
	public void eachTypeOpensItsScreen() {
		// Type 2 opens StockGodDetail with gsd as userId and r 1 as realTrade true, e.g.
		// {"t":2,"gsd":"h7","r":1} gives userId h7. Type 3 opens the article named by wzd.
		assertEquals(MainActivity.class.getName(), tapOn("{\"t\":1}").getComponent().getClassName());
		Intent holder = tapOn("{\"t\":2,\"gsd\":\"h7\",\"r\":1}");
		assertEquals(StockGodDetail.class.getName(), holder.getComponent().getClassName());
		assertEquals("h7", holder.getStringExtra("userId"));
		assertTrue(holder.getBooleanExtra("realTrade", false));
		Intent article = tapOn("{\"t\":3,\"wzd\":\"a5\"}");
		assertEquals(RoundItemDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("a5", article.getStringExtra("articleId"));
		// Type 8 depends on ct: 0 opens the ranking of the contest in bsd, and 1 opens
		// IshangGuMainActivity.
		Intent ranking = tapOn("{\"t\":8,\"bsd\":\"c01\",\"ct\":0}");
		assertEquals(ContestRankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals("c01", ranking.getStringExtra("competitionId"));
		assertEquals(IshangGuMainActivity.class.getName(), tapOn("{\"t\":8,\"ct\":1}").getComponent().getClassName());
	}
}
