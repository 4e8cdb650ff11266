/*
 * Animates the text from 0.00 up to the stored number, using a new ValueAnimator for each start()
 * call and writing each frame's value with two decimals. When the animator ends, the exact number
 * is written and the optional RiseNumberEndCallback runs. setNumber, setDuration and setOnEnd only
 * store values that the next start() reads.
 */
package minovik.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts up from 0 to the number given with setNumber over the duration, showing
 * two decimals, when start() is called.
 */
public class RiseNumberTextView extends TextView {

    private float number;
    private long duration = 1000;
    private RiseNumberEndCallback endCallback;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEnd(RiseNumberEndCallback callback) {
        endCallback = callback;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal separator; for example, 12.5 shows as
                // 12.50.
                setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the target value itself rather than the last frame's value, so the final
                // text is always exactly the number to two decimals.
                setText(String.format(Locale.US, "%.2f", number));
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            }
        });
        animator.start();
    }
}
