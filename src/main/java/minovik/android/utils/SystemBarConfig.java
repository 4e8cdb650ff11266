/*
 * Works out every height once in the package-private constructor, which StatusBarHelper calls with
 * the window's translucency flags, and hands them out as insets. An opaque bar adds 0, so callers
 * can add the insets without checking any flags.
 */
package minovik.android.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Sizes of the system bars that the window's content lies beneath: the status bar when it is
 * translucent, the navigation bar when it is translucent and the device has one.
 */
public class SystemBarConfig {
    private final int statusBarHeight;
    private final int actionBarHeight;
    private final int navigationBarHeight;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        statusBarHeight = translucentStatus ? DisplayUtils.getStatusBarHeight(activity) : 0;
        TypedValue value = new TypedValue();
        // resolveAttribute with resolveRefs true follows the theme's actionBarSize to its value,
        // which is then turned into pixels with the display metrics; a theme without it gives 0.
        actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics())
                : 0;
        // Both conditions are needed: a translucent flag on a device without a navigation bar
        // still gives 0.
        navigationBarHeight = translucentNavigation && DisplayUtils.hasNavigationBar(activity)
                ? DisplayUtils.getNavigationBarHeight(activity) : 0;
    }

    /**
     * The height the content must leave free at the top.
     */
    public int getTopInset(boolean withActionBar) {
        // For example, a 72 px status bar and a 168 px action bar give 240 with the action bar and
        // 72 without; an opaque status bar leaves only the action bar part.
        return statusBarHeight + (withActionBar ? actionBarHeight : 0);
    }

    /**
     * The height the content must leave free at the bottom.
     */
    public int getBottomInset() {
        return navigationBarHeight;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }
}
