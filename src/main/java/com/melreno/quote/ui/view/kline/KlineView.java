/*
 * Draws a stock candlestick chart into an offscreen bitmap. The top pane holds candles, buy and
 * sell markers, labels for the highest and lowest prices, and three average lines. The lower pane
 * holds volume bars or indicator lines, and a date row sits underneath. onDraw refreshes the width
 * and calls drawChart, or rebuildBitmap when no usable bitmap exists, then copies the bitmap to
 * the screen. drawChart picks the visible window (startIndex, visibleCount), calls
 * computePriceRange and runs the drawing helpers in order; the helpers share cursorX, yScale,
 * topMargin, gridRowHeight and volumeChartHeight. Touch handlers toggle and move a crosshair,
 * scroll one record per swipe event or zoom with two fingers, changing the window fields and
 * usually ending in invalidate.
 */
package com.melreno.quote.ui.view.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.fentalin.minovik.R;
import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.util.CanvasDrawer;
import com.melreno.quote.util.MathUtil;
import com.melreno.quote.util.QuoteFormatter;
import com.melreno.quote.util.TextMetrics;
import com.melreno.quote.ui.view.base.BaseView;

import java.util.HashMap;
import java.util.List;

import minovik.android.domain.PlanRecords;
import minovik.android.utils.DisplayUtils;

/**
 * A View that paints into its own offscreen bitmap; paint, canvas, bitmap, drawWidth, chartHeight,
 * marginPx, topMarginPx and resolveColor are not declared here and come from BaseView.
 */
public class KlineView extends BaseView {
    private Paint linePaint = null;
    private Paint textPaint = null;
    /**
     * Matched against "day", "week" and "month" in setPeriod and passed to
     * QuoteFormatter.isMinutePeriod, which picks the date format in drawDateAxis and
     * drawInfoPanel.
     */
    public String period = "day";
    /**
     * Number of records drawn from startIndex; drawChart, zoomIn, zoomOut and the scroll methods
     * set it, and every drawing loop also stops at totalCount.
     */
    private int visibleCount = 0;
    /**
     * Pixel sizes after initSizes; a slot is candleGap followed by candleWidth, so with 4 and 9
     * each record takes 13 px. zoomIn multiplies both by 1.1 and zoomOut by 0.9.
     */
    private double candleWidth = 9;
    private double candleGap = 4; //蜡烛图柱状宽度,蜡烛图间距
    private int digitWidth = 10;
    private int leftMargin = 0;
    private int topMargin = 0; //整个Kline图的左和上边距
    private int gridRows = 3; //主、副图的水平格线个数
    private int gridRowHeight = 10; //主、副图的水平格线高度
    /**
     * Shared slot cursor: drawChart and drawIndicatorChart reset it to leftMargin, and
     * drawKlineCandle, drawVolumeBar and the MACD histogram each advance it one slot per record,
     * so only one of those series may run between resets.
     */
    private double cursorX = 0; //用于记录当前绘图的X坐标,画柱状时需要用到
    /**
     * Pixels per value unit. drawChart sets it for the price pane and drawIndicatorChart replaces
     * it for the lower pane, so candles and average lines must be drawn before drawIndicatorChart
     * runs.
     */
    private double yScale = 0; //Y轴的缩放比,用于转换坐标时
    private int rightAxisWidth = 10; //左侧坐标轴的宽度
    private int rowHeight = 20; //标注文字的高
    private int footerHeight = 20; //X轴下面预留的空间
    private int priceChartHeight; //主图的高度
    private int volumeChartHeight; //副图的高度
    private int plotWidth = 0; //主、副图图像宽度,不包括坐标轴
    /**
     * The 99999.999 start is a sentinel that any real low replaces; computePriceRange resets these
     * three fields and then pads the price range.
     */
    private double maxPrice = 0; //当前取得的最大值
    private double minPrice = 99999.999; //当前取得的最小值
    private double maxVolume = 0; //当前取得的最大成交量
    /**
     * Unpadded extremes of the visible K highs and lows only; drawKlineCandle compares each candle
     * against them to place the extreme labels.
     */
    private double highestPrice = 0;
    private double lowestPrice = 99999.999;
    /**
     * Cleared when a label is drawn and set again by drawChart before the candle loop, so each
     * frame labels at most one high and one low even when several candles tie.
     */
    private boolean highLabelPending = true;
    private boolean lowLabelPending = true;
    /**
     * crosshairMode flips on each tap; touchDown and touchMoved track the current gesture;
     * dragging, once set, keeps drawChart from snapping the window to the newest records.
     */
    public boolean crosshairMode = false;
    public boolean touchDown = false;
    public boolean touchMoved = false;
    public boolean dragging = false;
    private int decimalPlaces; //要显示的小数位数
    private boolean showFirstLine = false; //是否显示第一条指标线
    private boolean showSecondLine = false; //是否显示第二条线的MACD类型的指标
    private boolean showThirdLine = false; //是否显示第三条线的MACD类型的指标
    /**
     * Records available for drawing; drawChart sets it on the first frame and after that only
     * raises it.
     */
    public int totalCount = 0; //K线总数量
    /**
     * Index in the "K" list of the first visible record.
     */
    public int startIndex = 0; //初始的显示偏移点
    /**
     * Slots that fit in plotWidth; drawChart recomputes it every frame, and the zoom methods
     * recompute it too.
     */
    private int maxVisibleCount = 0; //可视区域能够显示多少个K线
    /**
     * One-based slot under the crosshair, counted from startIndex.
     */
    private int crosshairIndex = 0; //十字星所在的K线序号
    /**
     * Pixel offset of the crosshair from leftMargin, at the centre of that slot's candle.
     */
    private int crosshairX; //十字星的横坐标
    private KlineListener leftEndListener;
    /**
     * Offset of startIndex from the newest-aligned start (totalCount - maxVisibleCount); it goes
     * negative as the user scrolls back, and drawChart keeps it across data loads.
     */
    private int scrollOffset = 0;
    /**
     * Keyed by "K" for the candle records, "ma" and "boll" for the price-pane averages, and
     * indicator names such as "macd" or "kdj" for the lower pane. Every list is read by record
     * index, so the lists need to line up with "K".
     */
    private HashMap<String, List<StockIndicator>> indicatorMap; //K、MA、MAVOL等指标
    private String indicatorType = "MACD";
    private String mainIndicatorType = "ma";
    private boolean useMaxLabelWidth = false;
    /**
     * Record index under the crosshair, clamped by drawChart to 0..totalCount - 1.
     */
    private int endIndex = 0;
    /**
     * Trade records whose deal time is matched against candle times to place buy and sell markers.
     */
    private List<PlanRecords> planRecords;
    /**
     * Header texts built by updateInfoLabels and laid out by drawChart; the main ones belong to
     * the price pane and the sub ones to the lower pane.
     */
    private String mainLabel1 = "";
    private String mainLabel2 = "";
    private String mainLabel3 = "";
    private String mainLabel4 = "";
    private String subLabel1 = "";
    private String subLabel2 = "";
    private String subLabel3 = "";
    private String subLabel4 = "";
    /**
     * Distances between the two pointers: the start pair is taken on ACTION_POINTER_DOWN, and each
     * move is compared against it to choose zoomIn or zoomOut.
     */
    private float pinchStartDx = 0f;
    private float pinchStartDy = 0f;
    private float pinchDx = 0f;
    private float pinchDy = 0f;
    /**
     * Down position and latest move position of the current single-finger gesture, used for the 8
     * px tap threshold and the 50 px swipe threshold.
     */
    private float downX = 0;
    private float moveX = 0;
    private float downY = 0;
    private float moveY = 0;
    /**
     * First text in the price-pane header; setPeriod replaces it for day, week and month.
     */
    private String periodLabel = "日线";//日线,周线,月线

    public KlineView(Context context) {
        super(context);
        // Clears the will-not-draw flag so onDraw is called; initSizes then converts the dp
        // defaults to pixels.
        setWillNotDraw(false);
        initSizes();
    }

    public KlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initSizes();
    }

    /**
     * Compares a value with the reference price and returns the up, down or unchanged color. The
     * last return is reached only when a comparison involves NaN, which then gets the unchanged
     * color.
     */
    private int colorForChange(double currentValue, double priorValue) {
        if (currentValue > priorValue) {
            return resolveColor(R.color.zr_quote_priceup);
        }
        else if (currentValue < priorValue) {
            return resolveColor(R.color.zr_quote_pricedn);
        }
        else if (currentValue == priorValue) {
            return resolveColor(R.color.zr_quote_priceen);
        }
        return resolveColor(R.color.zr_quote_priceen);
    }

    /**
     * Fills one bar of the lower pane for slot i, where 0 is the first visible slot. Height is
     * volume times the lower-pane yScale, so drawIndicatorChart must set yScale first. With
     * volumeChartHeight 159 and an axis top of 1,000,000, a volume of 500,000 gives a 79.5 px bar
     * standing on the pane bottom.
     */
    private void drawVolumeBar(Canvas canvas, int i, double open, double close, double volume, double priorClose) {
        double volumeHeight = volume * yScale; //推算出实际高度
        // 调整坐标
        if (i == 0) cursorX += candleGap;
        else cursorX = cursorX + candleGap + candleWidth;

        // Example with cursorX reset to 30, gap 4 and width 9: slots 0, 1 and 2 start at 34, 47
        // and 60. A falling record uses a fixed ARGB color and a rising one the up color.
        if (close < open) {
            linePaint.setARGB(255, 40, 210, 124);
            CanvasDrawer.fillRect(canvas, cursorX, topMargin + volumeChartHeight - volumeHeight,
                    candleWidth, volumeHeight, linePaint);
        }
        // A flat record is colored by its open against the previous close, so a flat bar after a
        // higher close gets the same fixed color as a falling bar.
        if (close == open) {
            if (open > priorClose) {
                //平但是是红柱子
                linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
            }
            else if (open < priorClose) {
                //平但是是绿柱子
                linePaint.setARGB(255, 40, 210, 124);
            }
            else {
                linePaint.setColor(resolveColor(R.color.zr_quote_priceen));
            }
            CanvasDrawer.fillRect(canvas, cursorX, topMargin + volumeChartHeight - volumeHeight,
                    candleWidth, volumeHeight, linePaint);
        }
        if (close > open) {
            linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
            CanvasDrawer.fillRect(canvas, cursorX, topMargin + volumeChartHeight - volumeHeight,
                    candleWidth, volumeHeight, linePaint);
        }
    }

    /** 画蜡烛图*/
    private void drawKlineCandle(Canvas canvas, int i, double open, double high, double low, double close, double priorClose, long time) {
        // Draws one candle in slot i of the price pane, then any trade marker for its time, then
        // the high or low label if the candle holds a visible extreme. Each price becomes a height
        // above minPrice times yScale, and y is measured up from topMargin + priceChartHeight.
        // With minPrice 10, yScale 20, topMargin 20 and priceChartHeight 300, a close of 12.5 is
        // 50 px up, at y 270.
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtils.dipToPx(getContext(), 12));
        paint.setColor(getResources().getColor(R.color.zr_quote_label));
        //把要用的值换算为像素
        double highPix = (high - minPrice) * yScale;
        double lowPix = (low - minPrice) * yScale;
        double openPix = (open - minPrice) * yScale;
        double closePix = (close - minPrice) * yScale;
        //调整坐标
        if (i == 0) cursorX += candleGap;
        else {
            cursorX = cursorX + candleGap + candleWidth;
        }
        /* 绿色的阴线(整个蜡烛填充)*/
        if (close < open) {
            // Falling candle: upper wick from high to open, body between close and open, lower
            // wick from close to low, all in one fixed ARGB color.
            linePaint.setARGB(255, 40, 210, 124);
            //画竖线(最高到开盘)
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - highPix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - openPix, linePaint);
            //画蜡烛柱状(开盘到收盘)
            CanvasDrawer.fillRect(canvas, cursorX, topMargin + priceChartHeight - closePix,
                    candleWidth, closePix - openPix, linePaint);
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - closePix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - lowPix, linePaint);
        }
        /* 开盘等于收盘*/
        if (close == open) {
            // A flat candle is a cross: a wick above and below and a horizontal stroke at the
            // close. It is colored like the matching volume bar, by comparing the open with the
            // previous close.
            if (open > priorClose) {
                //平但是是红柱子
                linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
            }
            else if (open < priorClose) {
                //平但是是绿柱子
                linePaint.setARGB(255, 40, 210, 124);
            }
            else {
                linePaint.setColor(resolveColor(R.color.zr_quote_priceen));
            }
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - highPix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - closePix, linePaint); //上方竖线
            CanvasDrawer.drawLine(canvas, cursorX, topMargin + priceChartHeight - closePix,
                    cursorX + candleWidth, topMargin + priceChartHeight - closePix, linePaint); //横线
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - openPix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - lowPix, linePaint); //下方竖线
        }
        /* 实心的阳线*/
        if (close > open) {
            linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
            //画竖线(最高到收盘)
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - highPix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - closePix, linePaint); //上方竖线
            // The body height falls back to 1 px when the pixel difference is not positive.
            CanvasDrawer.fillRect(canvas, cursorX, topMargin + priceChartHeight - closePix,
                    candleWidth, (closePix - openPix > 0) ? (closePix - openPix) : 1, linePaint); //实心蜡烛
            CanvasDrawer.drawLine(canvas, cursorX + candleWidth / 2.0, topMargin + priceChartHeight - openPix,
                    cursorX + candleWidth / 2.0, topMargin + priceChartHeight - lowPix, linePaint); //下方竖线
        }

        // Finds the first trade record whose formatted deal time equals the candle's time as text,
        // draws it, then stops the loop. A BUY direction puts B just below the low end of the
        // wick, and any other direction puts S just above the high end, 3 dp away in each case.
        if (planRecords != null && planRecords.size() > 0) {
            //交易点位记录
            for (int index = 0; index < planRecords.size(); index++) {
                if (DisplayUtils.formatTimestamp(Double.valueOf(planRecords.get(index).getDealTime()), 10).equals(String.valueOf(time))) {
                    if (planRecords.get(index).getDirection().equals("BUY")) {
                        paint.setColor(resolveColor(R.color.zr_quote_priceup));
                        canvas.drawText("B", (float) (cursorX + candleWidth / 2.0 - paint.measureText("B") / 2), (float) (topMargin + priceChartHeight - lowPix + DisplayUtils.dipToPx(getContext(), 3)), paint);
                    } else {
                        paint.setColor(resolveColor(R.color.zr_quote_pricedn));
                        canvas.drawText("S", (float) (cursorX + candleWidth / 2.0 - paint.measureText("S") / 2), (float) (topMargin + priceChartHeight - highPix - DisplayUtils.dipToPx(getContext(), 3)), paint);
                    }
                    break;
                }
            }
        }

        // Exact equality works because highestPrice was taken from these same K highs in
        // computePriceRange.
        if (high == highestPrice) {
            if (highLabelPending) { //如果是最值点,要画出箭头指向标注值
                highLabelPending = false;
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));
                linePaint.setColor(resolveColor(R.color.zr_quote_priceen));
                int x = (int) (cursorX + candleWidth / 2.0 - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)) / 2);
                // Keeps the label inside the width. The x position is pulled left so it stays one
                // slot plus one label width short of drawWidth. If that leaves it at 0 or below,
                // it starts at half the label width instead.
                if (x >= drawWidth - candleGap - candleWidth - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces))) {
                    x = (int) (drawWidth - candleGap - candleWidth - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)));
                }
                if (x <= 0) {
                    x = (int) (paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)) / 2);
                }
                // The text baseline sits 3 dp below the high end of the wick.
                canvas.drawText("→" + QuoteFormatter.formatDecimal(high, decimalPlaces), x,
                        (int) (topMargin + priceChartHeight - highPix + DisplayUtils.dipToPx(getContext(), 3)), paint);
            }
        }

        // Same placement for the lowest low, with the text baseline 3 dp below the low end of the
        // wick.
        if (low == lowestPrice) {
            if (lowLabelPending) {
                lowLabelPending = false;
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));
                linePaint.setColor(resolveColor(R.color.zr_quote_priceen));
                int x = (int) (cursorX + candleWidth / 2.0 - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)) / 2);
                if (x >= drawWidth - candleGap - candleWidth - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces))) {
                    x = (int) (drawWidth - candleGap - candleWidth - paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)));
                }
                if (x <= 0) {
                    x = (int) (paint.measureText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces)) / 2);
                }
                canvas.drawText("→" + QuoteFormatter.formatDecimal(low, decimalPlaces), x,
                        (int) (topMargin + priceChartHeight - lowPix + DisplayUtils.dipToPx(getContext(), 3)), paint);
            }
        }
    }

    /** 画指标线---副图*/
    private void drawIndicatorChart(Canvas canvas, int start, int count, double candleWidth, double candleGap,
                                    double maxPrice, double minPrice, double maxVol, int totalrec) {
        // Draws the lower pane in steps: value range and scale for indicatorType, a divisor from
        // the size of the largest value, grid, bars or lines, then axis labels. topMargin,
        // gridRowHeight and volumeChartHeight must already hold the lower-pane values that
        // drawChart sets just before the call. The maxPrice and minPrice parameters shadow the
        // fields and are not read here.
        cursorX = leftMargin;
        // Lowest visible value; starting at -0.001 keeps zero inside the range for every branch
        // that keeps this start.
        double valueFloor = -0.001; //可视范围内的最低值
        double axisMax;
        double minValue;
        double thirdLine;
        double secondLine;
        double factor;
        int digitNum;
        int labelDigits;
        String units;

        // Volume scale: the top is the largest of maxVol, the highest K volume in the window from
        // computePriceRange, and the 5- and 10-record volume averages on screen; the bottom is 0.
        // This branch reads the "ma" list, so that key must exist.
        if (indicatorType.toLowerCase().equals("volume")) {
            //start为可视范围内的第一条数据,count为可视范围内的数据条数
            axisMax = 0.001;
            int index;
            int maSize = indicatorMap.get("ma").size();
            for (index = start; index < start + count; index++) {
                if (index >= maSize) {
                    break;
                }
                axisMax = MathUtil.max(axisMax, maxVol, indicatorMap.get("ma").get(index).getMavol5(),
                        indicatorMap.get("ma").get(index).getMavol10());
            }
            minValue = 0;
            // yScale maps the top to the full pane height; for example 159 px over 1,000,000 is
            // 0.000159 px per unit.
            if (axisMax > 0) yScale = (volumeChartHeight) / axisMax;
            else yScale = 999999;
            double gridValue = Math.round(axisMax / gridRows); // 每一个格的数值差
            // digitNum counts digits beyond five in the rounded top: 3,456,789 has seven digits,
            // so digitNum is 2 and the labels are divided by 100.
            String mv = String.valueOf(Math.round(axisMax));
            digitNum = mv.length() - 5;

            // Grid label values one third and two thirds of the way up the range; with top
            // 3,456,789 and bottom 0 they are 1,152,263 and 2,304,526.
            thirdLine = axisMax - (axisMax - minValue) * 2.0 / 3.0;
            secondLine = axisMax - (axisMax - minValue) / 3.0;
            labelDigits = 5;
        }
        //非成交量指标
        else {
            // Indicator branches: indicatorType must be a key of indicatorMap. Each branch sets
            // which of the three lines are drawn and scans the visible records for the range.
            int rec = indicatorMap.get(indicatorType).size();
            double maxValue; //可视范围内的最高值
            if (indicatorType.toLowerCase().equals("obv")) {
                showThirdLine = false;
                showFirstLine = true;
                showSecondLine = true;
                // The floor starts very high so it falls to the smallest visible value instead of
                // staying at -0.001; the digit count comes from the maximum, as in the volume
                // branch.
                valueFloor = 9.999999999999998E13;
                maxValue = 0.001;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    double linepixOne = indicatorMap.get(indicatorType).get(i).getIndic1();
                    double linepixTwo = indicatorMap.get(indicatorType).get(i).getIndic2();
                    maxValue = MathUtil.max(maxValue, linepixOne, linepixTwo);
                    valueFloor = MathUtil.min(valueFloor, linepixOne, linepixTwo);
                }
                String mv = String.valueOf(Math.round(maxValue));
                digitNum = mv.length() - 5;
                labelDigits = 5;
            }
            else if (indicatorType.toLowerCase().equals("psy") || indicatorType.toLowerCase().equals("roc") || indicatorType.toLowerCase().equals("wr") || indicatorType.toLowerCase().equals("vr")) {
                //PSY,ROC,VR,WR
                showThirdLine = false;
                // PSY, ROC, WR and VR draw two lines, with labelDigits 5 and no divisor because
                // digitNum is 0.
                showFirstLine = true;
                showSecondLine = true;
                valueFloor = -0.001;
                maxValue = 0.001;
                double indic1;
                double indic2;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    indic1 = indicatorMap.get(indicatorType).get(i).getIndic1();
                    indic2 = indicatorMap.get(indicatorType).get(i).getIndic2();
                    maxValue = MathUtil.max(maxValue, indic1, indic2);
                    valueFloor = MathUtil.min(valueFloor, indic1, indic2);
                }
                labelDigits = 5;
                digitNum = 0;
            }
            else if (indicatorType.toLowerCase().equals("cci")) {
                // CCI draws only its first line.
                showFirstLine = true;
                showSecondLine = false;
                showThirdLine = false;
                maxValue = 0.001;
                valueFloor = -0.001;
                double indic1;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    indic1 = indicatorMap.get(indicatorType).get(i).getIndic1();
                    maxValue = MathUtil.max(maxValue, indic1);
                    valueFloor = MathUtil.min(valueFloor, indic1);
                }
                digitNum = 0;
                labelDigits = 0;
            }
            else { // 三条线的指标
                // Any other type, MACD included, scans three values; MACD later draws its third
                // value as a histogram instead of a line.
                showThirdLine = true;
                showFirstLine = true;
                showSecondLine = true;
                maxValue = 0.001;
                double indic1;
                double indic2;
                double indic3;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    indic1 = indicatorMap.get(indicatorType).get(i).getIndic1();
                    indic2 = indicatorMap.get(indicatorType).get(i).getIndic2();
                    indic3 = indicatorMap.get(indicatorType).get(i).getIndic3();
                    maxValue = MathUtil.max(maxValue, indic1, indic2, indic3);
                    valueFloor = MathUtil.min(valueFloor, indic1, indic2, indic3);
                }
                digitNum = 0;
                labelDigits = 0;
            }
            // Pads both ends by 10 percent: a visible range of -2 to 8 gives a top of 9 and a
            // bottom of -2 - 0.1 * 11 = -3.1. The top never goes below 0.
            double paddedMax = maxValue + (maxValue - valueFloor) * 0.1;
            minValue = valueFloor - (paddedMax - valueFloor) * 0.1;
            axisMax = Math.max(paddedMax <= 0 ? -minValue / 5.0 : paddedMax, 0.0); //保证最高线不小于0
            // With bottom -3.1, top 9 and a 121 px pane, yScale is 10 px per unit and the inner
            // grid values are about 4.97 and 0.93.
            yScale = (volumeChartHeight) / (axisMax - minValue);
            thirdLine = axisMax - (axisMax - minValue) * 2.0 / 3.0;
            secondLine = axisMax - (axisMax - minValue) / 3.0;
        }

        // Maps digitNum to a divisor and the unit text drawn under the labels. 1 to 3 give 10, 100
        // and 1000, 4 gives 10000, and 5 and 6 both give 1000000. Any other count, zero or
        // negative included, leaves values undivided.
        switch (digitNum) {
            case 1:
                units = "x10";
                factor = 10.0;
                break;
            case 2:
                units = "x100";
                factor = 100.0;
                break;
            case 3:
                units = "x1000";
                factor = 1000.0;
                break;
            case 4:
                units = "x1万";
                factor = 10000.0;
                break;
            case 5:
                units = "x1百万";
                factor = 1000000.0;
                break;
            case 6:
                units = "x1百万";
                factor = 1000000.0;
                break;
            default:
                units = "x1";
                factor = 1.0;
                break;
        }

        // 画横线
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setStyle(Paint.Style.FILL);
        // Draws gridRows + 1 lines at gridRowHeight spacing from topMargin; the outer two are
        // solid and the inner ones dashed.
        for (int i = 0; i <= gridRows; i++) {
            if (i == gridRows || i == 0)
                canvas.drawLine(leftMargin, topMargin + gridRowHeight * i, drawWidth, topMargin + gridRowHeight * i, linePaint);
            else
                CanvasDrawer.drawDashedLine(canvas, leftMargin, topMargin + gridRowHeight * i, drawWidth, topMargin + gridRowHeight * i, linePaint);
        }

        //从可视范围第一个K线数据开始循环
        if (indicatorType.equals("volume")) {
            // Volume bars come from the "K" records. The first record overall has no predecessor,
            // so it is compared with its own close, and a flat first bar gets the unchanged color.
            int rec = indicatorMap.get("K").size();
            for (int i = start; i < start + count; i++) {
                if (i >= rec) {
                    break;
                }
                if (i == 0) {
                    drawVolumeBar(canvas, i - start, indicatorMap.get("K").get(i).getOpen(), indicatorMap.get("K").get(i).getClose(),
                            indicatorMap.get("K").get(i).getVol(), indicatorMap.get("K").get(i).getClose());
                }
                else {
                    drawVolumeBar(canvas, i - start, indicatorMap.get("K").get(i).getOpen(), indicatorMap.get("K").get(i).getClose(),
                            indicatorMap.get("K").get(i).getVol(), indicatorMap.get("K").get(i - 1).getClose());
                }
            }
        }
        else {
            // Each line series starts at the centre of the first slot, leftMargin + candleGap +
            // candleWidth / 2, and moves one slot per record. The first record only fixes the
            // start point, so a single visible record draws no segment. A value equal to minValue
            // lands on the pane bottom and one equal to axisMax on its top.
            int rec = indicatorMap.get(indicatorType).size();
            //第一条指标线
            if (showFirstLine) {
                int linepix = 0;
                double xOne = 0;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    double linepixOne = indicatorMap.get(indicatorType).get(i).getIndic1();
                    if ((i - start) == 0) {
                        xOne += leftMargin;
                        xOne += candleGap;
                        xOne += candleWidth / 2.0;
                        linepix = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale));
                    }
                    else {
                        double nextX = xOne + candleGap + candleWidth; //调整坐标
                        int yOne = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale)); //实际要画的线点
                        linePaint.setColor(resolveColor(R.color.colorIndicator1));
                        canvas.drawLine((float) xOne, linepix, (float) nextX, yOne, linePaint);
                        linepix = yOne;
                        xOne = nextX;
                    }
                }
            }
            //第二条线---线型
            if (showSecondLine) { //如果要画指标线
                int linepix = 0;
                double xOne = 0;
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    double linepixOne = indicatorMap.get(indicatorType).get(i).getIndic2();
                    if ((i - start) == 0) {
                        xOne += leftMargin;
                        xOne += candleGap;
                        xOne += candleWidth / 2.0;
                        linepix = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale));
                    }
                    else {
                        double nextX = xOne + candleGap + candleWidth; //调整坐标
                        int yOne = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale)); //实际要画的线点
                        linePaint.setColor(resolveColor(R.color.colorIndicator2));
                        canvas.drawLine((float) xOne, linepix, (float) nextX, yOne, linePaint);
                        linepix = yOne;
                        xOne = nextX;
                    }
                }
            }

            // MACD draws its third value as vertical bars from the zero level, using the shared
            // cursorX reset at the top of this method. Positive values use the up color and
            // negative ones a fixed ARGB color.
            if (indicatorType.equals("macd")) {
                //第三条柱状线-----------macd
                for (int i = start; i < start + count; i++) {
                    if (i >= rec) {
                        break;
                    }
                    double linepix3 = indicatorMap.get(indicatorType).get(i).getIndic3();
                    //调整坐标
                    if ((i - start) == 0) {
                        cursorX += candleGap;
                    }
                    else {
                        cursorX = cursorX + candleGap + candleWidth;
                    }
                    if (linepix3 >= 0) {
                        linePaint.setColor(resolveColor(R.color.zr_quote_priceup));
                        canvas.drawLine((int) (cursorX + candleWidth / 2.0), (int) (topMargin + volumeChartHeight - (0 - minValue) * yScale),
                                (int) (cursorX + candleWidth / 2.0), (int) (topMargin + volumeChartHeight - ((linepix3 - minValue) * yScale)), linePaint);
                    }
                    else {
                        linePaint.setARGB(255, 84, 255, 255);
                        canvas.drawLine((int) (cursorX + candleWidth / 2.0), (int) (topMargin + volumeChartHeight - (0 - minValue) * yScale),
                                (int) (cursorX + candleWidth / 2.0), (int) (topMargin + volumeChartHeight - ((linepix3 - minValue) * yScale)), linePaint);
                    }
                }

            }
            else {
                if (showThirdLine) {
                    //第三条线---线型
                    int linepix = 0;
                    double xOne = 0;
                    for (int i = start; i < start + count; i++) {
                        if (i >= rec) {
                            break;
                        }
                        double linepixOne = indicatorMap.get(indicatorType).get(i).getIndic3();
                        if ((i - start) == 0) {
                            xOne += leftMargin;
                            xOne += candleGap;
                            xOne += candleWidth / 2.0;
                            linepix = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale));
                        }
                        else {
                            double nextX = xOne + candleGap + candleWidth; //调整坐标
                            int yOne = (int) (topMargin + volumeChartHeight - ((linepixOne - minValue) * yScale)); //实际要画的线点
                            linePaint.setColor(resolveColor(R.color.colorIndicator3));
                            canvas.drawLine((float) xOne, linepix, (float) nextX, yOne, linePaint);
                            linepix = yOne;
                            xOne = nextX;
                        }
                    }
                }
            }
        }

        // The top label is left out in crosshair mode, where drawInfoPanel fills the left column;
        // the other labels stay. Labels are right-aligned just left of leftMargin.
        if (!crosshairMode) {
            //画第一根线标示数值
            canvas.drawText(QuoteFormatter.formatDecimal(axisMax / factor, labelDigits), leftMargin - (digitWidth / 4), topMargin + gridRowHeight * 0 + rowHeight / 4 - 1, textPaint);
        }
        //画剩下面的线标示数值
        canvas.drawText(QuoteFormatter.formatDecimal(secondLine / factor, labelDigits), leftMargin - (digitWidth / 4), topMargin + gridRowHeight * 1 + rowHeight / 4 - 1, textPaint);
        // There are only three value labels, for grid rows 0 to 2, matching axisMax, secondLine
        // and thirdLine, so they line up with the grid only while gridRows is 3.
        canvas.drawText(QuoteFormatter.formatDecimal(thirdLine / factor, labelDigits), leftMargin - (digitWidth / 4), topMargin + gridRowHeight * 2 + rowHeight / 4 - 1, textPaint);
        //标出规格量级
        canvas.drawText(units, leftMargin - (digitWidth / 4), chartHeight - rowHeight, textPaint);
    }

    /** 画移动平均线*/
    private void drawMovingAverages(Canvas canvas, List<StockIndicator> stockindic, int start, int count, double candleWidth, double candleGap,
                                    double maxPrice, double minPrice, double maxVol, int totalRec) {
        // Draws the three average series of the given list over the price pane, using the price
        // yScale. The list is "ma", or "boll", whose ma5, ma10 and ma20 fields hold its three
        // lines. A segment into a record is drawn only when the previous record's value is
        // non-zero, so a zero value starts no segment. The list must not be null.
        int left = leftMargin;
        int top = topMargin;
        double y_5 = 0;
        double x_5 = 0;
        double y_10 = 0;
        double x_10 = 0;
        double y_20 = 0;
        double x_20 = 0;
        double ma5;
        double ma10;
        double ma20;
        int rec = stockindic.size();
        linePaint.setColor(resolveColor(R.color.colorK5));
        for (int i = start; i < start + count; i++) {
            if (i >= rec) break;
            ma5 = stockindic.get(i).getMa5();
            if ((i - start) == 0) {
                x_5 += left;
                x_5 += candleGap;
                x_5 += candleWidth / 2.0; //移动到中线
                // The first point uses rowHeight as its top offset and later points use topMargin;
                // drawChart sets topMargin to rowHeight before this call, so both give the same
                // result.
                y_5 = (int) ((ma5 - minPrice) * yScale);
                y_5 = (rowHeight + priceChartHeight) - y_5;
            }
            else {
                if (stockindic.get((i - 1)).getMa5() == 0) {
                    x_5 = x_5 + candleGap + candleWidth; //调整坐标
                    y_5 = (ma5 - minPrice) * yScale;
                    y_5 = (top + priceChartHeight) - y_5;
                }
                else {
                    // Segment from the previous point to this record's candle centre, one slot to
                    // the right.
                    canvas.drawLine((float) x_5, (float) y_5, (float) (x_5 + candleGap + candleWidth), (float) (rowHeight + priceChartHeight - (ma5 - minPrice) * yScale), linePaint);
                    x_5 = x_5 + candleGap + candleWidth; //调整坐标
                    y_5 = (ma5 - minPrice) * yScale;
                    y_5 = (top + priceChartHeight) - y_5; //actual y to plot
                }
            }
        }
        linePaint.setColor(resolveColor(R.color.colorK10));
        for (int i = start; i < start + count; i++) {
            if (i >= rec) {
                break;
            }
            ma10 = stockindic.get(i).getMa10();
            if ((i - start) == 0) {
                x_10 += left;
                x_10 += candleGap;
                x_10 += candleWidth / 2.0; //移动到中线
                y_10 = (ma10 - minPrice) * yScale;
                y_10 = (top + priceChartHeight) - y_10;
            }
            else {
                if (stockindic.get((i - 1)).getMa10() == 0) {
                    x_10 = x_10 + candleGap + candleWidth; //调整坐标
                    y_10 = (ma10 - minPrice) * yScale;
                    y_10 = (top + priceChartHeight) - y_10;
                }
                else {
                    canvas.drawLine((float) x_10, (float) y_10, (float) (x_10 + candleGap + candleWidth), (float) (rowHeight + priceChartHeight - (ma10 - minPrice) * yScale), linePaint);
                    x_10 = x_10 + candleGap + candleWidth; //调整坐标
                    y_10 = (ma10 - minPrice) * yScale;
                    y_10 = (top + priceChartHeight) - y_10; //actual y to plot
                }
            }
        }
        // The third series uses a fixed ARGB color instead of a resource color.
        linePaint.setARGB(255, 219, 174, 213);
        for (int i = start; i < start + count; i++) {
            if (i >= rec) {
                break;
            }
            ma20 = stockindic.get(i).getMa20();
            if ((i - start) == 0) {
                x_20 += left;
                x_20 += candleGap;
                x_20 += candleWidth / 2.0; //移动到中线
                y_20 = (ma20 - minPrice) * yScale;
                y_20 = (top + priceChartHeight) - y_20;
            }
            else {
                if (stockindic.get((i - 1)).getMa20() == 0) {
                    x_20 = x_20 + candleGap + candleWidth; //调整坐标
                    y_20 = (ma20 - minPrice) * yScale;
                    y_20 = (top + priceChartHeight) - y_20;
                }
                else {
                    canvas.drawLine((float) x_20, (float) y_20, (float) (x_20 + candleGap + candleWidth), (float) (rowHeight + priceChartHeight - (ma20 - minPrice) * yScale), linePaint);
                    x_20 = x_20 + candleGap + candleWidth; //调整坐标
                    y_20 = (ma20 - minPrice) * yScale;
                    y_20 = (top + priceChartHeight) - y_20; //actual y to plot
                }
            }
        }
    }

    /** 画日期轴*/
    private void drawDateAxis(Canvas canvas, int start, int count, double candleWidth, double candleGap,
                              double maxPrice, double minPrice, double maxVol, int totalRec) {
        // Only the first and last visible dates are drawn, and the last is right-aligned to
        // drawWidth. Minute periods show the first 12 characters of the datetime and need at least
        // that many. Other periods show 8 characters and skip shorter values.
        double cursorX = leftMargin; //调整X坐标
        // The local cursorX shadows the field, so drawing dates does not move the slot cursor.
        // Dates sit on a baseline rowHeight / 4 above the bottom, in the row below the lower pane.
        // When count is 1, only the left date is drawn.
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);

        if (QuoteFormatter.isMinutePeriod(period)) {
            for (int i = start; i < start + count; i++) {
                if (i >= totalRec) {
                    break;
                }
                if (i == start) {
                    canvas.drawText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 12),
                            (float) cursorX, chartHeight - rowHeight / 4, textPaint);
                }
                else if (i == ((start + count) - 1)) {
                    canvas.drawText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 12),
                            drawWidth - textPaint.measureText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 12)), chartHeight - rowHeight / 4, textPaint);
                }
            }
        }
        else {
            // If totalRec ends the loop before the last slot, no right-hand date is drawn.
            for (int i = start; i < start + count; i++) {
                if (i >= totalRec) {
                    break;
                }
                String datetime = String.valueOf(indicatorMap.get("K").get(i).getDatetime());
                if (i == start) {
                    if (datetime.length() >= 8) {
                        canvas.drawText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 8),
                                (float) cursorX, chartHeight - rowHeight / 4, textPaint);
                    }
                }
                else if (i == ((start + count) - 1)) {
                    if (datetime.length() >= 8) {
                        canvas.drawText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 8),
                                drawWidth - textPaint.measureText(String.valueOf(indicatorMap.get("K").get(i).getDatetime()).substring(0, 8)), chartHeight - rowHeight / 4, textPaint);
                    }
                }
            }
        }
    }

    /**
     * Fills the header texts for record idx. The price-pane texts come from "ma" or "boll", as
     * mainIndicatorType selects, and the lower-pane texts follow indicatorType. Type names must
     * match exactly; a type with no branch or no list leaves the previous texts in place. idx must
     * be valid in every list read, including "K" for volume.
     */
    private void updateInfoLabels(int idx) {
        if (mainIndicatorType.equals("ma") && indicatorMap.containsKey("ma")) {
            mainLabel1 = "M5" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("ma").get(idx).getMa5(), decimalPlaces);
            mainLabel2 = "M10" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("ma").get(idx).getMa10(), decimalPlaces);
            mainLabel3 = "M20" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("ma").get(idx).getMa20(), decimalPlaces);
        }
        else if (mainIndicatorType.equals("boll") && indicatorMap.containsKey("boll")) {
            mainLabel1 = "M" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("boll").get(idx).getMa5(), decimalPlaces);
            mainLabel2 = "U" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("boll").get(idx).getMa10(), decimalPlaces);
            mainLabel3 = "L" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get("boll").get(idx).getMa20(), decimalPlaces);
            mainLabel4 = "";
        }
        if (indicatorType.equals("volume") && indicatorMap.containsKey("ma")) {
            // Volume texts use formatAmountUnit with true; the two averages come from the "ma"
            // list.
            subLabel1 = "VOL" + ":" + QuoteFormatter.formatAmountUnit(indicatorMap.get("K").get(idx).getVol(),true);
            subLabel2 = "5" + ":" + QuoteFormatter.formatAmountUnit(indicatorMap.get("ma").get(idx).getMavol5(),true);
            subLabel3 = "10" + ":" + QuoteFormatter.formatAmountUnit(indicatorMap.get("ma").get(idx).getMavol10(),true);
            subLabel4 = "";
        }
        else if (indicatorType.equals("macd") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "";
            subLabel2 = "DIF" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "DEA" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "MACD" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic3(), decimalPlaces);
        }//CCI
        else if (indicatorType.equals("cci") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "";
            subLabel2 = "CCI CCI" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "";
            subLabel4 = "";
        }//BIAS
        else if (indicatorType.equals("bias") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "BIAS";
            subLabel2 = "6" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "12" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "24" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic3(), decimalPlaces);
        }//KDJ
        else if (indicatorType.equals("kdj") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "KDJ";
            subLabel2 = "K" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "D" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "J" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic3(), decimalPlaces);
        }//RSI
        else if (indicatorType.equals("rsi") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "RSI";
            subLabel2 = "6" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "12" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "24" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic3(), decimalPlaces);
        }//OBV
        else if (indicatorType.equals("obv") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "OBV";
            subLabel2 = "OBV" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "MAOBV" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "";
        }//PSY
        else if (indicatorType.equals("psy") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "PSY";
            subLabel2 = "PSY" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "PSYMA" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "";
        }//ROC
        else if (indicatorType.equals("roc") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "ROC";
            subLabel2 = "ROC" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "MAROC" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "";
        }//VR
        else if (indicatorType.equals("vr") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "VR";
            subLabel2 = "VR" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "MAVR" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "";
        }//WR
        else if (indicatorType.equals("wr") && indicatorMap.containsKey(indicatorType)) {
            subLabel1 = "W%R";
            subLabel2 = "WR1" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic1(), decimalPlaces);
            subLabel3 = "WR2" + ":" + QuoteFormatter.formatDecimal(indicatorMap.get(indicatorType).get(idx).getIndic2(), decimalPlaces);
            subLabel4 = "";
        }
    }

    /**
     * Sets dp-based defaults in pixels. drawChart recomputes digitWidth, rowHeight, gridRowHeight
     * and rightAxisWidth every frame, so only candleWidth, candleGap and footerHeight keep these
     * values, and the zoom methods change the candle sizes.
     */
    private void initSizes() {
        candleWidth = DisplayUtils.dipToPx(getContext(), 9);     //蜡烛图柱状宽度,蜡烛图间距
        candleGap = DisplayUtils.dipToPx(getContext(), 4);
        digitWidth = DisplayUtils.dipToPx(getContext(), 10);
        gridRowHeight = DisplayUtils.dipToPx(getContext(), 10);
        rightAxisWidth = DisplayUtils.dipToPx(getContext(), 10);
        rowHeight = DisplayUtils.dipToPx(getContext(), 20); //标注文字的高
        footerHeight = DisplayUtils.dipToPx(getContext(), 20); //X轴下面预留的空间
    }

    //根据显示的开始位置重置最高最低数据
    private void computePriceRange(int startPos) {
        // Scans startPos..startPos + visibleCount - 1 and stops at totalCount. maxPrice and
        // minPrice cover K highs and lows plus the average lines (positive "ma" values, non-zero
        // "boll" values) and then get 5 percent padding. highestPrice and lowestPrice keep the raw
        // K extremes, and maxVolume is the highest K volume.
        maxPrice = 0; //归零
        minPrice = 99999.999; //设置无穷大
        maxVolume = 0; //归零
        highestPrice = 0;
        lowestPrice = 99999.999;
        for (int i = startPos; i < (visibleCount + startPos); i++) {
            if (i >= totalCount) {
                break;
            }
            double val = indicatorMap.get("K").get(i).getHigh();
            if (val > maxPrice) maxPrice = val;
            if (val > highestPrice) highestPrice = val;

            val = indicatorMap.get("K").get(i).getLow();
            if (val < minPrice) minPrice = val;
            if (val < lowestPrice) lowestPrice = val;
            if (indicatorMap.containsKey("ma") && indicatorMap.get("ma").size() > i) {
                val = indicatorMap.get("ma").get(i).getMa5();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val > 0) minPrice = val;

                val = indicatorMap.get("ma").get(i).getMa10();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val > 0) minPrice = val;

                val = indicatorMap.get("ma").get(i).getMa20();
                if (val > maxPrice) maxPrice = val;
                if(val < minPrice && val > 0) minPrice = val;

                val = indicatorMap.get("ma").get(i).getMa60();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val > 0) minPrice = val;
            }
            if (indicatorMap.containsKey("boll") && indicatorMap.get("boll").size() > i) {
                val = indicatorMap.get("boll").get(i).getMa5();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val != 0) minPrice = val;

                val = indicatorMap.get("boll").get(i).getMa10();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val != 0) minPrice = val;

                val = indicatorMap.get("boll").get(i).getMa20();
                if (val > maxPrice) maxPrice = val;
                if (val < minPrice && val != 0) minPrice = val;
            }
            val = indicatorMap.get("K").get(i).getVol();
            if (val > maxVolume) {
                maxVolume = val;
            }
        }
        // Example: a window spanning 10 to 12 becomes 9.9 to 12.1.
        double scale = maxPrice - minPrice;
        maxPrice += scale * 0.05;
        minPrice -= scale * 0.05;
    }

    /**
     * Replaces the offscreen bitmap with a new drawWidth-by-chartHeight RGB_565 bitmap and
     * redraws into it. The old bitmap is recycled first. If allocation runs out of memory, bitmap
     * stays null and onDraw invalidates to try again.
     */
    private void rebuildBitmap() {
        // The canvas is kept between rebuilds and only pointed at the new bitmap, so drawChart
        // always draws into the current one.
        if (canvas == null) {
            canvas = new Canvas();
        }
        if (null != bitmap) {
            bitmap.recycle();
        }
        try {
            bitmap = Bitmap.createBitmap(drawWidth, chartHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            bitmap = null;
            System.gc();
            return;
        }
        canvas.setBitmap(bitmap);
        drawChart();
    }

    public void zoomIn() {
        // Stops growing once the gap reaches 18 px or the width 37 px. Each step multiplies both
        // by 1.1 and aligns the window to the newest records. With plotWidth 600 and sizes 4.4 and
        // 9.9, 41 slots fit, so startIndex becomes totalCount - 41. drawChart recomputes the slot
        // count, with the leading gap subtracted, on the next frame.
        if ((candleGap >= 18) || (candleWidth >= 37)) {
            return;
        }
        candleGap = candleGap * 1.1;
        candleWidth = candleWidth * 1.1;
        maxVisibleCount = (int) ((plotWidth) / (candleGap + candleWidth)); //允许可以显示的数据条数
        if (maxVisibleCount >= totalCount) {
            startIndex = 0;
            visibleCount = totalCount;
        }
        else {
            startIndex = totalCount - maxVisibleCount;
            visibleCount = maxVisibleCount;
        }
        invalidate();
    }

    /**
     * Whatever arguments are passed, prices use one decimal place and the axis width comes from a
     * single measurement.
     */
    public void resetPrecision(int maxDigits, String indicatorType, String mainIndicatorType) {
        useMaxLabelWidth = false;
        decimalPlaces = 1;
    }

    /** 画信息面板*/
    public void drawInfoPanel(Canvas canvas, int idx) {
        // Draws the crosshair detail column at the left edge. Each caption sits on an odd row (1,
        // 3 ... 15 times rowHeight), and its value sits right-aligned at leftMargin on the even
        // row below. Prices are colored against the previous record's close; the first record is
        // compared with its own close.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setColor(resolveColor(R.color.zr_quote_label));
        paint.setTextSize(topMarginPx);
        //画出标签---------------------------------------------------------
        canvas.drawText("开:", 0, rowHeight, paint);
        canvas.drawText("高:", 0, rowHeight * 3, paint);
        canvas.drawText("低:", 0, rowHeight * 5, paint);
        canvas.drawText("收:", 0, rowHeight * 7, paint);
        canvas.drawText("涨跌:", 0, rowHeight * 9, paint);
        canvas.drawText("日期:", 0, rowHeight * 11, paint);
        canvas.drawText("成交量:", 0, rowHeight * 13, paint);
        canvas.drawText("成交额:", 0, rowHeight * 15, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        //画出数值--------------------------------------------------------------------
        String date = String.valueOf(indicatorMap.get("K").get(idx).getDatetime()); // 日期
        double open = indicatorMap.get("K").get(idx).getOpen(); //开盘价
        double high = indicatorMap.get("K").get(idx).getHigh(); //最高价
        double low = indicatorMap.get("K").get(idx).getLow(); //最低价
        double close = indicatorMap.get("K").get(idx).getClose(); //收盘价
        double last =  idx == 0 ? indicatorMap.get("K").get(idx).getClose() : indicatorMap.get("K").get(idx - 1).getClose();
        if (indicatorMap.get("K").size() == 1) {
            last = indicatorMap.get("K").get(idx).getClose();
        }
        paint.setColor(colorForChange(open, last));
        canvas.drawText(QuoteFormatter.formatDecimal(open, decimalPlaces), leftMargin, rowHeight * 2, paint);

        paint.setColor(colorForChange(high, last));
        canvas.drawText(QuoteFormatter.formatDecimal(high, decimalPlaces), leftMargin, rowHeight * 4, paint);

        paint.setColor(colorForChange(low, last));
        canvas.drawText(QuoteFormatter.formatDecimal(low, decimalPlaces), leftMargin, rowHeight * 6, paint);

        paint.setColor(colorForChange(close, last));
        canvas.drawText(QuoteFormatter.formatDecimal(close, decimalPlaces), leftMargin, rowHeight * 8, paint);

        // The change is close minus the previous close, so it reads 0 for the first record.
        double change = close - last;
        if (change > 0) {
            paint.setColor(resolveColor(R.color.zr_quote_priceup));
        }
        else if (change < 0) {
            paint.setColor(resolveColor(R.color.zr_quote_pricedn));
        }
        else paint.setColor(resolveColor(R.color.zr_quote_priceen));
        canvas.drawText(QuoteFormatter.formatDecimal(change, decimalPlaces), leftMargin, rowHeight * 10, paint);
        // Minute periods keep characters 4 to 11 of the datetime and other periods keep characters
        // 2 to 7, so the text needs at least 12 or 8 characters; an eight-character value such as
        // 12345678 becomes 345678.
        if (QuoteFormatter.isMinutePeriod(period)) {
            //去掉年
            date = date.substring(4, 6) + date.substring(6, 8) + date.substring(8, 10) + date.substring(10, 12);
        }
        else {
            //去掉世纪
            date = date.substring(2, 4) + date.substring(4, 6) + date.substring(6, 8);
        }

        paint.setColor(resolveColor(R.color.zr_quote_label));
        canvas.drawText(date, leftMargin, rowHeight * 12, paint);
        paint.setColor(resolveColor(R.color.zr_quote_text_value));
        canvas.drawText(QuoteFormatter.formatAmountUnit(indicatorMap.get("K").get(idx).getVol(),false), leftMargin, rowHeight * 14, paint);

        paint.setColor(resolveColor(R.color.zr_quote_text_value));
        canvas.drawText(QuoteFormatter.formatAmountUnit(indicatorMap.get("K").get(idx).getAmt(), false), leftMargin, rowHeight * 16, paint);
    }

    /**
     * Starts a single-finger gesture; touchMoved stays false until onTouchMove sees 8 px or more
     * of travel. Nothing is redrawn here.
     */
    public void onTouchDown(MotionEvent event) {
        touchDown = true;
        touchMoved = false;
        downX = event.getX();
        downY = event.getY();
    }

    /**
     * Stores the map reference only; nothing is redrawn. drawChart treats a longer "K" list as
     * older records added at the front and keeps the same records on screen.
     */
    public void setIndicatorData(HashMap<String, List<StockIndicator>> indicatorData) {
        indicatorMap = indicatorData;
    }

    public void zoomOut() {
        // Stops once the width is 1 px or less or the gap is 0 or less; otherwise both shrink by
        // 10 percent with a 1 px floor. The window is aligned to the newest records only when the
        // slots do not outnumber the records. With plotWidth 600 and sizes 3.6 and 8.1, 51 slots
        // fit.
        if ((candleWidth <= 1) || (candleGap <= 0)) { //zoom-out只到1
            return;
        }
        candleGap = candleGap * 0.9;
        if (candleGap < 1) {
            candleGap = 1;
        }
        candleWidth = candleWidth * 0.9;
        if (candleWidth <= 1) {
            candleWidth = 1;
        }
        int cnt = (int) ((plotWidth) / (candleGap + candleWidth)); //允许可以显示的数据条数
        if (cnt > totalCount) {
            maxVisibleCount = cnt;
        }
        else {
            maxVisibleCount = cnt;
            startIndex = totalCount - maxVisibleCount;
            visibleCount = maxVisibleCount;
        }
        invalidate();
    }

    // 向更早的数据方向滚动图表,接近最左端时通知加载更多
    public void scrollTowardOlder(int scrollStep) {
        // Moves the window toward older records. Once startIndex is already 0, the offset is
        // pinned to the value that gives a start of 0. Otherwise the start is the newest-aligned
        // start plus the offset, never below 0. With 200 records, 50 slots and an offset of -3,
        // startIndex is 147.
        scrollOffset -= scrollStep;
        if (startIndex <= 0) {
            scrollOffset = maxVisibleCount - totalCount;
            startIndex = 0;
        }
        else {
            startIndex = totalCount - maxVisibleCount + scrollOffset;
            startIndex = (startIndex > 0) ? startIndex : 0;
            visibleCount = maxVisibleCount;
        }
        // Within 20 records of the left end, a set listener is told the id of the first loaded
        // record so it can supply older data. An id of 1 is treated as the start of the series and
        // only redraws. When the listener is called, this method does not invalidate.
        if (startIndex - 20 <= 0 && leftEndListener != null) {
            int start = indicatorMap.get("K").get(0).getId();
            if (start == 1) {
                invalidate();
            } else {
                leftEndListener.onKlineSelected(this, start);
            }
        } else {
            invalidate();
        }
    }

    //手指离开屏幕的事件
    public void onTouchUp(MotionEvent event) {
        // A tap that did not move toggles crosshair mode. When the mode turns on outside the chart
        // body (left margin, header row, or the bottom rowHeight + footerHeight band), the method
        // returns with the mode already flipped and no redraw.
        touchDown = false;
        if (!touchMoved) {
            touchMoved = false;
            crosshairMode = (!crosshairMode);
            if (crosshairMode) {
                int crosshairX2 = (int) event.getX();
                int crosshairY2 = (int) event.getY();
                if ((crosshairX2 <= leftMargin) || crosshairY2 <= rowHeight || crosshairY2 >= (chartHeight - rowHeight - footerHeight)) {
                    return;
                }
                //need to calculate the crosshair X
                double num_fit = candleWidth + candleGap;
                // The slot index is one-based: with leftMargin 30, a 13 px slot and x 75, 45 / 13
                // + 1 = 4.46 gives slot 4. Its centre offset is 4 * 13 - 9 / 2 = 47.5, cut to 47,
                // which is candleGap plus 3 slots plus half a candle.
                crosshairIndex = (int) ((crosshairX2 - leftMargin) / num_fit + 1.0);
                // A slot past the last record pins the crosshair to the last record.
                if (crosshairIndex >= (totalCount - startIndex)) {
                    crosshairIndex = totalCount - startIndex;
                    endIndex = totalCount - 1;
                }
                else {
                    endIndex = startIndex + crosshairIndex - 1;
                }
                crosshairX = (int) ((crosshairIndex * (candleGap + candleWidth)) - candleWidth / 2.0);
            }
            else {
                // Turning crosshair mode off sets dragging, so the window stays where it is
                // instead of snapping to the newest records.
                dragging = true;
            }
        }
        invalidate();
    }

    /**
     * Paints the offscreen bitmap only; the screen changes when onDraw next copies it, and onDraw
     * also repaints before copying.
     */
    public void redraw() {
        drawChart();
    }

    //向数据加载方向移动图表
    public void scrollTowardNewer(int scrollStep) {
        // Moves toward newer records. Reaching totalCount - maxVisibleCount pins the window to the
        // newest records with offset 0, and a start below 0 is clamped to 0. With 200 records and
        // 50 slots, a start of 149 plus 1 becomes 150 and is pinned there.
        scrollOffset += scrollStep;
        startIndex += scrollStep;
        if (startIndex >= totalCount - maxVisibleCount) {
            scrollOffset = 0;
            startIndex = (totalCount - maxVisibleCount > 0) ? totalCount - maxVisibleCount : 0;
            visibleCount = maxVisibleCount;
        }
        else {
            if (startIndex <= 0) {
                scrollOffset = 0;
                startIndex = 0;
            }
            visibleCount = maxVisibleCount;
        }
        invalidate();
    }

    public void onTouchMove(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        float xzl = downX - moveX;
        float yzl = downY - moveY;
        // Travel under 8 px in both directions still counts as a tap for onTouchUp.
        if (Math.abs(xzl) < 8 && Math.abs(yzl) < 8) {
            touchMoved = false;
        }
        else {
            touchMoved = true;
        }
        int moveX2 = (int) event.getX();
        int moveY2 = (int) event.getY();
        // Points in the left margin, header row or bottom band are ignored, though touchMoved has
        // already been updated.
        if ((moveX2 <= leftMargin) || moveY2 <= rowHeight || moveY2 >= (chartHeight - rowHeight - footerHeight)) {
            return;
        }
        if (crosshairMode) {
            dragging = false;
            double num_fit = candleWidth + candleGap;
            // Same one-based slot mapping as onTouchUp, clamped between 1 and the number of
            // records left from startIndex; endIndex is then clamped to the last record.
            crosshairIndex = (int) ((moveX2 - leftMargin) / num_fit + 1.0);
            if (crosshairIndex >= (totalCount - startIndex)) {
                crosshairIndex = totalCount - startIndex;
            }
            else {
                if (crosshairIndex < 1) {
                    crosshairIndex = 1;
                }
            }
            int ei = startIndex + crosshairIndex - 1;
            if (moveX2 > leftMargin) {
                crosshairX = (int) ((crosshairIndex * (candleGap + candleWidth)) - candleWidth / 2.0);
            }
            if (ei < totalCount) {
                endIndex = ei;
            }
            else {
                endIndex = totalCount - 1;
            }
            invalidate();
        }
        else {
            // Without the crosshair a drag scrolls. downX is not reset, so every move event still
            // more than 50 px right of the down point scrolls one record older, and every one more
            // than 50 px left scrolls one newer. yzl < 10 limits upward travel only.
            dragging = true;
            //向右滑动超过50则显示更早的一条数据
            if (xzl < -50 && yzl < 10) {
                scrollTowardOlder(1);
            }
            else if (xzl > 50 && yzl < 10) {
                //向左滑动超过50则显示更新的一条数据
                scrollTowardNewer(1);
            }
        }
    }

    protected void drawChart() {
        // Builds the frame in the offscreen canvas in a fixed order: background, window, price
        // range, layout, headers, price grid, candles, averages, then the lower pane, dates and
        // frame. Nothing is drawn until rebuildBitmap has created the canvas, and without a "K"
        // list only the background is drawn.
        if (canvas == null) {
            return;
        }
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, drawWidth, chartHeight, paint); // 先画出背影
        // Paints are created again each frame, so style changes made by the helpers never carry
        // into the next frame.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(marginPx);

        // digitWidth becomes the width of one digit at label size and serves as the spacing unit
        // for the headers and axis labels.
        int recDigitWidth = (int) textPaint.measureText("0");
        digitWidth = recDigitWidth;
        if (indicatorMap == null || !indicatorMap.containsKey("K")) {
            return; //没有历史数据
        }
        int recordCount = indicatorMap.get("K").size();
        if (!indicatorType.equals("volume")) {
            if (indicatorMap.containsKey(indicatorType)) {
                int indicRec = indicatorMap.get(indicatorType).size();
                // An indicator list shorter than the K list caps the record count. With 300 K
                // records, an indicator of 299 gives 299; one of 298 gives 298.
                if (indicRec < recordCount) {
                    recordCount = indicRec;
                }
            }
        }
        // The first frame adopts the record count. Later growth counts as older records added at
        // the front: startIndex moves by the same amount and scrollOffset is recomputed. With 200
        // records, start 120 and 50 slots, loading 100 more gives start 220 and offset -30, the
        // same offset as before. A shorter list leaves totalCount unchanged.
        if (totalCount == 0) {
            totalCount = recordCount;
        }
        else if (totalCount < recordCount) {
            int num = recordCount - totalCount;
            startIndex += num;
            totalCount += num;
            scrollOffset = startIndex - totalCount + maxVisibleCount; //加载更多旧数据算出新的偏移点
        }
        // Keeps the window from running past the end, using maxVisibleCount from before this
        // frame's recomputation.
        if ((startIndex + maxVisibleCount) >= totalCount ) {
            startIndex =(totalCount - maxVisibleCount > 0) ? totalCount - maxVisibleCount : 0;
        }
        // chart area resizes according to the digit widths
        if (useMaxLabelWidth) {
            rightAxisWidth = (int) Math.max(textPaint.measureText(""),
                    textPaint.measureText(""));
        }
        else rightAxisWidth = (int) textPaint.measureText("");

        plotWidth = drawWidth - rightAxisWidth;
        // Slots that fit after one leading gap: with plotWidth 604, gap 4 and width 9, (604 - 4) /
        // 13 gives 46.
        maxVisibleCount = (int) ((plotWidth - candleGap) / (candleGap + candleWidth));
        // Unless the user has dragged or the crosshair is on, the window snaps to the newest
        // records, or shows all of them when they fit.
        if (!dragging && !crosshairMode) {
            if (totalCount > maxVisibleCount) {
                startIndex = totalCount - maxVisibleCount;
                visibleCount = maxVisibleCount;
            } else {
                startIndex = 0;
                visibleCount = totalCount;
            }
        }
        //重新刷新Y轴的偏移值
        computePriceRange(startIndex);
        rowHeight = TextMetrics.lineHeight(marginPx);
        leftMargin = rightAxisWidth;
        // Layout below the header row: 60 percent for the price pane and 40 percent for the lower
        // pane; chartHeight 520 and rowHeight 20 give 300 and 200 px.
        topMargin = rowHeight; //整个Kline图的上底坐标
        priceChartHeight = (int) ((chartHeight - rowHeight) * 0.6);
        volumeChartHeight = (int) ((chartHeight - rowHeight) * 0.4);
        cursorX = leftMargin; //调整X坐标
        // The headers show the newest record normally. In crosshair mode they show endIndex, and
        // the vertical line and drawInfoPanel are drawn before the panes.
        if (!crosshairMode) {
            updateInfoLabels(totalCount - 1);
        }
        else {//为十字星
            // A crosshairX of 0 means no position has been computed yet, so it and endIndex are
            // derived from crosshairIndex.
            if (crosshairX == 0) {
                crosshairX = (int) ((crosshairIndex * (candleGap + candleWidth)) - candleWidth / 2.0);
                endIndex = startIndex + crosshairIndex - 1;
            }
            if (endIndex < 0) {
                endIndex = 0;
            }
            else {
                if (endIndex > totalCount - 1) {
                    endIndex = totalCount - 1;
                }
            }
            //画纵向线
            linePaint.setColor(resolveColor(R.color.zr_quote_yex_line));
            canvas.drawLine((leftMargin + crosshairX), rowHeight, leftMargin + crosshairX, chartHeight - rowHeight, linePaint);
            updateInfoLabels(endIndex);
            drawInfoPanel(canvas, endIndex);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        //开始标记主图部分指标--------------------------------------------------------------------
        textPaint.setColor(resolveColor(R.color.custom_light_black));
        float xpos = 0;
        // The header row above the price pane, and the one above the indicator pane.
        float mainY = rowHeight - rowHeight / 4;
        float subY = priceChartHeight + rowHeight * 2 - rowHeight / 4;
        // Header texts run left to right, each placed after the previous text's measured width
        // plus digitWidth gaps; the third and fourth are skipped when they would pass plotWidth.
        // With rowHeight 20 and priceChartHeight 300, the two baselines are 15 and 335.
        canvas.drawText(periodLabel, xpos, mainY, textPaint);
        xpos += textPaint.measureText(periodLabel);
        textPaint.setColor(resolveColor(R.color.colorK5));
        xpos += digitWidth * 3;
        canvas.drawText(mainLabel1, xpos, mainY, textPaint);
        xpos += textPaint.measureText(mainLabel1);
        textPaint.setColor(resolveColor(R.color.colorK10));
        xpos += digitWidth;
        canvas.drawText(mainLabel2, xpos, mainY, textPaint);
        xpos += textPaint.measureText(mainLabel2);
        if (xpos <= plotWidth - textPaint.measureText(mainLabel3)) {
            textPaint.setColor(resolveColor(R.color.colorK20));
            canvas.drawText(mainLabel3, xpos + digitWidth, mainY, textPaint);
        }

        xpos += digitWidth;
        xpos += textPaint.measureText(mainLabel3);
        if (xpos <= plotWidth - textPaint.measureText(mainLabel4)) {
            textPaint.setColor(resolveColor(R.color.colorK60));
            canvas.drawText(mainLabel4, xpos + digitWidth, mainY, textPaint);
        }
        //副图
        xpos = 0;
        // Lower-pane header, laid out the same way from the left edge.
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        canvas.drawText(subLabel1, xpos, subY, textPaint);
        xpos += textPaint.measureText(subLabel1);
        xpos += digitWidth * 2;
        textPaint.setColor(resolveColor(R.color.colorK5));
        canvas.drawText(subLabel2, xpos, subY, textPaint);

        xpos += textPaint.measureText(subLabel2);
        xpos += digitWidth;
        if (xpos <= plotWidth - textPaint.measureText(subLabel3)) {
            textPaint.setColor(resolveColor(R.color.colorK10));
            canvas.drawText(subLabel3, xpos, subY, textPaint);
        }
        xpos += digitWidth;
        xpos += textPaint.measureText(subLabel3);
        if (xpos <= plotWidth - textPaint.measureText(subLabel4)) {
            textPaint.setARGB(255, 255, 0, 255);
            canvas.drawText(subLabel4, xpos, subY, textPaint);
        }
        // Price grid: with maxPrice 12.1, minPrice 9.9 and a 300 px pane, rows are 100 px apart,
        // yScale is about 136.4 px per unit, and the labels read 12.1, 11.37, 10.63 and 9.9 from
        // the top.
        gridRowHeight = priceChartHeight / gridRows; //主、副图的水平格线高度
        yScale = priceChartHeight / (maxPrice - minPrice);//像素比=像素/m
        double spread = (maxPrice - minPrice) / gridRows; //求出线与线之间的差值
        double pricePos = 0;
        //画边界水平线，和标注值
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i <= gridRows; i++) {
            pricePos = (double) maxPrice - (i * spread); // 本行要标注的数值
            if (i == gridRows || i == 0)
                canvas.drawLine(leftMargin, topMargin + gridRowHeight * i, drawWidth, topMargin + gridRowHeight * i, linePaint);
            else
                CanvasDrawer.drawDashedLine(canvas, leftMargin, topMargin + gridRowHeight * i, drawWidth, topMargin + gridRowHeight * i, linePaint);
            // Price labels are hidden in crosshair mode, where the detail column covers the left
            // edge.
            if (!crosshairMode) {
                String valstr = QuoteFormatter.formatDecimal(pricePos, decimalPlaces);
                canvas.drawText(valstr, digitWidth / 4, topMargin + gridRowHeight * i + rowHeight / 2, textPaint);
            }
        }

        // Reset every frame so that the first visible candle matching each extreme gets its label.
        highLabelPending = true;
        lowLabelPending = true;
        //蜡烛线--------------
        for (int i = startIndex; i < startIndex + visibleCount; i++) {
            if (i >= totalCount) {
                break;
            }
            // The first record overall is compared with its own close when a flat candle is
            // colored.
            if (i == 0) {
                drawKlineCandle(canvas, i - startIndex, indicatorMap.get("K").get(i).getOpen(), indicatorMap.get("K").get(i).getHigh(),
                        indicatorMap.get("K").get(i).getLow(), indicatorMap.get("K").get(i).getClose(), indicatorMap.get("K").get(i).getClose(), indicatorMap.get("K").get(i).getDatetime());
            }
            else {
                drawKlineCandle(canvas, i - startIndex, indicatorMap.get("K").get(i).getOpen(), indicatorMap.get("K").get(i).getHigh(),
                        indicatorMap.get("K").get(i).getLow(), indicatorMap.get("K").get(i).getClose(), indicatorMap.get("K").get(i - 1).getClose(), indicatorMap.get("K").get(i).getDatetime());
            }
        }
        // Uses the price-pane yScale and topMargin, so it must come before the lower-pane setup
        // and drawIndicatorChart.
        drawMovingAverages(canvas, indicatorMap.get(mainIndicatorType), startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume, totalCount);
        // 下面的副图--------------------------
        gridRowHeight = (volumeChartHeight - rowHeight * 2) / gridRows;
        topMargin = priceChartHeight + rowHeight * 2;
        volumeChartHeight = gridRows * gridRowHeight;
        drawIndicatorChart(canvas, startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume, totalCount);
        drawDateAxis(canvas, startIndex, visibleCount, candleWidth, candleGap, maxPrice, minPrice, maxVolume, totalCount);
        //画矩形外框
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        // Frame: the top edge plus the left and right borders, stopping above the date row.
        canvas.drawLine((int) leftMargin, 0, drawWidth, 0, linePaint);
        canvas.drawLine((int) leftMargin, 0, leftMargin, chartHeight - rowHeight, linePaint);
        canvas.drawLine((int) drawWidth, 0, drawWidth, chartHeight - rowHeight, linePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is refreshed every frame. rebuildBitmap runs only when no usable bitmap
        // exists; otherwise the chart is redrawn into it, so touch state shows.
        drawWidth = getWidth();
        if (bitmap == null || bitmap.isRecycled()) {
            Log.d("KLINEVIEW", "KLineView bitmap == null || bitmap.isRecycled()");
            rebuildBitmap();
        } else {
            drawChart();
        }
        if (bitmap != null) {
            // The bitmap is drawWidth by chartHeight, so it is copied at the origin without
            // scaling.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            Log.d("KLINEVIEW", "KLineView bitmap == null");
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is stored; the existing bitmap keeps its size until rebuildBitmap runs
        // again, and onDraw calls it only when no usable bitmap exists.
        this.drawWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two-finger events turn off the crosshair and zoom, and return false. All others return
        // true, with single-finger down, up and move passed to their handlers. Three or more
        // fingers are ignored but still reported as handled.
        boolean handled = false; //两指缩放时返回false
        int count = event.getPointerCount();
        if (count == 2) {
            crosshairMode = false;
            // Pointer-down actions carry the pointer index in their upper bits, so the action is
            // masked before comparing.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                float x2 = event.getX(0);
                float x3 = event.getX(1);
                float y2 = event.getY(0);
                pinchStartDy = Math.abs(event.getY(1) - y2);
                pinchStartDx = Math.abs(x3 - x2);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
                float x2 = event.getX(0);
                float x3 = event.getX(1);
                float y2 = event.getY(0);
                pinchDy = Math.abs(event.getY(1) - y2);
                pinchDx = Math.abs(x3 - x2);
                // Both spans wider than at the start zoom in, both narrower zoom out, and mixed
                // changes do nothing. The start spans are not updated on move, so each move event
                // keeps zooming by another 10 percent, up to the limits in zoomIn and zoomOut.
                if (pinchDy > pinchStartDy && pinchDx >pinchStartDx) {
                    zoomIn();
                }
                else {
                    if (pinchDy <pinchStartDy && pinchDx <pinchStartDx) {
                        zoomOut();
                    }
                }
            }
        } else {
            if (count == 1) {
                // getAction() is compared without masking, which matches these actions for a
                // single pointer.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        onTouchUp(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(event);
                        break;
                }
            }
            handled = true;
        }
        return handled;
    }

    public void setIndicatorType(String indicatorType) {
        // The value is used both as an indicatorMap key and in case-sensitive comparisons such as
        // "volume" and "macd"; drawIndicatorChart also compares its lowercase form.
        this.indicatorType = indicatorType;
    }

    /**
     * Called back from scrollTowardOlder when the window nears the first loaded record.
     */
    public void setLeftEndListener(KlineListener l) {
        this.leftEndListener = l;
    }

    public void setMainIndicatorType(String mainIndicatorType) {
        // Selects the list that drawMovingAverages draws and the price header reads; the header
        // has texts for "ma" and "boll".
        this.mainIndicatorType = mainIndicatorType;
    }

    public void setPeriod(String period) {
        this.period = period;
        // Any other period keeps the previous header label; period still changes the date format
        // through isMinutePeriod.
        if (period.equals("day")) {
            periodLabel = "日线";
        } else if (period.equals("week")) {
            periodLabel = "周线";
        } else if (period.equals("month")) {
            periodLabel = "月线";
        }
    }

    public void setPlanRecords(List<PlanRecords> planRecords) {
        // Markers appear on the next redraw; a null or empty list draws none.
        this.planRecords = planRecords;
    }

    public void setVisualKLineCount(int count) {
        // drawChart recomputes maxVisibleCount from plotWidth on every frame, so this value holds
        // only until then; the scroll methods and the window clamp in drawChart read it in
        // between.
        maxVisibleCount = count;
    }
}
