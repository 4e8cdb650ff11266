/*
 * Stand-in for the toggle listener of the zcw ToggleButton build that this app uses (not served by any
 * registry), under the name its callers use: told the view and its new state after each toggle.
 */
package com.zcw.togglebutton;

import android.view.View;

public interface e {
    void a(View view, boolean isToggleOn);
}
