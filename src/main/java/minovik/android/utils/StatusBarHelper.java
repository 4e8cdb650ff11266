/*
 * The constructor reads the window's translucent-status and translucent-navigation flags once and
 * builds a SystemBarConfig from them. From those heights it adds, or reuses, a tagged view pinned
 * to the top or bottom of the decor. The views start GONE, so a caller must both enable tinting
 * and set a colour before anything shows, and each setter does nothing for a bar that got no view.
 * Flags set on the window after construction are not seen.
 */
package minovik.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area beneath a translucent status bar (and navigation bar) with a view of that
 * size laid over the window's decor. Without translucent bars it draws nothing.
 */
public class StatusBarHelper {
    private static final String STATUS_TAG = "StatusBarHelper.status";
    private static final String NAVIGATION_TAG = "StatusBarHelper.navigation";

    private final SystemBarConfig config;
    private final View statusBarView;
    private final View navigationBarView;

    public StatusBarHelper(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Bit test on the window's layout flags: true only when FLAG_TRANSLUCENT_STATUS has been
        // set for this window.
        boolean translucentStatus = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        boolean translucentNavigation = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
        // The decor is cast to ViewGroup so the bar views can be laid over the content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = translucentStatus
                ? barView(decor, STATUS_TAG, config.getStatusBarHeight(), Gravity.TOP) : null;
        // getBottomInset is already 0 when the navigation bar is opaque or missing, so no bottom
        // view is made in those cases.
        navigationBarView = config.getBottomInset() > 0
                ? barView(decor, NAVIGATION_TAG, config.getBottomInset(), Gravity.BOTTOM) : null;
    }

    /**
     * The bar's view, made once per window (the helper may be built again on each resume).
     */
    private static View barView(ViewGroup decor, String tag, int height, int gravity) {
        // A view with this tag, added by an earlier helper on the same window, is returned as it
        // is, keeping its old height, colour and visibility.
        View view = decor.findViewWithTag(tag);
        if (view == null) {
            view = new View(decor.getContext());
            view.setTag(tag);
            view.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            // The gravity pins the view to the decor's top or bottom edge at its full width.
            params.gravity = gravity;
            decor.addView(view, params);
        }
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navigationBarView != null) {
            navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setNavigationBarTintColor(int color) {
        if (navigationBarView != null) {
            navigationBarView.setBackgroundColor(color);
        }
    }

    /**
     * Both bars in one colour.
     */
    public void setTintColor(int color) {
        setStatusBarTintColor(color);
        setNavigationBarTintColor(color);
    }

    public SystemBarConfig getConfig() {
        return config;
    }
}
