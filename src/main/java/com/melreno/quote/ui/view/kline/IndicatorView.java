/*
 * Draws the lower indicator panel of a candlestick chart: either volume bars with 5- and 10-bar
 * average-volume lines, or one indicator series set such as MACD, KDJ, RSI, OBV or CCI. It also
 * draws three value labels across the top, value ticks on the left and the first and last dates of
 * the window. Callers hand over a map of bar lists with setIndicatorData, pick the series with
 * setIndicatorType and call redraw. Each onDraw first reconciles the visible window (startIndex,
 * visibleCount, totalCount) with the data size, computes the window's ranges and lays out the
 * grid. It then calls drawIndicatorChart and drawDateLabels, which read the layout fields topY,
 * drawHeight, rowHeight and valueScale that onDraw and the chart method set in that order.
 */
package com.melreno.quote.ui.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.ui.view.base.BaseView;
import com.melreno.quote.util.CanvasDrawer;
import com.melreno.quote.util.MathUtil;
import com.melreno.quote.util.QuoteFormatter;
import com.melreno.quote.util.TextMetrics;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：指标视图
 */
public class IndicatorView extends BaseView {
    /**
     * Both paints are rebuilt at the start of every onDraw, so a colour or alignment set by one
     * helper carries into the next helper only within the same draw.
     */
    private Paint linePaint = null;
    private Paint textPaint = null;

    /**
     * Selects the series to draw and is also the key looked up in indicatorData. The range
     * branches match volume, OBV, PSY, ROC, WR, VR and CCI case-insensitively, while the volume
     * bars, the MACD histogram and the labels compare exact lowercase names.
     */
    private String indicatorType = "MACD";

    /**
     * First bar index in the window and the number of bars known at the last draw. onDraw shifts
     * both by the count of newly arrived bars so the view keeps its place, then clamps startIndex
     * so the window fits.
     */
    public int startIndex = 0;
    public int totalCount = 0;
    public String period = "day";

    /**
     * Number of bars actually drawn, at most maxVisibleCount; a value of zero with data present
     * triggers the fallback window in onDraw.
     */
    private int visibleCount = 0;

    /**
     * Bar lists by key: "K" holds candles (open, close, high, low, vol, datetime), "ma" the price
     * and volume moving averages, "boll" three band values, and each indicator name its own list
     * read through getIndic1 to getIndic3. Every list is indexed by the same bar position i.
     */
    private HashMap<String, List<StockIndicator>> indicatorData;

    private int textHeight = 20;
    private int chartWidth = 0;

    /**
     * Bar body width and gap in pixels. Each bar occupies a slot of candleGap + candleWidth = 13
     * px, and the first slot starts one gap after leftX.
     */
    private double candleWidth = 9.0;
    private double candleGap = 4.0;

    /**
     * Left edge and top of the plot area. onDraw first sets topY to the label row height, then to
     * subChartTop + textHeight before the chart is drawn.
     */
    private int leftX = 0;
    private int topY = 0;
    private int selectedIndex = 0;

    /**
     * The plot is split into three rows: solid lines at top and bottom, dashed lines at the two
     * inner boundaries, and value ticks on rows 0 to 2.
     */
    private int gridRows = 3;
    private int rowHeight = 10;
    private int viewWidth;
    private int viewHeight;

    /**
     * Pixels per indicator unit. drawIndicatorChart sets it and drawMovingAverageVolume reads it,
     * so the bars and the average lines share one scale.
     */
    private double valueScale = 0.0;
    private int drawHeight;
    private int subChartTop;

    /**
     * Left edge of the current bar slot, advanced by drawVolumeBar and by the MACD histogram loop.
     * drawIndicatorChart resets it to leftX before either walks the window.
     */
    private double cursorX = 0.0;
    private int decimalPlaces;

    /**
     * Window extremes filled by computePriceRange; 0.0 and 99999.999 are starting values that the
     * first bar replaces.
     */
    private double maxPrice = 0.0;
    private double minPrice = 99999.999;
    private double maxVolume = 0.0;
    private double maxHigh = 0.0;
    private double minLow = 99999.999;

    /**
     * Texts drawn across the top: label1 left-aligned, label2 centred, label3 right-aligned. Each
     * is set by updateLabels and keeps its text until a later call matches.
     */
    private String label1 = "";
    private String label2 = "";
    private String label3 = "";

    /**
     * Which of the three indicator series drawIndicatorChart draws as lines; the flags are set
     * again for the current type on each call.
     */
    private boolean showLine1 = false;
    private boolean showLine2 = false;
    private boolean showLine3 = false;
    /**
     * Crosshair x offset from leftX. It is computed from selectedIndex only while it is zero, so
     * once set it stays the same across draws.
     */
    private int crossLineX;

    /**
     * Number of bars that fit the width. onDraw clamps startIndex with the value from
     * setVisualKLineCount or from the previous draw, then recomputes it from viewWidth.
     */
    private int maxVisibleCount;
    private int offsetDelta = 0;

    /**
     * When either crosshairActive or fixedWindow is true, onDraw keeps the current startIndex
     * instead of snapping to the newest bars.
     */
    public boolean crosshairActive = false;
    public boolean fixedWindow = false;
    /**
     * Absolute bar index under the crosshair, clamped to 0..totalCount-1 before labels are read.
     */
    private int selectedPosition;
    public boolean scrollLocked = false;
    public boolean dataLoaded = false;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制成交量柱状图
     */
    private void drawVolumeBar(Canvas canvas, int index, double open, double close, double vol) {
        // Bar height is vol times valueScale, measured up from the plot bottom at topY +
        // drawHeight, so the tallest volume in range reaches the top grid line.
        double volumeHeight = vol * valueScale;

        // index is relative to the window: the first bar adds only the leading gap and later bars
        // add a full slot. With leftX 0, gap 4 and width 9, bars 0, 1 and 2 start at x = 4, 17 and
        // 30.
        if (index == 0) {
            cursorX += candleGap;
        } else {
            cursorX = cursorX + candleGap + candleWidth;
        }

        // Falling bars are filled in a light cyan ARGB colour, flat bars are filled in the
        // zr_quote_priceen colour, and rising bars are outlined with strokeRect in the rise
        // colour.
        if (close < open) {
            linePaint.setARGB(255, 84, 255, 255);
            CanvasDrawer.fillRect(canvas, cursorX, topY + drawHeight - volumeHeight, candleWidth, volumeHeight, linePaint);
        }

        if (close == open) {
            linePaint.setColor(resolveColor(R.color.zr_quote_priceen));
            CanvasDrawer.fillRect(canvas, cursorX, topY + drawHeight - volumeHeight, candleWidth, volumeHeight, linePaint);
        }

        if (close > open) {
            linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
            CanvasDrawer.strokeRect(canvas, cursorX, topY + drawHeight - volumeHeight, candleWidth, volumeHeight, linePaint);
        }
    }

    /**
     * Computes the value range of the chosen series over the window and derives valueScale so that
     * minValue lands on the plot bottom and maxValue on the top. It then draws the grid, then the
     * bars or lines, and finally three tick labels. Of the range parameters, only maxVolume enters
     * the volume range here.
     */
    private void drawIndicatorChart(Canvas canvas, int startIndex, int visibleCount, double candleWidth, double candleGap, double maxPrice, double minPrice, double maxVolume, int totalCount) {
        cursorX = leftX;
        double minValue;
        double maxValue;
        double maxValue2;
        double minValue2;

        int decimals;
        int magnitude;
        double rangeValue;
        double scale;

        // The volume range starts at zero with a top of at least 0.001, so the divisor stays
        // positive. It covers maxVolume from computePriceRange and both average-volume values in
        // the window.
        if (indicatorType.toLowerCase().equals("volume")) {
            // 成交量指标处理
            minValue = 0.0;
            maxValue = 0.001;
            int size = indicatorData.get("ma").size();

            for (int i = startIndex; i < startIndex + visibleCount && i < size; i++) {
                maxValue = MathUtil.max(maxValue, maxVolume, indicatorData.get("ma").get(i).getMavol5(), indicatorData.get("ma").get(i).getMavol10());
            }

            if (maxValue > 0.0) {
                valueScale = drawHeight / maxValue;
            } else {
                valueScale = 999999.0;
            }

            double step = Math.round(maxValue / gridRows);
            String volStr = String.valueOf(Math.round(maxValue));
            // Ticks are divided by 10^(digits - 5): a maximum of 12,345,678 has 8 digits, giving
            // magnitude 3, so the labels show the value divided by 1000.
            magnitude = volStr.length() - 5;
            rangeValue = maxValue;
            // minValue2 and maxValue2 are the values at the lower and upper inner grid lines; with
            // a range of 0 to 900 they are 300 and 600.
            minValue2 = maxValue - (maxValue - minValue) * 2.0 / 3.0;
            maxValue2 = maxValue - (maxValue - minValue) / 3.0;
            decimals = 5;
        } else {
            // 其他指标处理
            minValue = -0.001;
            maxValue = 0.001;
            // If the type has no list in the map, get returns null and size throws. onDraw's catch
            // reports this, and nothing more of the panel is drawn in that frame.
            int size = indicatorData.get(indicatorType).size();

            if (indicatorType.toLowerCase().equals("obv")) {
                showLine3 = false;
                showLine1 = true;
                showLine2 = true;
                // OBV's minimum starts near 1e14 so it follows the real lows, while its maximum
                // starts at 0.001. OBV also gets the digit-based tick scaling.
                minValue = 9.999999999999998E13;

                for (int i = startIndex; i < startIndex + visibleCount && i < size; i++) {
                    double val1 = indicatorData.get(indicatorType).get(i).getIndic1();
                    double val2 = indicatorData.get(indicatorType).get(i).getIndic2();
                    maxValue = MathUtil.max(maxValue, val1, val2);
                    minValue = MathUtil.min(minValue, val1, val2);
                }

                String maxStr = String.valueOf(Math.round(maxValue));
                magnitude = maxStr.length() - 5;
                decimals = 5;
            } else if (indicatorType.toLowerCase().equals("psy")
                    || indicatorType.toLowerCase().equals("roc")
                    || indicatorType.toLowerCase().equals("wr")
                    || indicatorType.toLowerCase().equals("vr")) {
                // Starting at ±0.001 keeps zero inside the range for these two-line types.
                showLine3 = false;
                showLine1 = true;
                showLine2 = true;
                minValue = -0.001;
                maxValue = 0.001;

                for (int i = startIndex; i < startIndex + visibleCount && i < size; i++) {
                    double val1 = indicatorData.get(indicatorType).get(i).getIndic1();
                    double val2 = indicatorData.get(indicatorType).get(i).getIndic2();
                    maxValue = MathUtil.max(maxValue, val1, val2);
                    minValue = MathUtil.min(minValue, val1, val2);
                }
                decimals = 5;
                magnitude = 0;
            } else if (indicatorType.toLowerCase().equals("cci")) {
                // CCI draws a single line, and its loop stops at the first index past the list.
                showLine1 = true;
                showLine2 = false;
                showLine3 = false;
                maxValue = 0.001;
                minValue = -0.001;

                for (int i = startIndex; i < startIndex + visibleCount; i++) {
                    if (i < size) {
                        double val1 = indicatorData.get(indicatorType).get(i).getIndic1();
                        maxValue = MathUtil.max(maxValue, val1);
                        minValue = MathUtil.min(minValue, val1);
                    } else {
                        break;
                    }
                }
                decimals = 0;
                magnitude = 0;
            } else {
                // Any other type, MACD included, is treated as three series. For the exact name
                // "macd", the third series is drawn as a histogram further down.
                showLine3 = true;
                showLine1 = true;
                showLine2 = true;

                for (int i = startIndex; i < startIndex + visibleCount && i < size; i++) {
                    double val1 = indicatorData.get(indicatorType).get(i).getIndic1();
                    double val2 = indicatorData.get(indicatorType).get(i).getIndic2();
                    double val3 = indicatorData.get(indicatorType).get(i).getIndic3();
                    maxValue = MathUtil.max(maxValue, val1, val2, val3);
                    minValue = MathUtil.min(minValue, val1, val2, val3);
                }
                decimals = 0;
                magnitude = 0;
            }

            // Pads the top by 10% of the range, then the bottom by 10% of the already widened
            // range. For example, min -10 and max 10 become max 12 and min -10 - 22 * 0.1 = -12.2.
            maxValue += (maxValue - minValue) * 0.1;
            minValue -= (maxValue - minValue) * 0.1;

            // An all-negative range gets a small positive top of a fifth of the minimum's size
            // (min -50 gives max 10), so the zero level stays inside the plot.
            if (maxValue <= 0.0) {
                maxValue = -minValue / 5.0;
            }

            maxValue = Math.max(maxValue, 0.0);
            // Pixels per unit: y = topY + drawHeight - (value - minValue) * valueScale puts
            // minValue on the bottom grid line and maxValue on the top one.
            valueScale = drawHeight / (maxValue - minValue);

            minValue2 = maxValue - (maxValue - minValue) * 2.0 / 3.0;
            maxValue2 = maxValue - (maxValue - minValue) / 3.0;

            rangeValue = maxValue;
        }

        // 按数值的位数缩小刻度标签
        switch (magnitude) {
            case 1:
                scale = 10.0;
                break;
            case 2:
                scale = 100.0;
                break;
            case 3:
                scale = 1000.0;
                break;
            case 4:
                scale = 10000.0;
                break;
            case 5:
                scale = 1E5;
                break;
            case 6:
                scale = 1E6;
                break;
            // Magnitudes outside 1..6, including the zero set for most indicators and the negative
            // values from short numbers, leave the labels unscaled.
            default:
                scale = 1.0;
                break;
        }

        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(resolveColor(R.color.zr_quote_text_value));

        // i runs from 0 to gridRows inclusive, giving four horizontal lines; the outer two are
        // solid and the inner ones are dashed via CanvasDrawer.
        for (int i = 0; i <= gridRows; i++) {
            if (i == gridRows || i == 0) {
                canvas.drawLine(leftX, topY + rowHeight * i, viewWidth, topY + rowHeight * i, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas, leftX, topY + rowHeight * i, viewWidth, topY + rowHeight * i, linePaint);
            }
        }

        // 绘制具体指标数据
        if (indicatorType.equals("volume")) {
            // Bars stop at the end of the candle list K, while the average lines stop at the end
            // of the ma list. Passing i - startIndex tells drawVolumeBar whether this is the first
            // slot.
            int klinesSize = indicatorData.get("K").size();

            for (int i = startIndex; i < startIndex + visibleCount; i++) {
                if (i >= klinesSize) {
                    break;
                }
                if (i == 0) {
                    drawVolumeBar(canvas, i - startIndex, indicatorData.get("K").get(i).getOpen(),
                            indicatorData.get("K").get(i).getClose(), indicatorData.get("K").get(i).getVol());
                } else {
                    drawVolumeBar(canvas, i - startIndex, indicatorData.get("K").get(i).getOpen(),
                            indicatorData.get("K").get(i).getClose(), indicatorData.get("K").get(i).getVol());
                }
            }

            drawMovingAverageVolume(canvas, indicatorData.get("ma"), startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume);
        } else {
            int indSize = indicatorData.get(indicatorType).size();

            if (showLine1) {
                double xPos = 0.0;
                int yPrev = 0;

                for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
                    double val = indicatorData.get(indicatorType).get(i).getIndic1();

                    // Each line starts at the centre of the first slot, leftX + gap + width/2, and
                    // steps one slot per bar; with leftX 0, gap 4 and width 9 the points are at x
                    // = 8.5, 21.5 and 34.5. The first bar only fixes the starting point, and each
                    // later bar draws a segment from the previous point.
                    if (i - startIndex == 0) {
                        xPos = leftX + xPos + candleGap + candleWidth / 2.0;
                        yPrev = (int) (topY + drawHeight - (val - minValue) * valueScale);
                    } else {
                        double xNew = xPos + candleGap + candleWidth;
                        int yNew = (int) (topY + drawHeight - (val - minValue) * valueScale);
                        linePaint.setColor(resolveColor(R.color.colorIndicator1));
                        canvas.drawLine((float) xPos, yPrev, (float) xNew, yNew, linePaint);
                        yPrev = yNew;
                        xPos = xNew;
                    }
                }
            }

            if (showLine2) {
                double xPos = 0.0;
                int yPrev = 0;

                for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
                    double val = indicatorData.get(indicatorType).get(i).getIndic2();

                    if (i - startIndex == 0) {
                        xPos = leftX + xPos + candleGap + candleWidth / 2.0;
                        yPrev = (int) (topY + drawHeight - (val - minValue) * valueScale);
                    } else {
                        double xNew = xPos + candleGap + candleWidth;
                        int yNew = (int) (topY + drawHeight - (val - minValue) * valueScale);
                        linePaint.setColor(resolveColor(R.color.colorIndicator2));
                        canvas.drawLine((float) xPos, yPrev, (float) xNew, yNew, linePaint);
                        yPrev = yNew;
                        xPos = xNew;
                    }
                }
            }

            // For the exact name "macd", the third series is drawn as a vertical line at each slot
            // centre, from the zero level to the value. It uses the rise colour at or above zero
            // and light cyan below, and cursorX steps exactly as in drawVolumeBar.
            if (indicatorType.equals("macd")) {
                for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
                    double val = indicatorData.get(indicatorType).get(i).getIndic3();

                    if (i - startIndex == 0) {
                        cursorX += candleGap;
                    } else {
                        cursorX = cursorX + candleGap + candleWidth;
                    }

                    if (val >= 0.0) {
                        linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
                        canvas.drawLine((int) (cursorX + candleWidth / 2.0), (int) (topY + drawHeight - (0.0 - minValue) * valueScale),
                                (int) (cursorX + candleWidth / 2.0), (int) (topY + drawHeight - (val - minValue) * valueScale), linePaint);
                    } else {
                        linePaint.setARGB(255, 84, 255, 255);
                        canvas.drawLine((int) (cursorX + candleWidth / 2.0), (int) (topY + drawHeight - (0.0 - minValue) * valueScale),
                                (int) (cursorX + candleWidth / 2.0), (int) (topY + drawHeight - (val - minValue) * valueScale), linePaint);
                    }
                }
            } else if (showLine3) {
                double xPos = 0.0;
                int yPrev = 0;

                for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
                    double val = indicatorData.get(indicatorType).get(i).getIndic3();

                    if (i - startIndex == 0) {
                        xPos = leftX + xPos + candleGap + candleWidth / 2.0;
                        yPrev = (int) (topY + drawHeight - (val - minValue) * valueScale);
                    } else {
                        double xNew = xPos + candleGap + candleWidth;
                        int yNew = (int) (topY + drawHeight - (val - minValue) * valueScale);
                        linePaint.setColor(resolveColor(R.color.colorIndicator3));
                        canvas.drawLine((float) xPos, yPrev, (float) xNew, yNew, linePaint);
                        yPrev = yNew;
                        xPos = xNew;
                    }
                }
            }
        }

        // Row 0 shows the top value and rows 1 and 2 the inner grid line values. Each is divided
        // by scale and printed just below its line at the left edge.
        canvas.drawText(QuoteFormatter.formatDecimal(rangeValue / scale, decimals), leftX + 5, topY + rowHeight * 0 + textHeight / 2 + 8, textPaint);
        canvas.drawText(QuoteFormatter.formatDecimal(maxValue2 / scale, decimals), leftX + 5, topY + rowHeight * 1 + textHeight / 2 + 8, textPaint);
        canvas.drawText(QuoteFormatter.formatDecimal(minValue2 / scale, decimals), leftX + 5, topY + rowHeight * 2 + textHeight / 2 + 8, textPaint);
    }

    /**
     * Draws the 5- and 10-bar average-volume lines using the valueScale set for the bars. Each
     * line always begins at the slot of absolute bar index 4 (or 9), whatever startIndex is. With
     * startIndex 2, gap 4, width 9 and leftX 0, the first MA5 point is placed at 8.5 + 2 * 13 =
     * 34.5, the centre of bar 4.
     */
    private void drawMovingAverageVolume(Canvas canvas, List<StockIndicator> indicatorList, int startIndex, int visibleCount, double candleWidth, double candleGap, double maxPrice, double minPrice, double maxVolume) {
        double xPos = 0.0;
        double xPosPrev = 0.0;
        int yPrev = 0;
        int indSize = indicatorList.size();

        // 绘制MA5均量线
        linePaint.setColor(resolveColor(R.color.colorK5));
        for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
            double volume = indicatorList.get(i).getMavol5();
            // Same y mapping as the bars, except the scaled height is truncated to an int before
            // it is subtracted.
            int yCurr = topY + drawHeight - (int) (volume * valueScale);
            xPosPrev = xPos;

            // Before bar 4, only the x position is fixed, once, at the slot of bar 4; the xPos ==
            // 0.0 test makes later early bars leave it unchanged.
            if (i < 4) {
                if (xPos == 0.0) {
                    xPos = xPos + leftX + candleGap + candleWidth / 2.0 + (candleGap + candleWidth) * (4 - i);
                }
            } else if (i == 4 && startIndex != 4) {
                xPos = xPosPrev;
                yPrev = yCurr;
            } else {
                // When the window starts at or after bar 4, the first bar sets both the start x
                // and y. Every later bar moves one slot and draws a segment from the previous
                // point.
                if (i == startIndex) {
                    xPos = xPos + leftX + candleGap + candleWidth / 2.0;
                } else {
                    xPos = xPos + candleGap + candleWidth;
                }

                if (i == startIndex) {
                    yPrev = yCurr;
                } else {
                    canvas.drawLine((int) Math.round(xPosPrev), yPrev, (int) Math.round(xPos), yCurr, linePaint);
                    yPrev = yCurr;
                }
            }
        }

        // 绘制MA10均量线
        linePaint.setColor(resolveColor(R.color.colorK10));
        // xPos is reset so the 10-bar line finds its own start at bar 9 under the same rules;
        // xPosPrev and yPrev are overwritten before they are used.
        xPos = 0.0;

        for (int i = startIndex; i < startIndex + visibleCount && i < indSize; i++) {
            double volume = indicatorList.get(i).getMavol10();
            int yCurr = topY + drawHeight - (int) (volume * valueScale);
            xPosPrev = xPos;

            if (i < 9) {
                if (xPos == 0.0) {
                    xPos = xPos + leftX + candleGap + candleWidth / 2.0 + (candleGap + candleWidth) * (9 - i);
                }
            } else if (i == 9 && startIndex != 9) {
                xPos = xPosPrev;
                yPrev = yCurr;
            } else {
                if (i == startIndex) {
                    xPos = xPos + leftX + candleGap + candleWidth / 2.0;
                } else {
                    xPos = xPos + candleGap + candleWidth;
                }

                if (i == startIndex) {
                    yPrev = yCurr;
                } else {
                    canvas.drawLine((int) Math.round(xPosPrev), yPrev, (int) Math.round(xPos), yCurr, linePaint);
                    yPrev = yCurr;
                }
            }
        }
    }

    /**
     * Fills the three header texts for one bar index. Types are matched by exact name, and each
     * branch also needs its list to be longer than index. A negative index, an empty map or no
     * matching branch leaves the labels as they were.
     */
    private void updateLabels(int index) {
        // 根据索引更新标签文本
        if (index < 0 || indicatorData.size() <= 0) {
            return;
        }

        if (indicatorType.equals("volume") && indicatorData.containsKey("ma") && indicatorData.get("ma").size() > index) {
            // Volume figures go through formatAmountUnit, while every other branch formats with
            // decimalPlaces.
            label1 = "VOL:" + QuoteFormatter.formatAmountUnit(indicatorData.get("K").get(index).getVol(), true);
            label2 = "5:" + QuoteFormatter.formatAmountUnit(indicatorData.get("ma").get(index).getMavol5(), true);
            label3 = "10:" + QuoteFormatter.formatAmountUnit(indicatorData.get("ma").get(index).getMavol10(), true);
        } else if (indicatorType.equals("macd") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            // For MACD, the histogram value takes the left slot, and DIF and DEA take the coloured
            // centre and right slots.
            label2 = "DIF:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "DEA:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
            label1 = "MACD:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic3(), decimalPlaces);
        } else if (indicatorType.equals("cci") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            // CCI shows a single value in the centre and blanks the other two slots.
            label2 = "CCI CCI:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "";
            label1 = "";
        } else if (indicatorType.equals("bias") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "BIAS 6:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label2 = "12:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
            label3 = "24:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic3(), decimalPlaces);
        } else if (indicatorType.equals("kdj") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "KDJ K:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label2 = "D:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
            label3 = "J:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic3(), decimalPlaces);
        } else if (indicatorType.equals("rsi") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "RSI 6:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label2 = "12:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
            label3 = "24:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic3(), decimalPlaces);
        } else if (indicatorType.equals("obv") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            // The two-line types put their name on the left, and the series and its average in the
            // centre and right.
            label1 = "OBV";
            label2 = "OBV:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "MAOBV:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
        } else if (indicatorType.equals("psy") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "PSY";
            label2 = "PSY:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "PSYMA:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
        } else if (indicatorType.equals("roc") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "ROC";
            label2 = "ROC:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "MAROC:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
        } else if (indicatorType.equals("vr") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "VR";
            label2 = "VR:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "MAVR:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
        } else if (indicatorType.equals("wr") && indicatorData.containsKey(indicatorType) && indicatorData.get(indicatorType).size() > index) {
            label1 = "W%R";
            label2 = "WR1:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic1(), decimalPlaces);
            label3 = "WR2:" + QuoteFormatter.formatDecimal(indicatorData.get(indicatorType).get(index).getIndic2(), decimalPlaces);
        }
    }

    /**
     * 绘制日期（x轴）
     */
    private void drawDateLabels(Canvas canvas, int startIndex, int visibleCount, double candleWidth, double candleGap, double maxPrice, double minPrice, double maxVolume, int totalCount) {
        // Writes only two dates: the window's first bar at the left edge and its last slot's bar
        // right-aligned to viewWidth. Because the alignment is LEFT, the text width is measured
        // and subtracted. Minute periods show the first 12 characters of datetime and others the
        // first 8; a shorter datetime makes substring throw, which onDraw's catch reports.
        double xOffset = leftX;
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        textPaint.setTextAlign(Paint.Align.LEFT);
        String label;

        if (QuoteFormatter.isMinutePeriod(period)) {
            for (int i = startIndex; i < startIndex + visibleCount; i++) {
                if (i >= totalCount) {
                    break;
                }
                if (i == startIndex && i < indicatorData.get("K").size()) {
                    label = String.valueOf(indicatorData.get("K").get(i).getDatetime());
                    canvas.drawText(label.substring(0, 12), (float) xOffset, viewHeight - textHeight / 4, textPaint);
                } else if (i == (startIndex + visibleCount) - 1 && i < indicatorData.get("K").size()) {
                    label = String.valueOf(indicatorData.get("K").get(i).getDatetime());
                    canvas.drawText(label.substring(0, 12), viewWidth - textPaint.measureText(label.substring(0, 12)), viewHeight - textHeight / 4, textPaint);
                }
            }
        } else {
            for (int i = startIndex; i < startIndex + visibleCount; i++) {
                if (i >= totalCount) {
                    break;
                }
                label = String.valueOf(indicatorData.get("K").get(i).getDatetime());
                if (i == startIndex && i < indicatorData.get("K").size()) {
                    canvas.drawText(label.substring(0, 8), (float) xOffset, viewHeight - textHeight / 4, textPaint);
                } else if (i == (startIndex + visibleCount) - 1 && i < indicatorData.get("K").size()) {
                    canvas.drawText(label.substring(0, 8), viewWidth - textPaint.measureText(label.substring(0, 8)), viewHeight - textHeight / 4, textPaint);
                }
            }
        }
    }

    /**
     * Scans the window [start, start + visibleCount), capped at totalCount, for the highest and
     * lowest price and the largest volume. Prices come from candle highs and lows, the ma
     * 5/10/20/60 values and the boll values. Moving-average values at or below zero are skipped
     * for the minimum, and boll values only when exactly zero. It relies on onDraw having checked
     * that indicatorData holds K.
     */
    private void computePriceRange(int start) {
        // 初始化
        maxPrice = 0.0;
        minPrice = 99999.999;
        maxVolume = 0.0;
        maxHigh = 0.0;
        minLow = 99999.999;

        for (int i = start; i < visibleCount + start && i < totalCount; i++) {
            if (indicatorData != null && indicatorData.containsKey("K") && indicatorData.get("K").size() > i) {
                double high = indicatorData.get("K").get(i).getHigh();
                if (high > maxPrice) {
                    maxPrice = high;
                }
                if (high > maxHigh) {
                    maxHigh = high;
                }
                double low = indicatorData.get("K").get(i).getLow();
                if (low < minPrice) {
                    minPrice = low;
                }
                if (low < minLow) {
                    minLow = low;
                }
            }

            if (indicatorData.containsKey("ma") && indicatorData.get("ma").size() > i) {
                double ma5 = indicatorData.get("ma").get(i).getMa5();
                if (ma5 > maxPrice) {
                    maxPrice = ma5;
                }
                if (ma5 < minPrice && ma5 > 0.0) {
                    minPrice = ma5;
                }

                double ma10 = indicatorData.get("ma").get(i).getMa10();
                if (ma10 > maxPrice) {
                    maxPrice = ma10;
                }
                if (ma10 < minPrice && ma10 > 0.0) {
                    minPrice = ma10;
                }

                double ma20 = indicatorData.get("ma").get(i).getMa20();
                if (ma20 > maxPrice) {
                    maxPrice = ma20;
                }
                if (ma20 < minPrice && ma20 > 0.0) {
                    minPrice = ma20;
                }
                double ma60 = indicatorData.get("ma").get(i).getMa60();
                if (ma60 > maxPrice) {
                    maxPrice = ma60;
                }
                if (ma60 < minPrice && ma60 > 0.0) {
                    minPrice = ma60;
                }
            }

            if (indicatorData.containsKey("boll") && indicatorData.get("boll").size() > i) {
                double ma5 = indicatorData.get("boll").get(i).getMa5();
                if (ma5 > maxPrice) {
                    maxPrice = ma5;
                }
                if (ma5 < minPrice && ma5 != 0.0) {
                    minPrice = ma5;
                }
                double ma10 = indicatorData.get("boll").get(i).getMa10();
                if (ma10 > maxPrice) {
                    maxPrice = ma10;
                }
                if (ma10 < minPrice && ma10 != 0.0) {
                    minPrice = ma10;
                }
                double ma20 = indicatorData.get("boll").get(i).getMa20();
                if (ma20 > maxPrice) {
                    maxPrice = ma20;
                }
                if (ma20 < minPrice && ma20 != 0.0) {
                    minPrice = ma20;
                }
            }

            if (indicatorData != null && indicatorData.get("K").size() > i) {
                double vol = indicatorData.get("K").get(i).getVol();
                if (vol > maxVolume) {
                    maxVolume = vol;
                }
            }
        }

        // Widens the price range by 5% on each side: 10 to 20 becomes 9.5 to 20.5.
        double priceDiff = maxPrice - minPrice;
        maxPrice += priceDiff * 0.05;
        minPrice -= priceDiff * 0.05;
    }

    /**
     * Only schedules a redraw through invalidate; all computation happens in onDraw.
     */
    public void redraw() {
        invalidate();
    }

    /**
     * decimalPlaces becomes 2 whatever arguments are passed; until this is called it holds the int
     * default of 0.
     */
    public void setPrecision(int precision, String code, String name) {
        decimalPlaces = 2;
    }

    /**
     * Stores the map by reference, so changes made to the same map appear on the next onDraw.
     */
    public void setIndicatorData(HashMap<String, List<StockIndicator>> data) {
        indicatorData = data;
    }

    /**
     * Reconciles the window with the data, then draws the labels, edge lines, grid, series and
     * dates. Exceptions from the drawing steps are caught and printed, so a bad list ends that
     * frame's drawing without crashing the view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.0f);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(marginPx);

        // Without a K list there is nothing to align the window to, so nothing is drawn.
        if (indicatorData == null || indicatorData.equals("null") || indicatorData.equals("{}") || !indicatorData.containsKey("K")) {
            return;
        }

        int kDataSize = indicatorData.get("K").size();
        int indDataSize = 0;

        // indDataSize is the indicator list's length, capped at the candle count; volume uses the
        // candle count directly. An indicator list at least as long as K is counted as K's length.
        if (!indicatorType.equals("volume") && indicatorData.containsKey(indicatorType)) {
            indDataSize = indicatorData.get(indicatorType).size();

            if (kDataSize <= 0 || indDataSize > kDataSize - 1) {
                indDataSize = kDataSize;
            }
        } else {
            indDataSize = kDataSize;
        }

        // When bars were appended since the last draw, startIndex and totalCount move by the same
        // amount so the same bars stay in view: with 100 bars known and 3 new, startIndex 40
        // becomes 43. A shrinking data set just resets totalCount.
        if (totalCount < indDataSize) {
            int diff = indDataSize - totalCount;
            startIndex += diff;
            totalCount += diff;
            offsetDelta = startIndex - totalCount + maxVisibleCount;
        } else {
            totalCount = indDataSize;
        }
        // Keeps the window from running past the end, using the previous maxVisibleCount; that
        // count is recomputed from the width right after.
        if (startIndex + maxVisibleCount >= totalCount) {
            startIndex = (totalCount - maxVisibleCount > 0) ? totalCount - maxVisibleCount : 0;
        }

        chartWidth = viewWidth;
        // Counts the slots that fit: with viewWidth 1080, (1080 - 4) / 13 = 82.7, so 82 bars.
        maxVisibleCount = (int) ((chartWidth - candleGap) / (candleGap + candleWidth));

        // Outside crosshair and fixed-window modes, the window always snaps to the newest bars.
        if (!fixedWindow && !crosshairActive) {
            if (totalCount > maxVisibleCount) {
                startIndex = totalCount - maxVisibleCount;
                visibleCount = maxVisibleCount;
            } else {
                startIndex = 0;
                visibleCount = totalCount;
            }
        }

        // If the kept window has no bars but data exists, fall back to the newest full window.
        if (indDataSize > 0 && visibleCount == 0) {
            startIndex = totalCount - maxVisibleCount;
            if (startIndex <= 0) {
                startIndex = 0;
            }
            visibleCount = maxVisibleCount;
        }

        try {
            computePriceRange(startIndex);
            // The header row height comes from the text size marginPx; the first plot bounds are
            // measured below that row.
            textHeight = TextMetrics.getTextHeight(marginPx);
            leftX = 0;
            topY = textHeight;
            drawHeight = viewHeight - textHeight;
            cursorX = leftX;

            // Without a crosshair, the header shows the last bar's values; with one, it shows the
            // selected bar's values and a vertical line is drawn at crossLineX.
            if (!crosshairActive) {
                updateLabels(indDataSize - 1);
            } else {
                if (crossLineX == 0) {
                    // On first placement, the line sits selectedIndex slots from leftX minus half
                    // a bar width. selectedPosition converts that to an absolute index, startIndex
                    // + selectedIndex - 1.
                    crossLineX = (int) (selectedIndex * (candleGap + candleWidth) - candleWidth / 2.0);
                    selectedPosition = startIndex + selectedIndex - 1;
                }
                if (selectedPosition < 0) {
                    selectedPosition = 0;
                } else if (selectedPosition > totalCount - 1) {
                    selectedPosition = totalCount - 1;
                }

                // 绘制十字光标竖线
                linePaint.setColor(resolveColor(R.color.zr_quote_yex_line));
                canvas.drawLine(leftX + crossLineX, textHeight, leftX + crossLineX, viewHeight - textHeight, linePaint);

                updateLabels(selectedPosition);
            }

            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(resolveColor(R.color.zr_quote_label));
            // Header labels sit 8 px above topY + subChartTop, and each slot uses its own colour.
            canvas.drawText(label1, leftX, topY + subChartTop - 8, textPaint);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(resolveColor(R.color.colorK5));
            canvas.drawText(label2, viewWidth / 2, topY + subChartTop - 8, textPaint);

            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(resolveColor(R.color.colorK10));
            canvas.drawText(label3, viewWidth, topY + subChartTop - 8, textPaint);

            // Vertical edge lines
            linePaint.setStrokeWidth(2.0f);
            linePaint.setColor(resolveColor(R.color.zr_quote_line));
            canvas.drawLine(leftX, subChartTop + textHeight, leftX, viewHeight - textHeight, linePaint);
            canvas.drawLine(viewWidth, subChartTop + textHeight, viewWidth, viewHeight - textHeight, linePaint);

            // rowHeight must be computed from the old drawHeight before drawHeight is reassigned.
            // Rounding drawHeight back to gridRows * rowHeight puts the bottom grid line exactly
            // at topY + drawHeight. With viewHeight 300 and textHeight 20, drawHeight is 280,
            // rowHeight is 86 and the final drawHeight is 258.
            rowHeight = (drawHeight - textHeight) / gridRows;
            topY = subChartTop + textHeight;
            drawHeight = gridRows * rowHeight;

            linePaint.setStrokeWidth(1.0f);
            drawIndicatorChart(canvas, startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume, totalCount);
            drawDateLabels(canvas, startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume, totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stored size supplies every width and height used in onDraw, including the width that
        // sets maxVisibleCount.
        viewWidth = w;
        viewHeight = h;
    }

    public void setIndicatorType(String type) {
        // Takes effect on the next onDraw. The value is both the map key and the branch selector
        // in drawIndicatorChart and updateLabels.
        indicatorType = type;
    }

    public void setPeriod(String period) {
        // drawDateLabels passes this to QuoteFormatter.isMinutePeriod to choose 12 or 8 date
        // characters.
        this.period = period;
    }

    public void setVisualKLineCount(int count) {
        // Seeds the bar count used when clamping startIndex in onDraw; onDraw then replaces it
        // with the count that fits viewWidth.
        maxVisibleCount = count;
    }
}
