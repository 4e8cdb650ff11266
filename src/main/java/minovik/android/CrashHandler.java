/*
 * Installs itself as the default uncaught-exception handler when constructed and keeps the
 * previous default. On an uncaught exception it logs the stack trace and starts CrashToastThread
 * to show a toast. It then waits three seconds and kills the process.
 */
package minovik.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import minovik.android.activity.MainActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * This field is initialized before the constructor body replaces the default handler, so it
	 * holds the previously installed one.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	ParrotApplication application;

	public CrashHandler(ParrotApplication application) {
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.application = application;
	}

	private boolean handleException(Throwable ex) {
		if (ex != null) {
			// Writes the full stack trace to logcat under the uncaughtException tag.
			Log.e("uncaughtException", Log.getStackTraceString(ex));
			new CrashToastThread(this).start();
		}
		return true;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true on every path, so control always reaches the else branch.
		if ((!handleException(ex)) && (this.defaultHandler != null)) {
			this.defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Log.i("/minovik_crash.txt", "exit start");
				// The pause gives the toast thread time to display its message before the process
				// is killed.
				Thread.sleep(3000L);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
				Intent intent = new Intent(this.application.getApplicationContext(), MainActivity.class);
			    PendingIntent restartIntent = PendingIntent.getActivity(this.application.getApplicationContext(), 0, intent,
			            Intent.FLAG_ACTIVITY_NEW_TASK);
			    AlarmManager mgr = (AlarmManager) this.application.getSystemService(Context.ALARM_SERVICE);
			    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
