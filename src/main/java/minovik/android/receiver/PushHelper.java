/*
 * Holds small push-related helpers: an in-memory text log that PushMessageReceiver appends to, a
 * lookup of manifest meta-data, and saving the push bind state to the default SharedPreferences.
 */
package minovik.android.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushHelper {

    /**
     * Process-wide and never written to storage; appendLog in PushMessageReceiver rebuilds it on
     * each callback.
     */
    public static String log = "";

    /**
     * 获取meta值
     * 
     * @param context
     * @param name
     * @return
     */
    public static String getMetaData(Context context, String name) {
        // Null arguments return null straight away. A missing key, a missing meta-data bundle or
        // an unknown package also leave the result null.
        if (context == null || name == null)
            return null;
        String metaData = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null)
                metaData = bundle.getString(name);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return metaData;
    }

    public static void saveBindFlag(Context context, boolean isBind) {
        // Stores "ok" for bound and "not" otherwise under the key bind_flag. commit writes
        // synchronously, so the flag is on disk when this method returns.
        String flag = "not";
        if (isBind)
            flag = "ok";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("bind_flag", flag);
        edit.commit();
    }
}
