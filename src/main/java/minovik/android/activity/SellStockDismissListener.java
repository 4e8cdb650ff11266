/*
 * When the popup closes, it empties searchEdit. If stockCodeEdit exists, it refocuses that field
 * and restores the text input type that SellStockDropdownTouchListener set to TYPE_NULL.
 */
package minovik.android.activity;

import android.text.InputType;
import android.widget.PopupWindow;

class SellStockDismissListener implements PopupWindow.OnDismissListener {
	final SellStockActivity activity;
	
	SellStockDismissListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.searchEdit.setText("");
		if (activity.stockCodeEdit!= null) {
			activity.stockCodeEdit.requestFocus();
			activity.stockCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}
}
