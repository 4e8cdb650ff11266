/*
 * Key listener that consumes nothing: returning false lets every key go on to the view's normal
 * handling.
 */
package minovik.android.activity;

import android.view.KeyEvent;
import android.view.View;

class SellStockKeyListener implements View.OnKeyListener {
	final SellStockActivity activity;
	
	SellStockKeyListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}
