/*
 * Button that shows its own label in a shared preview TextView while it is touched and hides the
 * preview on release. The preview is wired in from outside through setTextView; without one the
 * button acts as a plain Button.
 */
package com.melreno.quote.ui.fragment.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A key of the virtual keyboard: while it is pressed its label shows enlarged in the keyboard's
 * preview text view.
 */
public class MyButton extends Button {

    private TextView previewView;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView previewView) {
        this.previewView = previewView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewView != null) {
            // The masked action drops the pointer-index bits, so multi-touch events still match
            // DOWN and UP.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    previewView.setText(getText());
                    previewView.setVisibility(View.VISIBLE);
                    break;
                // MOVE is not handled, so the preview stays up while the finger slides; CANCEL
                // hides it when a parent takes over the gesture.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    previewView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on, so the pressed state and the click still work.
        return super.onTouchEvent(event);
    }
}
