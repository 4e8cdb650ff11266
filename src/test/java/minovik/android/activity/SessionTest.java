/*
 * Drives the app through the ways a session ends and checks that each leaves no token behind and
 * lands on the login screen. An expired token is seeded and then refused by the rest fixture. The
 * login-required broadcast is sent twice, to show that only the first opens login. Logout is
 * confirmed from two screens through confirmLogout, and assertSignedOut checks both places the
 * token is kept.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.fentalin.minovik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.AuthSession;

/** The end of a session: expired on the server, asked for by the "login required" broadcast, or logged out. */
public class SessionTest extends AppTest {

	/**
	 * Signed out means both holders of the token are empty: the session stored through AuthSession
	 * and the oauthAccessor's token. Clearing only one would leave half of the sign-in in place.
	 */
	private static void assertSignedOut() {
		assertNull(AuthSession.getInstance(AppState.application).getAccessToken());
		assertNull(AppState.oauthAccessor.accessToken);
	}

	@Test
	public void anExpiredSessionIsClearedAndLoginOpens() {
		AuthSession session = AuthSession.getInstance(AppState.application);
		session.setAccessToken("token-expired");
		session.setTokenSecret("secret-expired");
		session.save();
		// The accessor is set on its own, apart from the saved session, so the expired token is in
		// both places before rest marks it expired.
		AppState.oauthAccessor.setTokenSecret("token-expired", "secret-expired");
		rest.expireToken("token-expired");

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity login = nextStarted(welcome);
		assertEquals(LoginActivity.class, login.getClass());
		// opened from the application by the reply's error listener, over whatever screen is shown
		assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertSignedOut();
	}

	@Test
	public void theLoginRequiredBroadcastOpensLoginOnceFromAnyScreen() {
		signIn();
		Activity main = Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
		main.sendBroadcast(new Intent("minovik.android.action.LoginRequired"));
		Activity login = nextStarted(main);
		assertEquals(LoginActivity.class, login.getClass());

		// A second broadcast, sent once the login screen is up, must start nothing. Idling the
		// main looper lets the receiver run before the check.
		login.sendBroadcast(new Intent("minovik.android.action.LoginRequired"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	private static void confirmLogout(Activity screen) {
		// The exit button only opens a confirmation dialog. The session ends on the dialog's
		// confirm button, after which the screen starts login and finishes itself.
		screen.findViewById(R.id.exitlogin_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_login).performClick();
		assertEquals(LoginActivity.class, nextStarted(screen).getClass());
		assertSignedOut();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void logoutInTheSettingsOpensLogin() {
		signIn();
		MainActivity.mainHandler = null; // the settings reached without the tabbed main screen ever created
		confirmLogout(Robolectric.buildActivity(MinovikSettingActivity.class).setup().get());
	}

	@Test
	public void logoutOnTheProfilePageOpensLogin() {
		signIn();
		Activity main = Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
		main.findViewById(R.id.radioBtn_me).performClick();
		// Idling lets the tab chosen by the radio button be laid out, so that confirmLogout can
		// find the exit button.
		shadowOf(Looper.getMainLooper()).idle();
		confirmLogout(main);
	}
}
