/*
 * Runs the launch from WelcomeActivity and checks which screen it reaches. Without a session,
 * which AppTest clears before each test, it reaches LoginActivity. After signIn it reaches the
 * main screen. The screen reached is saved as a PNG under target and its path is printed.
 */
package minovik.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import minovik.android.activity.IshangGuMainActivity;
import minovik.android.activity.LoginActivity;
import minovik.android.activity.WelcomeActivity;

/**
 * The start: the launcher screen of the manifest, under the manifest's application class, runs the start path
 * against the stand-in servers; the screen it reaches is printed and saved under target/.
 * The README's start command runs this class.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	/**
	 * nextStarted waits up to 15 seconds for the welcome screen to start the next one, so the
	 * class compared is that of the activity built from its intent.
	 */
	private Activity start() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity reached = nextStarted(welcome);
		System.out.println("Start reached: " + reached.getClass().getSimpleName()
				+ ", screenshot " + screenshot(reached, "start-" + reached.getClass().getSimpleName()));
		return reached;
	}

	@Test
	public void withoutSessionTheStartOpensLogin() throws Exception {
		assertEquals(LoginActivity.class, start().getClass());
	}

	@Test
	public void withSessionTheStartOpensTheMainScreen() throws Exception {
		signIn();
		assertEquals(IshangGuMainActivity.class, start().getClass());
	}
}
