/*
 * Opens searchPopup below topLayout instead of letting the touched view take typing. It first sets
 * stockCodeEdit's input type to TYPE_NULL and hides the soft keyboard. Returning true consumes the
 * touch.
 */
package minovik.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import minovik.android.utils.DisplayUtils;

class SellStockDropdownTouchListener implements View.OnTouchListener {
	final SellStockActivity activity;
	
	SellStockDropdownTouchListener(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View sourceView, MotionEvent event) {
		activity.stockCodeEdit.setInputType(InputType.TYPE_NULL);
		DisplayUtils.hideSoftKeyboard(activity.getWindow().getDecorView());
		activity.searchPopup.showAsDropDown(activity.topLayout, 0, 0);
		return true;
	}
}
