/*
 * Shows a bitmap fitted into the view and keeps a crop frame of fixed width-to-height ratio over
 * it, all in view coordinates. setImage stores the bitmap and ratio, empties the frame and asks
 * for layout; onLayout then maps the bitmap's bounds through the image matrix into imageRect and,
 * when the frame is empty or no longer inside it, centres a new frame. Touch events move or resize
 * the frame within imageRect, onDraw darkens the picture outside the frame and outlines it, and
 * getCropRect maps the frame back through the inverse matrix into bitmap pixels.
 */
package minovik.android.view.imagecrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

/**
 * Shows a picture fitted to the view with a crop frame over it: dragging inside the frame moves
 * it, dragging a corner resizes it keeping its shape (a square, or the picture's own shape). The
 * frame is drawn in highlightColor, with the lines of thirds (showThirds) and corner handles
 * (showHandles); outside it the picture is darkened.
 */
public class CropImageView extends ImageView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final boolean showThirds;
    private final boolean showHandles;
    /**
     * Half the side of the square around each corner that grabs it, in pixels; also sets the
     * smallest frame width (2 × touchSlop) and the handle radius.
     */
    private final float touchSlop;
    /**
     * The bitmap's bounds as drawn, in view coordinates including padding; rebuilt on each layout
     * and used as the limit for moving and resizing.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop frame in view coordinates; empty from setImage until the next layout places it.
     */
    private final RectF frame = new RectF();
    private float ratio = 1;
    private Bitmap bitmap;
    /**
     * Corner index from cornerAt for the current gesture; -1 while the frame is moved or nothing
     * is held.
     */
    private int corner = -1;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        framePaint.setColor(a.getColor(R.styleable.CropImageView_highlightColor, 0xFF33B5E5));
        showThirds = a.getBoolean(R.styleable.CropImageView_showThirds, true);
        showHandles = a.getBoolean(R.styleable.CropImageView_showHandles, true);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
        // 24 dp in pixels: at density 3 this is 72 px.
        touchSlop = 24 * density;
        // getImageMatrix must scale and centre the picture, since onLayout and getCropRect both
        // map through it.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap, boolean square) {
        this.bitmap = bitmap;
        // Width over height, e.g. a 4000 × 3000 bitmap gives 1.333.
        ratio = square ? 1 : (float) bitmap.getWidth() / bitmap.getHeight();
        setImageBitmap(bitmap);
        frame.setEmpty();
        // A picture of the old one's size lays nothing out by itself, and onLayout places the frame.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmap == null) {
            return;
        }
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The image matrix works inside the padding, so the mapped rectangle is moved by the
        // padding next.
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        // A new frame is also made when a layout shrinks or shifts the picture so the old frame
        // sticks out.
        if (frame.isEmpty() || !imageRect.contains(frame)) {
            // The largest frame of the shape that fits, at 80 %, in the middle.
            float w = Math.min(imageRect.width(), imageRect.height() * ratio) * 0.8f;
            // Example: imageRect 1000 × 600 with ratio 1.5 gives w = min(1000, 900) × 0.8 = 720
            // and h = 480.
            float h = w / ratio;
            frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                    imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        }
    }

    /** The frame in the bitmap's pixels. */
    public Rect getCropRect() {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(frame);
        // Undoes onLayout's steps in reverse order: padding off first, then the inverse matrix.
        r.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(r);
        // Rounding can step one pixel past the bitmap, e.g. a right edge of 4000.6 becomes 4001;
        // intersect clips it back to the bitmap.
        Rect rect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        // intersect returns false when there is no overlap; isEmpty catches a frame that rounds to
        // zero width or height.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            throw new IllegalStateException("The crop frame is outside the picture");
        }
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside, so a touch near a corner resizes even
                // though it is also within the frame.
                corner = cornerAt(x, y);
                dragging = corner >= 0 || frame.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame and its corners lets the view
                // receive nothing more of that gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    resize(x, y);
                } else if (dragging) {
                    // Offsets come from the previous event, and lastX and lastY update even when
                    // move clamps, so the frame stops at the edge without lagging the finger
                    // later.
                    move(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Every other action, including UP and CANCEL, ends the gesture.
            default:
                dragging = false;
                corner = -1;
                return true;
        }
    }

    /** 0 top left, 1 top right, 2 bottom right, 3 bottom left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The first corner that matches wins, so when the frame is shorter than 2 × touchSlop
            // a touch between two corners picks the top one.
            if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void move(float dx, float dy) {
        // Clamps dx into [imageRect.left − frame.left, imageRect.right − frame.right]; e.g.
        // frame.left 110, imageRect.left 100, dx −30 gives −10.
        dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
        dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
        frame.offset(dx, dy);
    }

    /** The opposite corner stays; the width follows the finger within the picture. */
    private void resize(float x, float y) {
        boolean right = corner == 1 || corner == 2;
        boolean bottom = corner == 2 || corner == 3;
        // The corner opposite the grabbed one stays put; for corner 2 the anchor is the top-left.
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        // Room from the anchor to the picture's edges, with the vertical room turned into a width
        // by the ratio.
        float maxW = Math.min(right ? imageRect.right - anchorX : anchorX - imageRect.left,
                (bottom ? imageRect.bottom - anchorY : anchorY - imageRect.top) * ratio);
        // The finger's larger reach along either axis sets the width, e.g. anchor (100, 100),
        // finger (300, 250), ratio 1 gives 200.
        float w = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) * ratio);
        // The lower bound is applied last, so it wins when maxW is smaller than 2 × touchSlop.
        w = Math.max(2 * touchSlop, Math.min(w, maxW));
        float h = w / ratio;
        frame.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path shade = new Path();
        // Under EVEN_ODD the area inside both rectangles stays unfilled, so only the picture
        // outside the frame is darkened.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
        if (showThirds) {
            for (int i = 1; i < 3; i++) {
                // i = 1 and 2 give the lines at one and two thirds of the frame.
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
        if (showHandles) {
            float r = touchSlop / 3;
            canvas.drawCircle(frame.left, frame.top, r, framePaint);
            canvas.drawCircle(frame.right, frame.top, r, framePaint);
            canvas.drawCircle(frame.right, frame.bottom, r, framePaint);
            canvas.drawCircle(frame.left, frame.bottom, r, framePaint);
        }
    }
}
