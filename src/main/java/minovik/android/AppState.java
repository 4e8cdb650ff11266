/*
 * Holds process-wide static references shared across the app: the application, the current
 * foreground activity, the Volley request queue, the OAuth accessor, the signed-in user and push
 * values. Other code assigns and reads all of them.
 */
package minovik.android;

import android.app.Activity;

import com.android.volley.RequestQueue;

import minovik.android.domain.SwitchPush;
import minovik.android.domain.User;
import minovik.android.network.OAuthAccessor;

public class AppState {
    public static ParrotApplication application;
    
    public static Activity currentActivity;
    
    public static RequestQueue requestQueue;
    
    public static OAuthAccessor oauthAccessor;
    
    public static User currentUser;
    
    public static SwitchPush switchPush;
    
    public static String userToken;
    
    public static String pushToken;
    
    public static String pushAlias;
    
}
