/*
 * Stand-in for Baidu push's PushManager (the push service is not rebuilt; a plain stand-in): startWork
 * only keeps what was asked. Nothing binds by itself: a test or the start command hands in the push
 * service's replies as broadcasts to the app's FrontiaPushMessageReceiver (see its actions).
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    public static int startWorkCount;
    public static int lastLoginType;
    public static String lastApiKey;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        startWorkCount++;
        lastLoginType = loginType;
        lastApiKey = apiKey;
    }
}
