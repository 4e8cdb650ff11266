/*
 * Receiver for the initialization broadcast. It logs the result extra when debug logging is on and
 * starts a NavigateTask with that result.
 */
package minovik.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class InitializedReceiver extends BroadcastReceiver {
    final WelcomeActivity welcomeActivity;
    InitializedReceiver(WelcomeActivity welcomeActivity) {
        super();
        this.welcomeActivity = welcomeActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WelcomeActivity.log.isDebugEnabled()) {
            WelcomeActivity.log.debug("Received Initialized broadcast: initializedResult=" + intent.getStringExtra("result"));
        }

        // The thread-pool executor lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default. The welcome screen is passed both as owner and as the
        // activity to navigate from.
        new NavigateTask(welcomeActivity, this.welcomeActivity, intent.getStringExtra("result")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
