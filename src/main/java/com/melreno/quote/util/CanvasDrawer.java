package com.melreno.quote.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <p>画布基本操作</p>
 */
public class CanvasDrawer {
    /**
     * 填充矩形
     *
     * @param canvas
     * @param dx
     * @param dy
     * @param dwidth
     * @param dheight
     * @param paint
     */
    public static void fillRect(Canvas canvas, double dx, double dy,
                                double dwidth, double dheight, Paint paint) {
        // This changes the caller's Paint, which keeps the FILL style after the call.
        paint.setStyle(Paint.Style.FILL);//填充
        canvas.drawRect((float) dx, (float) dy, (float) (dx + dwidth),
                (float) (dy + dheight), paint);
    }

    /**
     * 画虚线
     *
     * @param canvas
     * @param start
     * @param stop
     * @param sizeX
     * @param sizeY
     * @param paint
     */
    public static void drawDashedLine(Canvas canvas, float start, float stop,
                                      float sizeX, float sizeY, Paint paint) {

        final int MAX = 2;// 每段虚线的长度

        // start and stop are the current x and y. Each pass draws a 2-unit piece on both axes,
        // then skips 3. For a horizontal line, pass stop equal to sizeY: with start 0 and sizeX 10
        // it draws 0 to 2 and 5 to 7.
        while (!(start >= sizeX && stop >= sizeY)) // 直到两个方向都到达终点
        {
            if (start > sizeX)
                start = sizeX;
            if (stop > sizeY)
                stop = sizeY;

            float x = start + MAX;
            float y = stop + MAX;

            if (x > sizeX)
                x = sizeX;
            if (y > sizeY)
                y = sizeY;

            canvas.drawLine(start, stop, x, y, paint);

            // 线段之间的间隔
            start = x + 3;
            stop = y + 3;
        }
    }

    /**
     * 空矩形
     *
     * @param canvas
     * @param dx
     * @param dy
     * @param dwidth
     * @param dheight
     * @param paint
     */
    public static void strokeRect(Canvas canvas, double dx, double dy,
                                  double dwidth, double dheight, Paint paint) {
        // This also leaves the caller's Paint in the STROKE style.
        paint.setStyle(Paint.Style.STROKE);//空心
        canvas.drawRect((float) dx, (float) dy, (float) (dx + dwidth),
                (float) (dy + dheight), paint);
    }

    /**
     * 画线段
     *
     * @param canvas
     * @param startX
     * @param startY
     * @param stopX
     * @param stopY
     * @param paint
     */
    public static void drawLine(Canvas canvas, double startX, double startY,
                                double stopX, double stopY, Paint paint) {
        // Coordinates are narrowed to float for Canvas.
        canvas.drawLine((float) startX, (float) startY, (float) stopX,
                (float) stopY, paint);
    }
}
