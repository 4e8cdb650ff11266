package minovik.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.QuoteServer;
import stubs.RestServer;

/**
 * Base of the tests that run the app as the start command does: the application class of the manifest,
 * talking to the stand-in servers of stubs/ on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static RestServer rest;
	protected static QuoteServer quote;

	@Before
	public void startServers() throws Exception {
		// a new process holds no session: the one the last test left in the static instance goes
		AuthSession session = AuthSession.getInstance(AppState.application);
		AppState.oauthAccessor.clearTokenSecret(session.getAccessToken());
		session.clear();
		// nor the FileProvider roots that the last test's storage gave
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// fresh stand-ins for each test, as for a new run: no failure or expiry that another test queued
		rest = RestServer.start(RestServer.DEFAULT_PORT);
		if (quote != null) {
			quote.stop();
		}
		quote = QuoteServer.start(0);
	}

	/** Runs the main thread until the condition holds, while the app's own threads and the servers work. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Stores a signed-in session as a login leaves it. */
	protected static void signIn() {
		AuthSession session = AuthSession.getInstance(AppState.application);
		session.setAccessToken("token-1");
		session.setTokenSecret("secret-1");
		session.setUserId("1001");
		session.save();
		AppState.oauthAccessor.setTokenSecret("token-1", "secret-1");
	}

	/** The activity the app started last, created and shown as the system would. */
	protected static Activity nextStarted(Activity from) {
		waitUntil("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the last toast, also of one shown in the app's own toast view (SwipeLayoutBaseActivity.showToast). */
	protected static String lastToastText() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		android.widget.TextView message = view == null ? null : view.findViewById(cn.fentalin.minovik.R.id.toast_msg);
		return message != null ? message.getText().toString() : lastToast();
	}

	/** Saves what the screen shows as a PNG file. */
	protected static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
