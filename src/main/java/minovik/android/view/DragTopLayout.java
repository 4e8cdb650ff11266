/*
 * A ViewDragHelper, built with a DragCallback that is given this layout, handles the dragging:
 * onInterceptTouchEvent asks it whether to take a gesture, onTouchEvent feeds it every event, and
 * computeScroll moves its settling animation on frame by frame. onLayout places the content at
 * contentTop and the top view right above it, so changing contentTop and laying out again moves
 * both. updatePanelState and dispatchOnPanelSlide turn positions into listener calls. Only
 * panelState goes into the saved instance state; contentTop is rebuilt from it at the next layout.
 */
package minovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.fentalin.minovik.R;

/**
 * A layout of two parts: a top view and a content view below it. Dragging the content view up
 * slides it over the top view down to collapseOffset; dragging it down opens the top view again.
 * The top view and content view are the children named by dtlTopView / dtlDragContentView, or
 * else the first and second child.
 */
public class DragTopLayout extends FrameLayout {

    View topView;
    View dragContentView;
    boolean captureTop;
    boolean overDrag;
    ViewDragHelper dragHelper;
    /**
     * Y of the content view's top edge, the one position from which onLayout places both children.
     */
    int contentTop;
    int topViewHeight;
    int dragRange;
    /**
     * Pixels the content stops below the top padding when collapsed; that much of the top view's
     * bottom stays visible.
     */
    int collapseOffset;
    PanelListener panelListener;

    private int topViewId;
    private int dragContentViewId;
    private boolean dragEnabled = true;
    /**
     * Makes onLayout derive contentTop from panelState; set again after a restore.
     */
    private boolean firstLayout = true;
    private PanelState panelState;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragTopLayout);
        // Defaults: no collapse offset, over-drag on, open, capture-top on; -1 means no child id
        // was given.
        collapseOffset = a.getDimensionPixelSize(R.styleable.DragTopLayout_dtlCollapseOffset, 0);
        overDrag = a.getBoolean(R.styleable.DragTopLayout_dtlOverDrag, true);
        panelState = a.getBoolean(R.styleable.DragTopLayout_dtlOpen, true) ? PanelState.EXPANDED : PanelState.COLLAPSED;
        topViewId = a.getResourceId(R.styleable.DragTopLayout_dtlTopView, -1);
        dragContentViewId = a.getResourceId(R.styleable.DragTopLayout_dtlDragContentView, -1);
        captureTop = a.getBoolean(R.styleable.DragTopLayout_dtlCaptureTop, true);
        a.recycle();
        // Sensitivity 1.0 keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the inflated children exist; fewer than two children throws here instead of
        // failing later on null views.
        if (getChildCount() < 2) {
            throw new IllegalStateException("DragTopLayout needs a top view and a content view");
        }
        topView = topViewId != -1 ? findViewById(topViewId) : getChildAt(0);
        dragContentView = dragContentViewId != -1 ? findViewById(dragContentViewId) : getChildAt(1);
    }

    public void setListener(PanelListener listener) {
        panelListener = listener;
    }

    /**
     * Enabled, a vertical drag anywhere on the layout moves the panel; disabled, the children get
     * the touches (an inner list that is not scrolled to its top disables it).
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content fills the height that is left when the top view is collapsed.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - collapseOffset;
        // Keeps the width from the super pass but forces the height: a 1920 px layout with no
        // padding and collapseOffset 200 gives 1720, so the content exactly fills the space below
        // the collapsed strip.
        dragContentView.measure(
                MeasureSpec.makeMeasureSpec(dragContentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = topView.getMeasuredHeight();
        // contentTop is worked out again only on the first layout or when the top view's height
        // changes; otherwise the dragged position survives relayouts.
        if (firstLayout || height != topViewHeight) {
            topViewHeight = height;
            // Collapsed puts the content at the top padding plus collapseOffset; expanded puts it
            // at topViewHeight, without adding the top padding.
            contentTop = panelState == PanelState.COLLAPSED ? getPaddingTop() + collapseOffset : topViewHeight;
            firstLayout = false;
        }
        dragRange = topViewHeight;
        int l = getPaddingLeft();
        // The top view moves up with the content, but never below its resting place.
        int topViewTop = Math.min(getPaddingTop(), contentTop - topViewHeight);
        // For example, a top view 500 high, no padding and contentTop 300 give topViewTop -200, so
        // the top view's bottom meets the content's top.
        topView.layout(l, topViewTop, l + topView.getMeasuredWidth(), topViewTop + topViewHeight);
        dragContentView.layout(l, contentTop, l + dragContentView.getMeasuredWidth(),
                contentTop + dragContentView.getMeasuredHeight());
    }

    void dispatchOnPanelSlide(int top) {
        if (panelListener != null) {
            int range = topViewHeight - getPaddingTop() - collapseOffset;
            // A fraction from 0 when collapsed to 1 when expanded: top view 500, no padding and
            // collapseOffset 100 give range 400, and top 300 gives (300-100)/400 = 0.5. A top view
            // no taller than the offset always reports 0.
            panelListener.onPanelSlide(range <= 0 ? 0 : (float) (top - getPaddingTop() - collapseOffset) / range);
        }
    }

    void updatePanelState() {
        PanelState state;
        // The thresholds match onLayout's rest positions, so a settled panel reads COLLAPSED or
        // EXPANDED and anything in between reads SLIDING.
        if (contentTop <= getPaddingTop() + collapseOffset) {
            state = PanelState.COLLAPSED;
        } else if (contentTop >= topViewHeight) {
            state = PanelState.EXPANDED;
        } else {
            state = PanelState.SLIDING;
        }
        // The listener hears only of changes; for COLLAPSED, onPanelCollapsed follows
        // onPanelStateChanged.
        if (state != panelState) {
            panelState = state;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
                if (state == PanelState.COLLAPSED) {
                    panelListener.onPanelCollapsed();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the settling view one step; while it returns true a new
        // frame is requested, which calls computeScroll again.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            // Cancelling drops any gesture the helper had started tracking, so a later enable
            // starts fresh.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN, which the helper
        // needs to follow the drag.
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        // Stored as PanelState's int value and turned back with fromValue on restore.
        state.putInt("panelState", panelState.getValue());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        panelState = PanelState.fromValue(bundle.getInt("panelState"));
        // firstLayout makes the next onLayout place the content from the restored state instead of
        // keeping the old contentTop.
        firstLayout = true;
        requestLayout();
    }
}
