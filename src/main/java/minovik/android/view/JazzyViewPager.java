/*
 * Applies a per-frame transform to the two pages that share the screen during a swipe.
 * onPageScrolled first resets every registered page to neutral. It then passes the left page
 * (position) and the right page (position + 1) to animate() for the chosen effect and optionally
 * cross-fades them. dispatchDraw afterwards outlines pages that are not rotated. Pages are found
 * only through the SparseArray filled by setViewAt, so a page that was never registered gets no
 * effect.
 */
package minovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import cn.fentalin.minovik.R;

/**
 * A ViewPager that animates the two pages of a swipe with a PageTransition (attribute style),
 * optionally fading them (fadeEnabled) and drawing an outline around each page (outlineEnabled,
 * outlineColor). Its adapter registers each page with setViewAt so that the effect can find it.
 */
public class JazzyViewPager extends ViewPager {

    private PageTransition effect;
    private boolean fadeEnabled;
    private boolean outlineEnabled;
    private final Paint outlinePaint = new Paint();
    /**
     * Keyed by adapter position. A later setViewAt for the same position replaces the entry, and
     * nothing here ever removes one.
     */
    private final SparseArray<View> pages = new SparseArray<View>();

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JazzyViewPager);
        // The style attribute is used as an index into PageTransition.values(), so its values must
        // follow the enum's declaration order. An absent attribute or 0 picks the first constant,
        // and an index past the end throws.
        effect = PageTransition.values()[a.getInt(R.styleable.JazzyViewPager_style, 0)];
        fadeEnabled = a.getBoolean(R.styleable.JazzyViewPager_fadeEnabled, false);
        outlineEnabled = a.getBoolean(R.styleable.JazzyViewPager_outlineEnabled, false);
        outlinePaint.setColor(a.getColor(R.styleable.JazzyViewPager_outlineColor, 0xFFFFFFFF));
        a.recycle();
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels, for example 6 px at density 3.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTransitionEffect(PageTransition effect) {
        this.effect = effect;
    }

    public void setViewAt(View view, int position) {
        pages.put(position, view);
    }

    public View getViewAt(int position) {
        return pages.get(position);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Tiny offsets are treated as exactly 0, so a page at rest does not keep a near-zero
        // rotation or scale.
        if (Math.abs(offset) < 0.0001f) {
            offset = 0;
        }
        View left = getViewAt(position);
        View right = getViewAt(position + 1);
        // Resetting all the other registered pages clears transforms left on pages that a fast
        // swipe skipped past.
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i);
            if (page != left && page != right) {
                reset(page);
            }
        }
        if (left != null) {
            reset(left);
        }
        if (right != null) {
            reset(right);
        }
        // At offset 0 the pages are only reset, so a settled page is drawn untransformed.
        if (offset > 0) {
            animate(left, right, offset, offsetPixels);
            if (fadeEnabled) {
                // The fade is applied after animate(), so it overrides any alpha the effect set.
                // At offset 0.25 the left page is at alpha 0.75 and the right at 0.25.
                if (left != null) left.setAlpha(1 - offset);
                if (right != null) right.setAlpha(offset);
            }
        }
        // The base class receives the offset after the near-zero rounding.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private static void reset(View page) {
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setTranslationX(0);
        page.setAlpha(1);
        page.setVisibility(VISIBLE);
        // Pivots go back to the centre because several effects move them to an edge.
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
    }

    private void animate(View left, View right, float offset, int offsetPixels) {
        // The distance one page moves: the page width plus the margin between pages.
        int width = getWidth() + getPageMargin();
        switch (effect) {
            case Tablet:
                if (left != null) left.setRotationY(30 * offset);
                if (right != null) right.setRotationY(-30 * (1 - offset));
                break;
            case CubeIn:
            case CubeOut:
                // The left page pivots on its right edge and the right page on its left edge, so
                // they turn around their shared edge. CubeOut and CubeIn use opposite signs of a
                // 90° angle.
                float angle = effect == PageTransition.CubeOut ? 90 : -90;
                if (left != null) {
                    left.setPivotX(left.getWidth());
                    left.setRotationY(-angle * offset);
                }
                if (right != null) {
                    right.setPivotX(0);
                    right.setRotationY(angle * (1 - offset));
                }
                break;
            case FlipVertical:
            case FlipHorizontal:
                // Each page turns half a turn; the half facing away is hidden, and both stay
                // over the middle of the pager.
                boolean vertical = effect == PageTransition.FlipVertical;
                if (left != null) {
                    // offsetPixels cancels the scroll and keeps the left page in place, and the
                    // right page is moved back one page width to the same spot. At offset 0.3 the
                    // left page is turned 54° and shown, while the right is at -126° and hidden;
                    // past 0.5 they swap.
                    left.setTranslationX(offsetPixels);
                    setFlip(left, vertical, 180 * offset);
                    left.setVisibility(offset > 0.5f ? INVISIBLE : VISIBLE);
                }
                if (right != null) {
                    right.setTranslationX(-width + offsetPixels);
                    setFlip(right, vertical, -180 * (1 - offset));
                    right.setVisibility(offset > 0.5f ? VISIBLE : INVISIBLE);
                }
                break;
            case Stack:
                // The right page comes in from under the left one, growing.
                if (right != null) {
                    // The scale goes from 0.5 to 1; at offset 0.5 it is 0.75.
                    float scale = 0.5f + 0.5f * offset;
                    right.setScaleX(scale);
                    right.setScaleY(scale);
                    right.setTranslationX(-width + offsetPixels);
                }
                break;
            case ZoomIn:
            case ZoomOut:
                float min = 0.5f;
                // With ZoomIn the left page grows from 1 to 1.5 while the right grows from 0.5 to
                // 1. With ZoomOut the left shrinks from 1 to 0.5 while the right shrinks from 1.5
                // to 1.
                float leftScale = effect == PageTransition.ZoomIn ? 1 + (1 - min) * offset : 1 - (1 - min) * offset;
                float rightScale = effect == PageTransition.ZoomIn ? min + (1 - min) * offset : 2 - min - (1 - min) * offset;
                if (left != null) {
                    left.setScaleX(leftScale);
                    left.setScaleY(leftScale);
                }
                if (right != null) {
                    right.setScaleX(rightScale);
                    right.setScaleY(rightScale);
                }
                break;
            case RotateUp:
            case RotateDown:
                // RotateDown pivots on the bottom edge and turns by 15°, RotateUp on the top edge
                // by -15°. The left page goes from 0 to the full turn while the right comes back
                // from the opposite turn to 0.
                float turn = effect == PageTransition.RotateDown ? 15 : -15;
                if (left != null) {
                    left.setPivotY(effect == PageTransition.RotateDown ? left.getHeight() : 0);
                    left.setRotation(turn * offset);
                }
                if (right != null) {
                    right.setPivotY(effect == PageTransition.RotateDown ? right.getHeight() : 0);
                    right.setRotation(-turn * (1 - offset));
                }
                break;
            case Accordion:
                if (left != null) {
                    // The left page squeezes toward its right edge while the right page grows out
                    // of its left edge. Their x scales always add up to 1.
                    left.setPivotX(left.getWidth());
                    left.setScaleX(1 - offset);
                }
                if (right != null) {
                    right.setPivotX(0);
                    right.setScaleX(offset);
                }
                break;
            default:
                break;
        }
    }

    private static void setFlip(View page, boolean vertical, float angle) {
        if (vertical) {
            page.setRotationX(angle);
        } else {
            page.setRotationY(angle);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (outlineEnabled) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Rotated pages are skipped because a plain rectangle would not follow them.
                // translationX is added so that shifted pages are outlined where they are actually
                // drawn.
                if (child.getVisibility() == VISIBLE && child.getRotationY() == 0 && child.getRotationX() == 0) {
                    canvas.drawRect(child.getLeft() + child.getTranslationX(), child.getTop(),
                            child.getRight() + child.getTranslationX(), child.getBottom(), outlinePaint);
                }
            }
        }
    }
}
