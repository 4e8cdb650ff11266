/*
 * Opens the tabbed MainActivity from the intent that PushMessageTest.tapOn builds for a type-1
 * push payload. The tests check the tab contents, the update offer and the messages of the static
 * mainHandler. The update check works as on IshangGuMainActivity, but its count lives in
 * main.preferences, which one test writes directly to skip ahead. PersonalTest reuses openFromPush
 * to reach the personal tab.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.receiver.PushMessageTest;

/** The tabbed main screen, opened by a type-1 push message. */
public class MainScreenTest extends AppTest {

	/**
	 * signIn() runs first so the screen is built with someone signed in; every test here and in
	 * PersonalTest opens the screen through this method.
	 */
	static MainActivity openFromPush() {
		signIn();
		return Robolectric.buildActivity(MainActivity.class, PushMessageTest.tapOn("{\"t\":1}")).setup().get();
	}

	/**
	 * Runs everything posted to the main looper, including handler messages and the effects of
	 * dialog buttons.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsFiveTabsLoadsTopicsAndOffersTheUpdate() {
		MainActivity main = openFromPush();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		// Each tab is identified by the activity class its content intent names, without showing
		// the tab.
		assertEquals(PersonalActivity.class.getName(), shadowOf(tabs.getSpecByTag("personal")).getContentAsIntent().getComponent().getClassName());
		assertEquals(HomePageActivity.class.getName(), shadowOf(tabs.getSpecByTag("riverandlake")).getContentAsIntent().getComponent().getClassName());
		waitUntil("the topics", () -> AppState.application.topicsByName.containsKey("#银行股#"));
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals("http://127.0.0.1:18700/download/minovik.apk", shadowOf(request).getUri().toString());
	}

	@Test
	public void laterIsCountedAndTheCheckStopsAfterTwo() {
		MainActivity main = openFromPush();
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, main.preferences.getInt("checkversonshownumber", 0));
		// Writing 2 straight into the preferences counts as two declines, so the next open must
		// show no dialog.
		main.preferences.edit().putInt("checkversonshownumber", 2).commit();
		ShadowAlertDialog.reset();
		openFromPush();
		waitUntil("the topics", () -> AppState.application.topicsByName.containsKey("#银行股#"));
		// One second of main-looper time after the topics load gives a late dialog its chance to
		// appear; none does.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void messagesSwitchTabsOrCloseAndBackTwiceExits() {
		MainActivity main = openFromPush();
		// The handler is reached statically, without the activity: after message 1 the current tab
		// is zixuan, and after message 100 the newly opened screen is finishing.
		MainActivity.mainHandler.sendEmptyMessage(1);
		idle();
		assertEquals("zixuan", main.getTabHost().getCurrentTabTag());
		// The first back press leaves the screen open; a second one right after finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		MainActivity other = openFromPush();
		MainActivity.mainHandler.sendEmptyMessage(100);
		idle();
		assertTrue(other.isFinishing());
	}
}
