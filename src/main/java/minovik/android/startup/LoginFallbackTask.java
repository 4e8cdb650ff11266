/*
 * Runnable posted with a delay when no access token exists. Running it broadcasts "need_login".
 */
package minovik.android.startup;

class LoginFallbackTask implements Runnable {
	final ActivityLifecycleHandler owner;

	LoginFallbackTask(ActivityLifecycleHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ActivityLifecycleHandler.broadcastInitResult("need_login");
	}
}
