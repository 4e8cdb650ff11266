/*
 * The generic return saves callers an explicit cast; a wrong T fails with ClassCastException at
 * the caller's assignment, not inside this method.
 */
package minovik.android.utils;

import android.view.View;

/**
 * Looks up a child view of a list row or layout, typed as the caller needs it.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
