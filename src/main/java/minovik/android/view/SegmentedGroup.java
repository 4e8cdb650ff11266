/*
 * Reads the border, corner, tint and text colours once. After inflation it gives every child a
 * StateListDrawable background made of two GradientDrawables: one filled with the tint when
 * checked and one transparent otherwise, both with the tinted border. Only the first and last
 * children get rounded outer corners, chosen by orientation.
 */
package minovik.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

/**
 * A row of radio buttons drawn as one segmented control: the buttons share a border of
 * sg_border_width in sg_tint_color, the outer corners are rounded by sg_corner_radius, and the
 * checked button is filled with the tint colour and shows its text in sg_checked_text_color.
 */
public class SegmentedGroup extends RadioGroup {

    private final float cornerRadius;
    private final int borderWidth;
    private final int tintColor;
    private final int checkedTextColor;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedGroup);
        cornerRadius = a.getDimension(R.styleable.SegmentedGroup_sg_corner_radius, 5 * density);
        // Defaults to 1 dp, truncated to whole pixels.
        borderWidth = a.getDimensionPixelSize(R.styleable.SegmentedGroup_sg_border_width, (int) density);
        tintColor = a.getColor(R.styleable.SegmentedGroup_sg_tint_color, 0xFF33B5E5);
        checkedTextColor = a.getColor(R.styleable.SegmentedGroup_sg_checked_text_color, 0xFFFFFFFF);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only once, after the XML children exist, so children added later keep their
        // own backgrounds.
        updateBackground();
    }

    private void updateBackground() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float left = i == 0 ? cornerRadius : 0;
            float right = i == count - 1 ? cornerRadius : 0;
            // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left. In a
            // horizontal group of three, the first child gets {r,r,0,0,0,0,r,r} and the last
            // {0,0,r,r,r,r,0,0}. In a vertical group the first child rounds its top corners and
            // the last its bottom. A lone child rounds all four.
            float[] radii = getOrientation() == HORIZONTAL
                    ? new float[]{left, left, right, right, right, right, left, left}
                    : new float[]{left, left, left, left, right, right, right, right};
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, tintColor));
            background.addState(new int[]{}, segment(radii, 0x00000000));
            child.setBackgroundDrawable(background);
            // An empty StateListDrawable hides the radio circle. The text takes checkedTextColor
            // on the tinted fill and the tint colour otherwise.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setButtonDrawable(new StateListDrawable());
                ((RadioButton) child).setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_checked}, {}},
                        new int[]{checkedTextColor, tintColor}));
            }
        }
    }

    private GradientDrawable segment(float[] radii, int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fill);
        drawable.setStroke(borderWidth, tintColor);
        return drawable;
    }
}
