/*
 * Stand-in for Baidu's StatService analytics (not rebuilt; a plain stand-in): keeps each call, as
 * "onResume <class>", "onPageStart <page>" and so on, in calls, and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatService {

    public static final List<String> calls = new ArrayList<String>();

    private StatService() {
    }

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        calls.add("onPageEnd " + page);
    }
}
