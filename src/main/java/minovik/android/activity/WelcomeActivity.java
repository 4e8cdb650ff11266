/*
 * Startup screen. It records the start time, registers InitializedReceiver on the app-wide
 * LocalBroadcastManager for the Initialized action, and then runs InitBroadcastTask. The receiver
 * is registered before the task starts, so a broadcast sent as soon as the task ends still reaches
 * it. onDestroy cancels the task and unregisters the receiver.
 */
package minovik.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.fentalin.minovik.R;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;

/**
 * Start screen that waits for the "minovik.android.action.Initialized" local broadcast while
 * InitBroadcastTask runs.
 */
public class WelcomeActivity extends SwipeLayoutBaseActivity {
    static final Logger log = LoggerFactory.getLogger("WelcomeActivity");
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    static long startTime = 0;

    private BroadcastReceiver initializedReceiver;
    private InitBroadcastTask initTask;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentViewWithLayout(R.layout.activity_welcome);

        startTime = System.currentTimeMillis();
        initializedReceiver = new InitializedReceiver(this);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppState.application);
        lbm.registerReceiver(initializedReceiver, new IntentFilter("minovik.android.action.Initialized"));
        initTask = new InitBroadcastTask(this);
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // cancel(true) may interrupt the task's thread if it is running. Any exception from
            // cancelling or unregistering is logged, so teardown continues.
            initTask.cancel(true);
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppState.application);
            lbm.unregisterReceiver(initializedReceiver);
        }catch (Exception ex){
            log.error("Exception while unregisterReceiver >>>", ex);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

}
