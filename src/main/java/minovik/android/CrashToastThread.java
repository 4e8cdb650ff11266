/*
 * Shows the crash toast from a new thread. It prepares a Looper so a Toast can be created off the
 * main thread, then loops so the toast is displayed.
 */
package minovik.android;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler handler;

	CrashToastThread(CrashHandler crashHandler) {
		this.handler = crashHandler;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(this.handler.application.getApplicationContext(), "很抱歉,应用发生异常，即将退出！", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
