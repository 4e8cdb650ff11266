/*
 * Lazily creates one shared single-thread executor. Creation is synchronized so every caller gets
 * the same executor, and submitted tasks run one at a time in submission order.
 */
package minovik.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static ExecutorService executor;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}
}
