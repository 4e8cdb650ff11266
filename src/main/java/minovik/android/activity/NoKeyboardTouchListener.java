/*
 * Touch handler that lets an edit field take taps for focus and cursor placement without opening
 * the soft keyboard.
 */
package minovik.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class NoKeyboardTouchListener implements View.OnTouchListener {
    final BuyStockActivity activity;
    private final EditText editText;

    NoKeyboardTouchListener(BuyStockActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int inType = this.editText.getInputType();
        // With TYPE_NULL the field reports no text input while it handles the touch, which keeps
        // the soft keyboard from showing. The original type is restored right after, so the typing
        // rules still apply.
        this.editText.setInputType(InputType.TYPE_NULL);
        this.editText.onTouchEvent(event);
        this.editText.setInputType(inType);
        this.editText.setSelection(this.editText.getText().length());

        // Returning true consumes the event, so the field does not handle the same touch a second
        // time with its real input type.
        return true;
    }
}
