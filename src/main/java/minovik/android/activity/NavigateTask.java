/*
 * Waits in the background until at least one second has passed since WelcomeActivity.startTime.
 * Then, on the main thread, it opens the login screen or the main screen according to the result
 * string and finishes the starting activity.
 */
package minovik.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

class NavigateTask extends AsyncTask<Void, Void, Void> {
    final WelcomeActivity welcomeActivity;
    Activity  activity;
    String    result = null;
    
    public NavigateTask(WelcomeActivity welcomeActivity, Activity activity, String result){
    	super();
    	this.welcomeActivity = welcomeActivity;
        this.activity = activity;
        this.result = result;
    }
    
    /*
     * Waits until at least one second has passed since startup.
     */
    @Override
    protected Void doInBackground(final Void... params) {
        long elapsedTime = System.currentTimeMillis() - WelcomeActivity.startTime;
        // For example, at 300 ms after start it sleeps 700 ms; at 1500 ms it returns at once.
        if (elapsedTime < 1000L) {
            try {
                Thread.sleep(1000L - elapsedTime);
            }
            catch (Exception e) {
                // no worries
            }
        }
        
        return null;
    }
    
    /*
     * Navigates to the first page of the application.
     */
    @Override
    protected void onPostExecute(final Void v) {
        super.onPostExecute(v);
        Intent nextIntent = new Intent();
        // Matching ignores case, so "OK" also leads to the main screen. A null result is matched
        // by neither branch, since equalsIgnoreCase returns false for null.
        if("need_login".equalsIgnoreCase(result)){
        	nextIntent.setClass(activity, LoginActivity.class);
        }else if("ok".equalsIgnoreCase(result)){
        	nextIntent.setClass(activity, IshangGuMainActivity.class);
        }
        activity.startActivity(nextIntent);
        activity.finish();
    }
}
