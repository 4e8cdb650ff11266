/*
 * Background task that waits five seconds, then sends the local broadcast
 * "minovik.android.action.Initialized" with result "ok". InitializedReceiver passes that extra on
 * to NavigateTask. If the sleep is interrupted, the exception is ignored and the broadcast is
 * still sent.
 */
package minovik.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import minovik.android.AppState;

class InitBroadcastTask extends AsyncTask<Void, Void, Void> {
    final WelcomeActivity activity;
    
    InitBroadcastTask(WelcomeActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    protected Void doInBackground(final Void... params) {
    	try {
	        Thread.sleep(5 * 1000);
	    }
	    catch (Exception e) {
	        // Don't care
	    }
        Intent initializedIntent = new Intent("minovik.android.action.Initialized");
        initializedIntent.putExtra("result","ok");
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(initializedIntent);
        return null;
    }
}
