/*
 * In the constructor, creates a fixed set of child views that each draw one circle, plus one
 * AnimatorSet. The set scales each view from 1 to rb_scale and fades it from opaque to clear,
 * repeating forever. The rings start invisible: start() reveals them and starts the set, and
 * stopRippleAnimation() ends it. The running flag keeps either call from acting twice.
 */
package minovik.android.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.fentalin.minovik.R;

/**
 * Rings (rb_rippleAmount of them, rb_radius, rb_color, filled or, with rb_type 1, outlined
 * rb_strokeWidth wide) that grow to rb_scale times their size and fade out from the centre of
 * this layout, one after another, over rb_duration ms, behind its children.
 */
public class RippleBackground extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> ripples = new ArrayList<View>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean running;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(a.getColor(R.styleable.RippleBackground_rb_color, 0xFF0099CC));
        float strokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth, 2 * density);
        float radius = a.getDimension(R.styleable.RippleBackground_rb_radius, 64 * density);
        int duration = a.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        int amount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        float scale = a.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        boolean stroke = a.getInt(R.styleable.RippleBackground_rb_type, 0) == 1;
        a.recycle();
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // Outlined rings are drawn half a stroke inside radius so the stroke's outer edge lies on
        // radius. With radius 64 px and stroke 4 px the circle is drawn at 62 px.
        final float ringRadius = stroke ? radius - strokeWidth / 2 : radius;

        // Each ring view is a square of 2 × (radius + strokeWidth), for example 136 px for 64 and
        // 4, which leaves room for the stroke before scaling.
        int size = (int) (2 * (radius + strokeWidth));
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < amount; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, ringRadius, paint);
                }
            };
            ripple.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            // Inserting at index 0 puts the rings ahead of the children inflated later, so they
            // are drawn first and sit behind them.
            addView(ripple, 0, params);
            ripples.add(ripple);
            // Staggers the rings evenly over one cycle: with 6 rings and 3000 ms the delays are 0,
            // 500, and so on up to 2500 ms. The long cast on i happens before the multiplication,
            // so the product cannot overflow int.
            long delay = (long) i * duration / amount;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1.0f, scale), delay, duration));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1.0f, scale), delay, duration));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1.0f, 0f), delay, duration));
        }
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * A start delay applies only before the first run; each repeat restarts at once, so the
     * stagger between rings is kept.
     */
    private static Animator repeat(ObjectAnimator animator, long delay, long duration) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Starts the rings; does nothing while they run.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (View ripple : ripples) {
            ripple.setVisibility(VISIBLE);
        }
        animatorSet.start();
    }

    public void stopRippleAnimation() {
        if (running) {
            // end() rather than cancel() is used, and clearing running lets start() begin the set
            // again.
            animatorSet.end();
            running = false;
        }
    }
}
