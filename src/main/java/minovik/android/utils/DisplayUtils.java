/*
 * Stateless static helpers: each reads device, display or package data from a Context or the Build
 * constants, or turns numbers, timestamps and ages into text. getJsonValue parses the text with
 * Gson and hands the tree to the recursive findValue. PATTERNS is indexed directly by
 * formatTimestamp's style argument, so a style outside 0..10 throws
 * ArrayIndexOutOfBoundsException.
 */
package minovik.android.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Screen, device, number and date helpers.
 */
public class DisplayUtils {

    /**
     * Date patterns of formatTimestamp, by style number.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", // 0
            "yyyy.MM.dd", // 1
            "yyyy-MM-dd HH:mm", // 2
            "MM-dd HH:mm", // 3
            "MM-dd", // 4: month and day, ArticlesAdapter splits them at the "-"
            "yyyy-MM-dd", // 5
            "yyyy年MM月dd日", // 6
            "mm:ss", // 7
            "HH:mm", // 8
            "MM-dd", // 9
            "yyyyMMdd", // 10
    };

    public static boolean isNetworkAvailable(Context context) {
        // getSystemService may give null, so the manager is checked before the active network is
        // asked for.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network gives null info, which reads as offline; a network that exists but is
        // not yet connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dip at density 1.5 is
        // 16.5, plus 0.5 is 17.0, which gives 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own boolean resource by name; id 0 means no such resource, and
        // the device then counts as having no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Shared by the status-bar and navigation-bar heights: resolves a framework dimen by name and
     * returns its size in whole pixels, or 0 when the name resolves to id 0.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service may be null, in which case nothing happens; flags 0 hides the keyboard
        // unconditionally.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A number given as text, with two decimals ("12.5" gives "12.50").
     */
    public static String formatDecimal(String number) {
        // Double.parseDouble throws NumberFormatException on text that is not a number;
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
        // separator.
        return new DecimalFormat("0.00").format(Double.parseDouble(number));
    }

    /**
     * Epoch milliseconds in the pattern of the given style (see PATTERNS).
     */
    public static String formatTimestamp(double millis, int style) {
        // A new formatter is built on every call, so none is shared between threads; the double is
        // cut to whole milliseconds and shown in the device's default time zone.
        return new SimpleDateFormat(PATTERNS[style], Locale.CHINA).format(new Date((long) millis));
    }

    /**
     * An age in milliseconds as text: just now, minutes, hours or days ago.
     */
    public static String formatElapsed(long millis) {
        // Integer division truncates: 59999 ms is 0 minutes and takes the first branch, 90 minutes
        // gives 1 hour, 1439 minutes still counts in hours, and 1440 gives 1 day. A negative age
        // also takes the first branch.
        long minutes = millis / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        // The version code comes from the app's own PackageInfo and is 0 when that lookup fails;
        // getVersionName gives "" in the same case.
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Asks for the app's own package with flags 0, which fills only the basic fields, the
            // version among them.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value of the first member named key in a JSON text, searched depth-first (the reply
     * envelope puts it under data): a plain value as text, an object or array as JSON, null when
     * absent or when the text is not JSON.
     */
    public static Object getJsonValue(String json, String key) {
        try {
            // Gson throws a RuntimeException on malformed text, and also for a null json; both are
            // turned into null here. The result is always a String or null.
            return findValue(JsonParser.parseString(json), key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Checks the object's own member before going deeper, so a shallow match wins over a deeper
     * one; otherwise the children are tried in member order. A member that is JSON null returns
     * null from its object, and the parent then goes on with its other members: with key k,
     * {"a":{"k":null},"b":{"k":"1"}} gives "1".
     */
    private static String findValue(JsonElement element, String key) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value != null) {
                // Strings come back unquoted through getAsString, numbers and booleans as their
                // text, and objects and arrays as compact JSON from toString.
                return value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String found = findValue(entry.getValue(), key);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            // Array elements are searched in order; a primitive element falls through to null.
            for (JsonElement item : element.getAsJsonArray()) {
                String found = findValue(item, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
