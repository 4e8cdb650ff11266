/*
 * Popup window preset to take focus, accept touches outside its bounds and play the caller's
 * animation style.
 */
package minovik.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Animated popup window.
 */
public class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(View contentView, int width, int height, int animationStyle) {
        super(contentView, width, height);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(animationStyle);
        // Setting a non-null background lets the framework turn outside touches and back presses
        // into dismissals.
        setBackgroundDrawable(new BitmapDrawable());
    }

}
