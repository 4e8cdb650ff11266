/*
 * Opens IshangGuMainActivity after signIn() and checks that its three-page ViewPager and its radio
 * buttons follow each other both ways. It also checks that the topics are fetched into
 * AppState.application.topicsByName. Each open runs the update check: the positive button queues
 * one DownloadManager request, the negative one raises checkversonshownumber in configStore, and
 * once that count is 2 no dialog appears.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.AppTest;

/** The main screen a signed-in start opens: its three pages, the version check and the topic cache. */
public class MainPagesTest extends AppTest {

	/**
	 * signIn() runs before every build, so each call gives a fresh signed-in screen whose setup
	 * starts the update check and the topic load.
	 */
	private static IshangGuMainActivity open() {
		signIn();
		return Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
	}

	@Test
	public void tabsAndSwipesSwitchThePagesAndTheTopicsAreCached() {
		IshangGuMainActivity main = open();
		ViewPager pager = main.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// A radio button click moves the pager, and moving the pager checks the matching button:
		// hq is page 1, me is page 2, mystock is page 0.
		main.findViewById(R.id.radioBtn_hq).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.category_items).isShown());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) main.findViewById(R.id.radioBtn_me)).isChecked());
		main.findViewById(R.id.radioBtn_mystock).performClick();
		assertEquals(0, pager.getCurrentItem());
		waitUntil("the topics", () -> AppState.application.topicsByName.containsKey("#银行股#"));
	}

	@Test
	public void theUpdateDialogDownloadsOrIsCountedUntilTheCheckStops() {
		IshangGuMainActivity main = open();
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The download's id is not assumed to be 0, so ids 0 to 9 are tried until one holds the
		// request.
		DownloadManager.Request request = null;
		for (long id = 0; request == null && id < 10; id++) {
			request = shadowOf(downloads).getRequest(id);
		}
		assertEquals("http://127.0.0.1:18700/download/minovik.apk", shadowOf(request).getUri().toString());

		// Two declines raise the count to 1 and then 2; ShadowAlertDialog.reset() clears the last
		// dialog so each wait sees only the dialog from this open.
		for (int later = 1; later <= 2; later++) {
			ShadowAlertDialog.reset();
			IshangGuMainActivity again = open();
			waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(later, again.configStore.getInt("checkversonshownumber"));
		}
		// With the count at 2 the check stops: after the topics load and one more second of
		// main-looper time, no dialog exists.
		ShadowAlertDialog.reset();
		open();
		waitUntil("the topics", () -> AppState.application.topicsByName.containsKey("#银行股#"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
