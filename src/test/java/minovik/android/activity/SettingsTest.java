/*
 * Walks through the settings screen as it is reached from the personal tab: sending feedback and
 * refusing empty text, push switches that are uploaded only when their screen closes, the about
 * link, and logout. openSettings is shared by the tests here. Push settings depend on
 * AppState.switchPush, which a push bind sets.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.AuthSession;
import minovik.android.receiver.PushMessageTest;

/** The settings reached from the personal tab's gear: feedback, push settings, about, logout. */
public class SettingsTest extends AppTest {

	/**
	 * Goes through the personal tab as a user would. The gear in its title starts the settings,
	 * and nextStarted hands that screen back.
	 */
	static MinovikSettingActivity openSettings() {
		PersonalActivity personal = PersonalTest.openPersonalTab();
		personal.findViewById(R.id.iv_title_right).performClick();
		return (MinovikSettingActivity) nextStarted(personal);
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		MinovikSettingActivity settings = openSettings();
		settings.findViewById(R.id.feedback_layout).performClick();
		FeedBackActivity feedback = (FeedBackActivity) nextStarted(settings);
		// Empty text is refused at once with a toast. The second tap, with text, waits for the
		// screen to finish and then checks that the content reached api_feedback.
		feedback.findViewById(R.id.send_btn).performClick();
		assertEquals("反馈内容不能为空", lastToastText());
		((EditText) feedback.findViewById(R.id.edit_text)).setText("行情刷新太慢");
		feedback.findViewById(R.id.send_btn).performClick();
		waitUntil("the feedback", feedback::isFinishing);
		assertEquals("反馈信息成功,谢谢您的支持!", lastToastText());
		assertEquals("行情刷新太慢", rest.lastParams("api_feedback").get("content"));
	}

	@Test
	public void pushSwitchesAreUploadedWhenTheScreenCloses() {
		// Clearing switchPush first makes the push settings start unbound, which is the state the
		// tap below must survive.
		AppState.switchPush = null;
		MinovikSettingActivity settings = openSettings();
		settings.findViewById(R.id.pushsetting_layout).performClick();
		// before push is bound a tap changes nothing and does not crash
		nextStarted(settings).findViewById(R.id.rl_switch_trade).performClick();
		// Delivering a bind that carries a user id and a channel id is what sets
		// AppState.switchPush, which the wait below polls.
		PushMessageTest.deliver(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, "pushuser").putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, "chan9"));
		waitUntil("the push settings", () -> AppState.switchPush != null);
		settings.findViewById(R.id.pushsetting_layout).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		// The screen is built directly from the started intent so the controller is kept, and it
		// can later pause, stop and destroy the screen.
		ActivityController<MinovikSettingPushMessageActivity> push = Robolectric.buildActivity(MinovikSettingPushMessageActivity.class, open).setup();
		push.get().findViewById(R.id.rl_switch_trade).performClick();
		// The trade switch starts on, so one tap turns it off.
		assertFalse(AppState.switchPush.isTrade());
		// Only closing the screen uploads. The setting parameter carries the switches as JSON, in
		// which the trade flag is now false.
		push.pause().stop().destroy();
		waitUntil("the upload", () -> rest.lastParams("push_upload_channel").containsKey("setting"));
		assertTrue(rest.lastParams("push_upload_channel").get("setting").contains("\"trade\":false"));
	}

	@Test
	public void aboutOpensThePageAndLogoutClosesTheSession() {
		MinovikSettingActivity settings = openSettings();
		settings.findViewById(R.id.about_layout).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		// About opens the site through a view intent rather than a screen of the app.
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		assertEquals("http://www.company.example", about.getDataString());
		settings.findViewById(R.id.exitlogin_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_login).performClick();
		assertEquals(LoginActivity.class, nextStarted(settings).getClass());
		assertEquals(null, AuthSession.getInstance(AppState.application).getAccessToken());
	}
}
