/*
 * Key listener that handles nothing: returning false lets every key event continue to the view's
 * normal handling.
 */
package minovik.android.activity;

import android.view.KeyEvent;
import android.view.View;

class NoOpKeyListener implements View.OnKeyListener {
    final BuyStockActivity activity;

    NoOpKeyListener(BuyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View v, final int keyCode,
            final KeyEvent event) {
        return false;
    }
}
