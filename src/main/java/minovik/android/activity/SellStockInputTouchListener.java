/*
 * Passes the touch to editText while its input type is TYPE_NULL, then restores the original type
 * and puts the cursor after the last character. Returning true stops any further default touch
 * handling.
 */
package minovik.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class SellStockInputTouchListener implements View.OnTouchListener {
	final SellStockActivity activity;
	private final EditText editText;
	
	SellStockInputTouchListener(SellStockActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View sourceView, MotionEvent event) {
		int originalInputType = editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.onTouchEvent(event);
		editText.setInputType(originalInputType);
		editText.setSelection(editText.getText().length());
		return true;
	}
}
