/*
 * Stand-in for the zcw ToggleButton build that this app uses (not served by any registry), with the
 * member names its callers use: a switch drawn as a rounded track with a knob. A click, or a(), toggles
 * it and tells the listener; setChecked only sets the state.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    private static final int ON_COLOR = Color.rgb(0x4E, 0xBA, 0x5A);
    private static final int OFF_COLOR = Color.rgb(0xD0, 0xD0, 0xD0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private e onToggleChanged;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        // The XML attributes go only to View here, so the colours stay fixed and the knob jumps
        // between ends. The library reads its colours and border width from those attributes and
        // can slide the knob.
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        a();
        return super.performClick();
    }

    public void setOnToggleChanged(e listener) {
        onToggleChanged = listener;
    }

    public void setChecked(boolean checked) {
        toggleOn = checked;
        invalidate();
    }

    /** Toggles the state and tells the listener. */
    public void a() {
        setChecked(!toggleOn);
        if (onToggleChanged != null) {
            onToggleChanged.a(this, toggleOn);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2f;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobX = toggleOn ? w - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }
}
