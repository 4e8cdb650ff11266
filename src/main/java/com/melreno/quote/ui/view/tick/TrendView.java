/*
 * Draws an intraday minute chart into a cached RGB_565 bitmap: a header line of labels, a price
 * region whose middle border is the base price, a volume pane below it, and a time-axis line at
 * the bottom. Callers set symbol parameters with setQuote and setStock, then pass points and a
 * live quote to setIndicators, which rebuilds the list with one entry per elapsed trading minute
 * and recomputes the price and volume extremes. onDraw rebuilds or redraws the bitmap and copies
 * it to the screen. redraw calls drawEmpty when there are no points and drawData otherwise; both
 * recompute the layout and run updateScale from the shared fields. The touch handlers toggle a
 * crosshair and map x to a point index through xScale, storing selectedIndex and crossX for the
 * next draw.
 */
package com.melreno.quote.ui.view.tick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.RealTime;
import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.util.CanvasDrawer;
import com.melreno.quote.util.DateTimeUtil;
import com.melreno.quote.util.TrendIndicatorCalculator;
import com.melreno.quote.util.MathUtil;
import com.melreno.quote.util.QuoteFormatter;
import com.melreno.quote.util.TextMetrics;
import com.melreno.quote.ui.view.base.BaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import minovik.android.utils.DisplayUtils;

/**
 * 分时线：上部为价格区，下部为成交量区，最下方为时间轴。
 */
public class TrendView extends BaseView{

    /**
     * 画笔
     */
    private Paint linePaint = null;
    /**
     * 画笔
     */
    private Paint textPaint = null;

    /**
     * 画笔
     */
    private Paint fillPaint = null;

    /**
     * Set by updateIndicators from TrendIndicatorCalculator over the whole list; drawData uses it
     * as the volume-pane range for symbols that are not index types.
     */
    private double maxVolume;
    /**
     * Same as maxVolume but for amounts; it sets the volume-pane range when isIndexType is true.
     */
    private double maxAmount;

    /**
     * Holds one entry per trading minute once updateIndicators has run, with list position equal
     * to the minute slot. It is null before the first setIndicators call, and redraw treats null
     * or empty as no data.
     */
    private List<StockIndicator> indicators;

    /**
     * 商品类型
     */
    private int symbolType = 0;
    /**
     * 小数点位数
     */
    private int decimalPlaces = 0;
    /**
     * Compared together with stockCode to decide whether the lead-index line is drawn. Certain
     * values also skip the average-price colour step in drawData.
     */
    protected int period = 1;
    /**
     * 股票代码
     */
    protected String stockCode = "000001";
    protected String stockName;
    /**
     * 是否有十字交叉线
     */
    public boolean crosshair = false;
    /**
     * 是否处于按下
     */
    public boolean touchDown = false;
    /**
     * 是否发生拖动
     */
    public boolean dragged = false;
    /**
     * Pointer position at ACTION_DOWN; onTouchMove measures the distance from here to decide
     * whether the gesture became a drag.
     */
    private float downX = 0;
    /**
     * Latest pointer position seen by onTouchMove.
     */
    private float moveX = 0;
    private float downY = 0;
    private float moveY = 0;
    /**
     * 当前选中的点
     */
    protected int selectedIndex = 0;

    /**
     * 昨日收盘
     */
    private float preClose = 0f;
    /**
     * 基础价格
     */
    private float basePrice = 0f;
    /**
     * 今日开盘
     */
    private float openPrice = 0f;
    /**
     * Price extremes for the chart, always including basePrice and, for two code/period pairs, the
     * lead index. updateScale widens the scale to cover them, and every average or lead line is
     * clamped into this range before it is mapped to y.
     */
    private float maxPrice = 0f;
    /**
     * Lower counterpart of maxPrice; a zero quote low is left out when it is computed, so it does
     * not fall to zero on missing data.
     */
    private float minPrice = 0f;
    /**
     * 每单位数值对应的像素
     */
    private double pixelsPerUnit = 0.0;
    /**
     * 成交量要显示的区间
     */
    private double valueRange = 0.0;
    /**
     * Half-range of the price region as a fraction of basePrice. The top of the price pane maps to
     * basePrice*(1+ratio) and the top of the volume pane maps to basePrice*(1-ratio).
     */
    private double ratio = 0.0;
    /**
     * The same half-range in price units, kept in step with ratio by updateScale.
     */
    private double priceStep = 0.0;
    /**
     * 相邻两点的水平间距
     */
    private float xScale = 1;
    /**
     * 每日分钟点数
     */
    private int pointsPerDay = 240;
    /**
     * Number of vertical grid columns. With 240 points, each column spans 240/4 = 60 slots.
     */
    private int xGridCount = 4;

    /**
     * 价格区行数
     */
    private int priceRows;
    /**
     * Always copied from priceRows in both draw methods, so the volume pane is split into two rows
     * as well.
     */
    private int volumeRows;
    /**
     * 行高
     */
    private int priceRowHeight;
    private int gridStep;//格子步长
    protected int offsetX;
    protected int offsetY;

    /**
     * Pane rectangles, recomputed on every draw from viewWidth and viewHeight. topPadding reserves
     * one text line for the header. The price pane, a second pane of the same height, and the
     * volume pane then fill the content height from top to bottom, and all of them span
     * chartEdgeX.
     */
    private int topPadding = 0;
    private int chartLeft = 0;
    private int priceTop = 0;
    private int chartWidthInt = 0;
    private int priceHeight = 0;
    private int indexLeft = 0;
    private int indexTop = 0;
    private int indexWidth = 0;
    private int indexHeight = 0;
    private int volLeft = 0;
    private int volTop = 0;
    private int volWidth = 0;
    private int volHeight = 0;
    /**
     * Set in onSizeChanged; these are the bitmap size and the limits the touch handlers test
     * against.
     */
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Starts from the default pointsPerDay and xScale, but both draw methods reset it to viewWidth
     * before any use.
     */
    private float chartEdgeX = pointsPerDay * xScale;
    private int contentHeight = 0;
    /**
     * 时间文字的高度
     */
    private int labelHeight = 0;
    private double reservedValue = 0;
    private double reservedOffset = 0;
    /**
     * 要画的点数
     */
    private int pointCount = 0;
    /**
     * Crosshair position in view pixels. crossX is snapped to index*xScale of the selected slot,
     * and crossY is only updated when the touch falls inside the content band.
     */
    protected int crossX;
    protected int crossY;
    private String startLabel = "";
    private String endLabel = "";
    private String lastPriceText = "";
    private String timeText = "";
    /**
     * Pixels subtracted from the text baseline: labelPadding for the header line and labelOffset
     * for the time-axis line.
     */
    private int labelPadding = 4;
    private int labelOffset = 3;
    /**
     * Tooltip text size, taken once from the inherited marginPx when the object is created.
     */
    private float textSize = marginPx;

    public TrendView(Context context) {
        super(context);
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Draws only the frame and grid when there are no points, using the same layout arithmetic as
     * drawData so an empty chart lines up with a filled one. It also runs updateScale and sets a
     * default basePrice, and those field values remain for later draws.
     */
    private void drawEmpty(Canvas canvas) {
        // setup graphics params:
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Style.STROKE); // start with disabled solid fill
        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1)); // 1 px (for 160dpi)

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(marginPx);
        // Height of one line of label text at marginPx, used both for the header line and for the
        // time-axis line.
        labelHeight = TextMetrics.getTextHeight(marginPx);

        // One text line is reserved at the top for header labels and one at the bottom for time
        // labels; the panes share what is left.
        topPadding = labelHeight;
        contentHeight = viewHeight - topPadding - labelHeight;
        priceRows = 2;//行数
        volumeRows = priceRows;//行数
        // Integer division makes each of the two price rows about one sixth of the content, so the
        // price pane and the pane under it each take about a third. For example, viewHeight 600
        // and labelHeight 20 give contentHeight 560 and a row height of 560/2/3 = 93.
        priceRowHeight = contentHeight / priceRows / 3;
        gridStep = priceRowHeight;

        // Every one of the 240 minute slots gets the same width, so slot i sits at x = i*xScale; a
        // 480-px view gives xScale 2.
        chartEdgeX = viewWidth;
        xScale = chartEdgeX / pointsPerDay;//缩放尺寸

        // Also replaces a non-positive basePrice with 1 before the default check below.
        updateScale();
        if (isIndexType()) {
            if (basePrice == 0) {
                basePrice = 1000;
            }
        } else {
            if (basePrice == 0) {
                basePrice = 1;
            }
        }
        // Keeps basePrice inside the price range so the middle border is always part of the scale.
        minPrice = Math.min(minPrice, basePrice);
        linePaint.setColor(resolveColor(R.color.color_white));

        canvas.drawLine(
                chartEdgeX,
                topPadding,
                chartEdgeX,
                topPadding + contentHeight, linePaint);

        // draw price band axis //纵坐标
        chartLeft = 0;
        priceTop = topPadding;
        chartWidthInt = (int) chartEdgeX;
        priceHeight = priceRows * priceRowHeight;

        // Row 0 is the solid top border of the price pane; each further row line is dashed.
        for (int i = 0; i < priceRows; i++) {//每行高度
            if (i == 0) {
                canvas.drawLine(
                        chartLeft,
                        priceTop + priceRowHeight * i,
                        chartLeft + chartWidthInt,
                        priceTop + priceRowHeight * i, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        chartLeft,
                        priceTop + priceRowHeight * i,
                        chartLeft + chartWidthInt,
                        priceTop + priceRowHeight * i,
                        linePaint);
            }
        }

        //横坐标
        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop + priceHeight, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop + priceHeight, linePaint);
            }
        }

        // draw leading line between panes //划线在单元
        indexLeft = 0;
        indexTop = topPadding + priceHeight;
        indexWidth = (int) chartEdgeX;
        indexHeight = priceHeight;
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        for (int i = 0; i < priceRows; i++) {
        }

        //---左，上，长度
        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop,
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop + indexHeight + 1, linePaint);
            }
        }

        // draw volume band axis //成交量区
        volLeft = 0;
        // The volume pane takes whatever the integer rounding leaves, so it can be a few pixels
        // taller than the other two. For example, 560 - 186 - 186 gives 188.
        volTop = topPadding + priceHeight + indexHeight;
        volWidth = (int) chartEdgeX;
        volHeight = contentHeight - priceHeight - indexHeight;
        // Each of the two volume rows is half the pane, so 188 gives a 94-px step.
        gridStep = volHeight / volumeRows;
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        // The loop runs through volumeRows inclusive, but the last line, at the pane bottom, is
        // skipped; the bottom frame line drawn afterwards covers that position.
        for (int i = 0; i <= volumeRows; i++) {
            if (i == 0) {
                canvas.drawLine(volLeft, volTop + gridStep * i, volLeft + volWidth, volTop + gridStep * i, linePaint);
            } else if (i != volumeRows) {
                CanvasDrawer.drawDashedLine(canvas,
                        volLeft,
                        volTop + gridStep * i,
                        volLeft + volWidth,
                        volTop + gridStep * i,
                        linePaint);
            }
        }

        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop + volHeight, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop + volHeight,
                        linePaint);
            }
        }

        // draw time axis reference lines //最下面一行坐标
        canvas.drawLine(0, topPadding + contentHeight, chartEdgeX, topPadding + contentHeight,
                linePaint);
        //右边
        canvas.drawLine(chartEdgeX - 1, topPadding, chartEdgeX - 1, topPadding + contentHeight,
                linePaint);
    }

    /**
     * 装载数据
     */
    private void updateIndicators(RealTime realTime) {

        // Rebuilds the list so it has exactly one entry per trading minute from 9:30 up to the
        // live quote's minute, then refreshes pointCount, the default selection and the extremes.
        // Stored points are matched by datetime key. A gap is filled from preClose at slot 0, from
        // realTime when it is the live minute, and from the previous slot otherwise. The last
        // slot's stored entry is replaced by realTime values.
        if (indicators == null) {
            indicators = new ArrayList<>();
        }
        // The new list is built separately and only swapped in when it is non-empty. A quote with
        // an empty time string therefore leaves the previous list in place.
        List<StockIndicator> indicatorsTemp = new ArrayList<StockIndicator>();
        indicatorsTemp.clear();
        // The price baseline is yesterday's close as passed to setQuote.
        basePrice = preClose;
        openPrice = realTime.getOpen();

        // These default to the current date and wall-clock time. The quote time replaces them only
        // when the formatted string is non-empty and at least one point is already held.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        Calendar quoteTime = GregorianCalendar.getInstance();
        String quotetimeStr = DateTimeUtil.formatDateTime(realTime
                .getQuoetime());
        if (!TextUtils.isEmpty(quotetimeStr) && indicators != null
                && indicators.size() > 0) {
            int size = indicators.size();
            // The quote time is never allowed to run behind the newest stored point; the later of
            // the two sets how many slots are built.
            if (Long.parseLong(quotetimeStr) < indicators.get(size - 1)
                    .getDatetime()) {// 行情时间早于最后一个点时，以最后一个点为准
                quotetimeStr = String.valueOf(indicators.get(size - 1)
                        .getDatetime());
            }
            // The string is read by position: year (4 digits), month, day, hour and minute (2
            // digits each). Calendar months are zero-based, hence the minus one.
            year = Integer.parseInt(quotetimeStr.substring(0, 4));
            month = Integer.parseInt(quotetimeStr.substring(4, 6)) - 1;
            day = Integer.parseInt(quotetimeStr.substring(6, 8));
            hour = Integer.parseInt(quotetimeStr.substring(8, 10));
            minute = Integer.parseInt(quotetimeStr.substring(10, 12));
            quoteTime = new GregorianCalendar(year, month, day, hour, minute);
        }
        // 上午开盘时间
        Calendar morningOpenTime = new GregorianCalendar(year, month, day, 9,
                30);
        // 上午收盘时间
        Calendar morninCloseTime = new GregorianCalendar(year, month, day, 11,
                30);
        // 下午开盘时间
        Calendar afternoonOpenTime = new GregorianCalendar(year, month, day,
                13, 1);
        // 下午收盘时间
        Calendar afternoonCloseTime = new GregorianCalendar(year, month, day,
                15, 0);
        // Counts slots, not minutes. The morning has 121 slots, 9:30 to 11:30 inclusive, and
        // afternoon slots start at 13:01. For example, a quote at 10:15 gives 45 + 1 = 46 slots, a
        // quote at 13:05 gives 121 + 4 + 1 = 126, any time before 9:30 gives 1, the lunch gap
        // gives 121, and 15:00 or later gives the full 241.
        long minuCount = 0;
        // 交易时间： 00：00 - 9：30
        if (quoteTime.getTimeInMillis() < morningOpenTime.getTimeInMillis()) {
            minuCount = 1;
        }
        // 交易时间： 9：30 - 11：30
        if (quoteTime.getTimeInMillis() >= morningOpenTime.getTimeInMillis()
                && quoteTime.getTimeInMillis() < morninCloseTime
                .getTimeInMillis()) {
            minuCount = (quoteTime.getTimeInMillis() - morningOpenTime
                    .getTimeInMillis()) / 1000 / 60 + 1;
        }
        // 交易时间： 11：30 - 13：01
        if (quoteTime.getTimeInMillis() >= morninCloseTime.getTimeInMillis()
                && quoteTime.getTimeInMillis() < afternoonOpenTime
                .getTimeInMillis()) {
            minuCount = 121;
        }
        // 交易时间： 13：01 - 15：00
        if (quoteTime.getTimeInMillis() >= afternoonOpenTime.getTimeInMillis()
                && quoteTime.getTimeInMillis() < afternoonCloseTime
                .getTimeInMillis()) {
            minuCount = 121
                    + (quoteTime.getTimeInMillis() - afternoonOpenTime
                    .getTimeInMillis()) / 1000 / 60 + 1;
        }
        // 交易时间： 15：00 - 24：00
        if (quoteTime.getTimeInMillis() >= afternoonCloseTime
                .getTimeInMillis()) {
            minuCount = 241;
        }

        // With no quote time no slots are built, so indicatorsTemp stays empty and the old list is
        // kept.
        if (TextUtils.isEmpty(quotetimeStr)) {
            minuCount = 0;
        }

        Calendar datetime = GregorianCalendar.getInstance();
        String datetimeString = "0";
        for (int i = 0; i < minuCount; i++) {
            // Slots 0 to 120 map to 9:30 through 11:30, and slots 121 to 240 map to 13:01 through
            // 15:00. For example, slot 121 is 13:01 and slot 240 is 15:00, because 119 minutes
            // after 13:01 is 15:00.
            if (i < 121) {
                datetime.setTimeInMillis(morningOpenTime.getTimeInMillis() + (60 * 1000 * i));
                datetimeString = QuoteFormatter.formatCalendarKey(datetime);
            }
            if (i >= 121 && i <= 241) {
                datetime
                        .setTimeInMillis(afternoonOpenTime.getTimeInMillis() + (60 * 1000 * (i - 121)));
                datetimeString = QuoteFormatter.formatCalendarKey(datetime);
            }
            // 查询该时间股票信息
            Boolean isSearch = false;
            // Each slot scans the whole old list for an entry whose key equals the slot key; the
            // first match is taken and later duplicates are ignored.
            for (int j = 0; j < indicators.size(); j++) {
                if (indicators.get(j).getDatetime() == Long
                        .parseLong(datetimeString)) {// 已存在该时间点股票交易信息
                    isSearch = true;
                    // indicatorsTemp holds exactly i entries at this point, so add(i, …) appends
                    // and the list position stays equal to the slot number.
                    indicatorsTemp.add(i, indicators.get(j));
                    break;
                }
            }
            if (!isSearch) {// 该交易时间内无股票交易信息
                // A missing first slot starts flat at yesterday's close with zero volume and
                // amount.
                if (i == 0) {
                    StockIndicator in = new StockIndicator();
                    in.setDatetime(Long.parseLong(datetimeString));
                    in.setClose(preClose);
                    in.setNowprice(preClose);
                    in.setVol(0);
                    in.setAmt(0);
                    in.setLeadIndex(0f);
                    indicatorsTemp.add(i, in);
                } else {
                    // A missing slot that matches the live quote minute is filled from realTime;
                    // the 14-digit quote time less its seconds is the slot key's minute.
                    if (Long.parseLong(datetimeString.substring(0, 12)) == realTime
                            .getQuoetime() / 100) {// 当前时间点股票交易信息
                        StockIndicator in = new StockIndicator();
                        in.setDatetime(Long.parseLong(datetimeString));
                        in.setClose(preClose);
                        in.setNowprice(realTime.getLasted());
                        in.setVol(realTime.getVol());
                        in.setAmt(realTime.getAmt());
                        in.setLeadIndex(realTime.getLeadingindex()
                                * realTime.getOpen());
                        indicatorsTemp.add(i, in);
                    } else {
                        // Copies the previous slot forward, including its volume and amount. The
                        // volume pane draws the difference between neighbouring totals, so a
                        // copied total shows zero volume for the gap.
                        StockIndicator in = new StockIndicator();
                        in.setDatetime(Long.parseLong(datetimeString));
                        in.setClose(indicatorsTemp.get(i - 1).getClose());
                        in.setNowprice(indicatorsTemp.get(i - 1).getNowprice());
                        in.setVol(indicatorsTemp.get(i - 1).getVol());
                        in.setAmt(indicatorsTemp.get(i - 1).getAmt());
                        in.setLeadIndex(indicatorsTemp.get(i - 1)
                                .getLeadIndex());
                        indicatorsTemp.add(i, in);
                    }
                }
            } else {
                // 更新当前价格、成交量
                if (i == minuCount - 1
                        && Long.parseLong(String.valueOf(
                        indicatorsTemp.get(i).getDatetime()).substring(0,
                        12)) == Long.parseLong(datetimeString.substring(0, 12))) {
                    StockIndicator in = new StockIndicator();
                    in.setDatetime(Long.parseLong(datetimeString));
                    in.setClose(realTime.getClose());
                    in.setNowprice(realTime.getLasted());
                    in.setVol(realTime.getVol());
                    in.setAmt(realTime.getAmt());
                    in.setLeadIndex(realTime.getLeadingindex()
                            * realTime.getOpen());
                    indicatorsTemp.set(i, in);
                }

            }
        }

        if (indicatorsTemp != null && indicatorsTemp.size() > 0) {
            indicators = indicatorsTemp;
        }
        // Every slot up to the live minute has an entry, so this count is the number of elapsed
        // slots unless the old list was kept.
        pointCount = indicators.size();
        // 无十字线时选中最后一个点
        if (!crosshair) {
            selectedIndex = pointCount - 1;
        }

        maxVolume = TrendIndicatorCalculator.maxVolumeIncrease(indicators);
        maxAmount = TrendIndicatorCalculator.maxAmountIncrease(indicators);
        // The maximum is taken over the highest point price, the quote's high and basePrice, so
        // the baseline always lies inside the range.
        maxPrice = MathUtil.max(TrendIndicatorCalculator.maxNowPrice(indicators, indicators.size()),
                realTime.getHigh(), basePrice);
        // A zero low is treated as absent and left out of the minimum.
        if (realTime.getLow() == 0) {
            minPrice = MathUtil.min(TrendIndicatorCalculator.minNowPrice(indicators, indicators.size()),
                    basePrice);
        } else {
            minPrice = MathUtil.min(TrendIndicatorCalculator.minNowPrice(indicators, indicators.size()),
                    realTime.getLow(), basePrice);
        }
        // For these two code/period pairs drawData also draws the lead-index line, so its range is
        // folded into the price extremes to keep it on the scale.
        if ("399001.0".equals(stockCode + "." + period) || "000001.1".equals(stockCode + "." + period)) {
            int size = indicators.size();
            maxPrice = Math.max(maxPrice, TrendIndicatorCalculator.maxLeadIndex(indicators, size));
            minPrice = Math.min(minPrice, TrendIndicatorCalculator.minLeadIndex(indicators, size));
        }

    }

    /**
     * Draws the full chart for a non-empty list: header labels for the selected point, the grid,
     * the price line with a filled area, an average or lead-index line, the volume curve with its
     * fill, the time axis and, when the crosshair is on, the cross line and tooltip. Layout and
     * scale are recomputed first from the view size and the extremes. It reads indicators.get(0)
     * and get(selectedIndex), so redraw only calls it when the list has at least one entry.
     */
    private void drawData(Canvas canvas) {
        // setup graphics params:
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Style.STROKE); // start with disabled solid fill
        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1)); // 1 px (for 160dpi)

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(marginPx);

        // paint is the inherited paint that onDraw uses when it copies the bitmap to the screen.
        paint.setColor(Color.WHITE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);

        labelHeight = TextMetrics.getTextHeight(marginPx);
        chartEdgeX = viewWidth;
        // The float cast keeps the slot width fractional; an int division would round it down and
        // leave a gap at the right edge.
        xScale = chartEdgeX / (float) pointsPerDay;//缩放尺寸
        topPadding = labelHeight;
        contentHeight = viewHeight - topPadding - labelHeight;
        priceRows = 2;//行数
        volumeRows = priceRows;//行数
        priceRowHeight = contentHeight / priceRows / 3;
        gridStep = priceRowHeight;

        updateScale();

        //有数据图
        if (!crosshair) {
            selectedIndex = indicators.size() - 1;
        } else {
            if (selectedIndex > indicators.size() - 1 || selectedIndex < 0) {
                selectedIndex = indicators.size() - 1;
            }
        }

        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        // Characters 8 to 11 of the datetime key are hour and minute; for example, "1035" there
        // prints as 时间:10:35. Shorter keys print no time label.
        timeText = String.valueOf(indicators.get(selectedIndex).getDatetime());
        if (timeText != null && timeText.length() >= 12) {
            canvas.drawText("时间:" + timeText.substring(8, 10) + ":" + timeText.substring(10, 12), 0,
                    labelHeight - labelPadding, textPaint);
        }
        textPaint.setTextAlign(Align.CENTER);
        lastPriceText = QuoteFormatter.formatDecimal(indicators.get(selectedIndex).getNowprice(), decimalPlaces);
        // 分时: is centred so that it ends exactly where the price text starts. The price text is
        // then drawn left-aligned so that it ends at chartEdgeX.
        canvas.drawText("分时:",
                (float) (chartEdgeX
                        - textPaint.measureText(lastPriceText) - (textPaint
                        .measureText("分时:") / 2)), labelHeight - labelPadding, textPaint);

        // A zero price, or one equal to the baseline, gets the neutral colour; prices above
        // basePrice get the up colour and prices below get the down colour.
        if(indicators.get(selectedIndex).getNowprice() == 0){
            textPaint.setColor(resolveColor(R.color.zr_quote_priceen));
        } else if(indicators.get(selectedIndex).getNowprice() > basePrice){
            textPaint.setColor(resolveColor(R.color.zr_quote_priceup));
        } else if(indicators.get(selectedIndex).getNowprice() < basePrice){
            textPaint.setColor(resolveColor(R.color.zr_quote_pricedn));
        } else {
            textPaint.setColor(resolveColor(R.color.zr_quote_priceen));
        }
        textPaint.setTextAlign(Align.LEFT);
        canvas.drawText(lastPriceText, (float) (chartEdgeX - textPaint
                        .measureText(lastPriceText)), labelHeight - labelPadding, textPaint);
        if(!isIndexType() && period!=5&&period!=6&&period!=7&&period!=8&&period!=3){
            // The average is the cumulative amount divided by the cumulative volume times the
            // divisor for this symbol type. With no volume it falls back to the opening price.
            double all_price = indicators.get(selectedIndex).getAmt();
            int priceDivisor = QuoteFormatter.getPriceDivisor(symbolType);
            double all_value = indicators.get(selectedIndex).getVol()*priceDivisor;
            double average_price = all_price / all_value;
            if (all_value <= 0) {
                average_price = openPrice;
            }
            if(average_price == 0){
                textPaint.setColor(resolveColor(R.color.zr_quote_priceen));
            } else if(average_price > basePrice){
                textPaint.setColor(resolveColor(R.color.zr_quote_priceup));
            } else if(average_price < basePrice){
                textPaint.setColor(resolveColor(R.color.zr_quote_pricedn));
            } else {
                textPaint.setColor(resolveColor(R.color.zr_quote_priceen));
            }
        }

        if (isIndexType()) {
            if (basePrice == 0) {
                basePrice = 1000;
            }
        } else {
            if (basePrice == 0) {
                basePrice = 1;
            }
        }
        // basePrice may have just been defaulted, so the minimum is tied to it again.
        minPrice = Math.min(minPrice, basePrice);
        linePaint.setColor(resolveColor(R.color.zr_quote_line));

        canvas.drawLine(chartEdgeX, topPadding, chartEdgeX, topPadding
                        + contentHeight, linePaint);

        // draw price band axis //纵坐标
        chartLeft = 0;
        priceTop = topPadding;
        chartWidthInt = (int) chartEdgeX;
        priceHeight = priceRows * priceRowHeight;

        for (int i = 0; i < priceRows; i++) {//每行高度
            if (i == 0) {
                canvas.drawLine(
                        chartLeft,
                        priceTop + priceRowHeight * i,
                        chartLeft + chartWidthInt,
                        priceTop + priceRowHeight * i, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        chartLeft,
                        priceTop + priceRowHeight * i,
                        chartLeft + chartWidthInt,
                        priceTop + priceRowHeight * i,
                        linePaint);
            }
        }

        //横坐标
        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop + priceHeight, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop,
                        chartLeft + pointsPerDay / xGridCount * xScale * i,
                        priceTop + priceHeight, linePaint);
            }
        }

        pixelsPerUnit = MathUtil.divideScaled((basePrice * ratio), priceRows,
                decimalPlaces + 1);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setColor(resolveColor(R.color.zr_quote_priceup));

        //---左，上，长度
        // draw leading line between panes //划线在单元
        indexLeft = 0;
        // The second pane shares the price scale. Prices below basePrice are drawn into it, down
        // to basePrice*(1-ratio) at its bottom edge.
        indexTop = topPadding + priceHeight;
        indexWidth = (int) chartEdgeX;
        indexHeight = priceHeight;
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        // Row 0 is the solid border between the two panes; further rows are dashed.
        for (int i = 0; i < priceRows; i++) {
            if (i == 0) {
                canvas.drawLine(
                        indexLeft,
                        indexTop + priceRowHeight * i,
                        indexLeft + indexWidth,
                        indexTop + priceRowHeight * i, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        indexLeft,
                        indexTop + priceRowHeight * i,
                        indexLeft + indexWidth,
                        indexTop + priceRowHeight * i,
                        linePaint);
            }
        }

        //---左，上，长度
        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop,
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop + indexHeight + 1, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop,
                        indexLeft + pointsPerDay / xGridCount * xScale * i,
                        indexTop + indexHeight, linePaint);
            }
        }

        // draw realtime price line //当前价格总共走势
        textPaint.setColor(resolveColor(R.color.zr_quote_pricedn));

        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));
        // The scale is priceHeight pixels per basePrice*ratio of price. For example, basePrice 10,
        // ratio 0.05 and priceHeight 186 give 372 px per unit, so a price of 10.25 sits 93 px
        // above the middle border.
        if (pointCount > 0) {
            pixelsPerUnit = priceHeight
                    / ((double) (basePrice * ratio));//缩放尺寸

            Path path = new Path();

            linePaint.setColor(resolveColor(R.color.zr_color_fzline));
            double preX = (double) chartLeft;
            // A zero price means no trade yet. It is drawn at basePrice for the first point and at
            // the previous point's price after that.
            double nowprice = indicators.get(0).getNowprice();//第一个点的价格
            if (nowprice == 0.0)
                nowprice = basePrice;
            double preY;
            // Both branches give the same y, the middle border minus (price -
            // basePrice)*pixelsPerUnit; they differ only in how the sign is written.
            if (nowprice >= basePrice) {
                preY = ((topPadding + priceHeight) - ((nowprice - basePrice) * pixelsPerUnit));
            } else {
                preY = (((basePrice - nowprice) * pixelsPerUnit) + (topPadding + priceHeight));
            }


            // draw area chart
            path.moveTo((float) preX, (topPadding + priceHeight + indexHeight));//底部y轴的值

            for (int i = 1; i < pointCount && i < indicators.size(); i++) {
                double x = chartLeft + xScale * i;
                double price = indicators.get(i).getNowprice();
                if (price == 0.0)
                    price = nowprice;
                double y;
                if (price >= basePrice) {
                    y = ((topPadding + priceHeight) - ((price - basePrice) * pixelsPerUnit));
                } else {
                    y = ((topPadding + priceHeight) + ((basePrice - price) * pixelsPerUnit));
                }

                canvas.drawLine(
                        (int) preX,
                        (int) preY,
                        (int) x,
                        (int) y, linePaint);

                //填充曲线区域下颜色
                fillPaint.setColor(Color.parseColor("#EDF6FD"));
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Style.FILL);

                // On the first segment the outline rises from the bottom to point 0 before moving
                // on, so the first point is part of the filled shape.
                if (i == 1) {
                    path.lineTo((float) preX, (float) preY);
                }
                path.lineTo((float) x, (float) y);
                preX = x;
                preY = y;
                nowprice = price;
            }
            //填充区域
            path.lineTo((float) preX, (float) (topPadding + priceHeight
                    + indexHeight));
            path.close();////封闭
            canvas.drawPath(path, fillPaint);

            if (isIndexType()) {
                // For these two code/period pairs the second line follows each point's lead index.
                // Values are clamped into [minPrice, maxPrice] and mapped with the same scale as
                // the price.
                if ((period == 1 && "000001".equals(stockCode)) || (period == 0 && "399001".equals(stockCode))) {
                    linePaint.setColor(resolveColor(R.color.zr_color_fzavepriceline));
                    double indexPreX = (double) chartLeft;
                    double index_y_average = indicators.get(0).getLeadIndex();
                    if (index_y_average > maxPrice) {
                        index_y_average = maxPrice;
                    }
                    if (index_y_average < minPrice) {
                        index_y_average = minPrice;
                    }
                    double index_average_preY;
                    if (index_y_average >= basePrice) {
                        index_average_preY = ((topPadding + priceHeight) - ((index_y_average - basePrice) * pixelsPerUnit));
                    } else {
                        index_average_preY = (((basePrice - index_y_average) * pixelsPerUnit) + (topPadding + priceHeight));
                    }
                    int size = indicators.size();
                    for (int i = 1; i < size; i++) {
                        double indexX = chartLeft + xScale * i;
                        double index_y = indicators.get(i).getLeadIndex();
                        if (index_y > maxPrice) {
                            index_y = maxPrice;
                        }
                        if (index_y < minPrice) {
                            index_y = minPrice;
                        }
                        if (index_y >= basePrice) {
                            index_y = ((topPadding + priceHeight) - ((index_y - basePrice) * pixelsPerUnit));
                        } else {
                            index_y = ((topPadding + priceHeight) + ((basePrice - index_y) * pixelsPerUnit));
                        }
                        canvas.drawLine(
                                (int) indexPreX,
                                (int) index_average_preY,
                                (int) indexX,
                                (int) index_y, linePaint);
                        indexPreX = indexX;
                        index_average_preY = index_y;
                    }
                } else {
                    // For other index types the second line is a volume-weighted average: a
                    // running sum of price times volume increment, divided by the cumulative
                    // volume. For example, 100 at 10 and then a total of 300 at 11 gives (1000 +
                    // 2200) / 300 ≈ 10.67.
                    linePaint.setColor(resolveColor(R.color.zr_color_fzavepriceline));
                    double indexPreX = (double) chartLeft;
                    double index_y_average = indicators.get(0).getNowprice();
                    if (index_y_average > maxPrice) {
                        index_y_average = maxPrice;
                    }
                    if (index_y_average < minPrice) {
                        index_y_average = minPrice;
                    }
                    double index_average_preY;
                    if (index_y_average >= basePrice) {
                        index_average_preY = ((topPadding + priceHeight) - ((index_y_average - basePrice) * pixelsPerUnit));
                    } else {
                        index_average_preY = (((basePrice - index_y_average) * pixelsPerUnit) + (topPadding + priceHeight));
                    }
                    // Seeds the running sum with the first point's full volume at its price,
                    // because there is no earlier total to subtract.
                    double all_price_old = indicators.get(0).getVol() * indicators.get(0).getNowprice();
                    for (int i = 1; i < pointCount && i < indicators.size(); i++) {
                        double indexX = chartLeft + xScale * i;
                        double all_price_new = indicators.get(i).getNowprice() * (indicators.get(i).getVol() - indicators.get(i - 1).getVol());
                        all_price_old += all_price_new;
                        double indexY;
                        // While nothing has traded, the previous average is kept, and basePrice is
                        // used when that average is also zero.
                        if (all_price_old == 0) {
                            indexY = index_y_average;
                            if (index_y_average == 0) {
                                indexY = basePrice;
                                index_y_average = indexY;
                            }
                        } else {
                            indexY = all_price_old / indicators.get(i).getVol();
                            index_y_average = indexY;
                        }
                        if (indexY > maxPrice) {
                            indexY = maxPrice;
                        }
                        if (indexY < minPrice) {
                            indexY = minPrice;
                        }
                        double index_out_y;
                        if (indexY >= basePrice) {
                            index_out_y = ((topPadding + priceHeight) - ((indexY - basePrice) * pixelsPerUnit));
                        } else {
                            index_out_y = ((topPadding + priceHeight) + ((basePrice - indexY) * pixelsPerUnit));
                        }
                        canvas.drawLine(
                                (int) indexPreX,
                                (int) index_average_preY,
                                (int) indexX,
                                (int) index_out_y, linePaint);
                        indexPreX = indexX;
                        index_average_preY = index_out_y;
                    }
                }
            } else {
                linePaint.setColor(resolveColor(R.color.zr_color_fzavepriceline));
                double indexPreX = (double) chartLeft;
                // For non-index symbols the line is cumulative amount divided by cumulative volume
                // times the divisor. If the divisor were 100, an amount of 2,000,000 over a volume
                // of 1,000 would give 20. The division runs before the zero check; a zero divisor
                // yields NaN or Infinity, which the check replaces with basePrice.
                double all_price = indicators.get(0).getAmt();
                int priceDivisor = QuoteFormatter.getPriceDivisor(symbolType);
                double all_value = indicators.get(0).getVol() * priceDivisor;
                double average_price = all_price / all_value;
                if (all_value == 0) {
                    average_price = basePrice;
                }
                if (average_price > maxPrice) {
                    average_price = maxPrice;
                }
                if (average_price < minPrice) {
                    average_price = minPrice;
                }
                double average_preY;
                if (average_price >= basePrice) {
                    average_preY = ((topPadding + priceHeight) - ((average_price - basePrice) * pixelsPerUnit));
                } else {
                    average_preY = (((basePrice - average_price) * pixelsPerUnit) + (topPadding + priceHeight));
                }
                for (int i = 1; i < pointCount && i < indicators.size(); i++) {
                    double x = chartLeft + xScale * i;
                    all_price = indicators.get(i).getAmt();
                    all_value = indicators.get(i).getVol() * priceDivisor;
                    double current_average_price;
                    // A slot with no volume repeats the last average, or basePrice when none
                    // exists yet, so the line stays continuous.
                    if (all_value == 0) {
                        current_average_price = average_price;
                        if (current_average_price == 0) {
                            current_average_price = basePrice;
                            average_price = current_average_price;
                        }
                    } else {
                        current_average_price = all_price / all_value;
                        average_price = current_average_price;
                    }
                    if (current_average_price > maxPrice) {
                        current_average_price = maxPrice;
                    }
                    if (current_average_price < minPrice) {
                        current_average_price = minPrice;
                    }
                    double average_out_y;
                    if (current_average_price >= basePrice) {
                        average_out_y = ((topPadding + priceHeight) - ((current_average_price - basePrice) * pixelsPerUnit));
                    } else {
                        average_out_y = (((basePrice - current_average_price) * pixelsPerUnit) + (topPadding + priceHeight));
                    }
                    canvas.drawLine(
                            (int) indexPreX,
                            (int) average_preY,
                            (int) x,
                            (int) average_out_y, linePaint);
                    indexPreX = x;
                    average_preY = average_out_y;
                }
            }
        }

        //---左，上，长度
        // draw volume line //成交量
        volLeft = 0;
        // The volume pane starts where the second price pane ends and takes the rest of the
        // content height.
        volTop = topPadding + priceHeight + indexHeight;
        volWidth = (int) chartEdgeX;
        volHeight = contentHeight - priceHeight - indexHeight;
        gridStep = volHeight / volumeRows;

        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        for (int i = 0; i <= volumeRows; i++) {
            if (i == 0) {
                canvas.drawLine(volLeft, volTop + gridStep * i, volLeft + volWidth, volTop + gridStep * i, linePaint);
            } else if (i != volumeRows) {
                CanvasDrawer.drawDashedLine(canvas,
                        volLeft,
                        volTop + gridStep * i,
                        volLeft + volWidth,
                        volTop + gridStep * i,
                        linePaint);
            }
        }

        for (int i = 0; i < xGridCount; i++) {
            if (i == 0) {
                canvas.drawLine(
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop + volHeight, linePaint);
            } else {
                CanvasDrawer.drawDashedLine(canvas,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop,
                        volLeft + pointsPerDay / xGridCount * xScale * i,
                        volTop + volHeight, linePaint);
            }
        }

        // Index types plot amount and other symbols plot volume. Each scale is the largest value
        // from updateIndicators.
        if (isIndexType()) {
            valueRange = maxAmount;
        } else {
            valueRange = maxVolume;
        }
        // With no activity the scale falls back to volumeRows*4*100 = 800, and it is never below
        // volumeRows + 1 = 3, so the division below has a positive denominator.
        if (valueRange == 0) {
            if (isIndexType()) {
                valueRange = volumeRows * 4 * 100;
            } else {
                valueRange = volumeRows * 4 * 100;
            }
        }
        if (valueRange < volumeRows + 1) {
            valueRange = volumeRows + 1;
        }

        pixelsPerUnit = (valueRange / volumeRows);
        int rightTop = volTop + TextMetrics.getTextHeight(marginPx) / 2;
        textPaint.setColor(resolveColor(R.color.zr_quote_text_value));

        linePaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 2));
        if (pointCount > 0) {
            // The curve's first segment starts at the pane's top-left corner, at (volLeft,
            // volTop).
            float preX = volLeft;
            float preY = volTop;
            pixelsPerUnit = (volHeight / (double) valueRange);
            linePaint.setColor(resolveColor(R.color.zr_color_volumeline));

            Path path = new Path();
            //底部
            path.moveTo(preX, (volTop + volHeight));

            // Points hold running totals, so each height is this total minus the previous one. For
            // example, totals 500 then 800 give 500 and 300; with volHeight 188 and valueRange
            // 600, the second point sits 94 px above the bottom.
            double lastNew = 0;

            for (int i = 0; i < pointCount && i < indicators.size(); i++) {
                double out_y;
                if (isIndexType()) {
                    out_y = (indicators.get(i).getAmt() - lastNew) * pixelsPerUnit;
                } else {
                    out_y = (indicators.get(i).getVol() - lastNew) * pixelsPerUnit;
                }

                float x = volLeft + xScale * i;
                float y = (float) (volTop + volHeight - out_y);//成交量
                canvas.drawLine(
                        (int) preX,
                        (int) preY,
                        (int) x,
                        (int) y, linePaint);

                fillPaint.setColor(Color.parseColor("#87C1E9"));
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Style.FILL);

                if (i == 1) {
                    path.lineTo(preX, preY);
                }
                path.lineTo(x, y);
                if (isIndexType()) {
                    lastNew = indicators.get(i).getAmt();
                } else {
                    lastNew = indicators.get(i).getVol();
                }
                preX = x;
                preY = y;
            }
            //填充区域
            path.lineTo(preX, (float) (volTop + volHeight));
            path.close();//封闭
            canvas.drawPath(path, fillPaint);
        }
        // Resets to a raw 1-pixel width, not 1 dp, for the frame lines that follow.
        linePaint.setStrokeWidth(1);

        drawTimeAxis(canvas);
        //---左，上，长度
        linePaint.setColor(resolveColor(R.color.zr_quote_line));
        canvas.drawLine(0, contentHeight + topPadding, chartEdgeX, contentHeight + topPadding,
                linePaint);

        canvas.drawLine(chartEdgeX - 1, topPadding, chartEdgeX - 1, topPadding + contentHeight,
                linePaint);

        // The vertical cross line spans the whole content band at crossX, which the touch handlers
        // snap to the selected slot.
        if (crosshair) {
            canvas.save();
            linePaint.setColor(resolveColor(R.color.zr_quote_yex_line));
            canvas.drawLine(crossX,
                    topPadding,
                    crossX,
                    topPadding + contentHeight, linePaint);
            canvas.restore();
            // Any exception from the tooltip is printed and does not abort the frame.
            try {
                drawTooltip(canvas, selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * 画时间轴上的时间文字
     */
    private void drawTimeAxis(Canvas canvas) {
        // Draws three fixed labels on the bottom text line that do not depend on the data: the
        // session start left-aligned at x 0, the midday break centred on chartEdgeX, and the close
        // right-aligned at viewWidth.
        textPaint.setColor(resolveColor(R.color.zr_quote_label));
        textPaint.setTextAlign(Align.LEFT);
        startLabel = "09:30";
        endLabel = "15:00";
        canvas.drawText(startLabel, 0,
                topPadding + contentHeight + labelHeight - labelOffset, textPaint);
        textPaint.setTextAlign(Align.CENTER);
        canvas.drawText("11:30/13:00", chartEdgeX / 2,
                topPadding + contentHeight + labelHeight - labelOffset, textPaint);

        textPaint.setTextAlign(Align.RIGHT);
        canvas.drawText(endLabel, viewWidth,
                topPadding + contentHeight + labelHeight - labelOffset, textPaint);
    }

    /**
     * Replaces the cached bitmap with one matching the current view size, binds the shared canvas
     * to it and redraws. The old bitmap is recycled before the new allocation. On
     * OutOfMemoryError, bitmap stays null and onDraw requests another frame. viewWidth and
     * viewHeight must be positive here, because only OutOfMemoryError is caught around
     * createBitmap.
     */
    private void rebuildBitmap() {
        if (canvas == null) {
            canvas = new Canvas();
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        try {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            bitmap = null;
            System.gc();
            return;
        }

        canvas.setBitmap(bitmap);
        redraw();
    }

    /**
     * 更新价格区的刻度比例
     */
    private void updateScale() {

        // Produces ratio and priceStep, the price half-range above and below basePrice. A
        // non-positive basePrice is replaced by 1 first, so the divisions below never see zero.
        if (basePrice <= 0) {
            basePrice = 1;
        }

        // The minimum half-range is priceRows ticks, or 0.01% of basePrice per row when one tick
        // is smaller than that. For example, tick 0.01 on basePrice 10 gives 0.001, so priceStep
        // is 0.02; on basePrice 1000 it gives 0.00001, so priceStep is 0.2.
        final double tickSize = QuoteFormatter.getTickSize(symbolType);
        if (tickSize / basePrice < 0.0001) {
            priceStep = basePrice * 0.0001 * priceRows;
        } else {
            priceStep = priceRows * tickSize;
        }

        // With a missing or flat range only the minimum applies; the example above gives ratio
        // 0.02 / 10 = 0.002.
        if (maxPrice == 0 || minPrice == 0 || basePrice == 0 || maxPrice == minPrice) {
            ratio = priceStep / basePrice;
        } else {
            // Otherwise the half-range is the larger distance of either extreme from basePrice, so
            // the chart stays symmetric around it. For example, base 10, max 10.3 and min 9.8 give
            // 0.3 and ratio 0.03.
            priceStep = MathUtil.max(maxPrice - basePrice, basePrice - minPrice,
                    priceStep);
            ratio = MathUtil.max(maxPrice - basePrice, basePrice - minPrice,
                    priceStep) / basePrice;

            // The price 1.1 times basePrice is rounded to two decimals for a 0.01 tick and to
            // three otherwise; basePrice 10 gives 11.00.
            double limitedPrice;
            if (tickSize == 0.01) {
                limitedPrice = Math.round(basePrice * 1.1 * 100);//涨停： 四舍五入
                limitedPrice = MathUtil.divideScaled((double) limitedPrice, 100.0, 2);
            } else {
                limitedPrice = Math.round(basePrice * 1.1 * 1000);//涨停： 四舍五入
                limitedPrice = MathUtil.divideScaled((double) limitedPrice, 1000.0, 3);
            }

            // Below 0.1 the range gets 5% headroom, so 0.03 becomes 0.0315. If the headroom would
            // pass 0.1, the range is set exactly to limitedPrice - basePrice. At 0.1 or above the
            // range is left unchanged.
            if (ratio < 0.1 && ratio * 1.05 < 0.1) {//暂未达到涨幅限制最大比例
                ratio = ratio * 1.05;
                priceStep = priceStep * 1.05;//未达到10%时，上下放大1.05倍
            } else if (ratio < 0.1 && ratio * 1.05 > 0.1) {//放大后超过涨幅限制
                ratio = (limitedPrice - basePrice) / basePrice;
                priceStep = limitedPrice - basePrice;//以涨停价为界
            }
        }


    }

    /**
     * 初始化行情参数
     */
    public void setQuote(int symbolType, int decimalPlaces, float preClose) {
        // Also resets selection, point count and touch state, so a new symbol starts without a
        // crosshair. Call this before setIndicators, because updateIndicators takes preClose as
        // the baseline.
        this.symbolType = symbolType;
        this.decimalPlaces = decimalPlaces;
        this.preClose = preClose;
        this.selectedIndex = 0;
        this.pointCount = 0;
        this.crosshair = false;
        this.touchDown = false;
        this.dragged = false;
    }


    /**
     * 初始化股票信息
     */
    public void setStock(int period, String stockCode, String stockName) {
        // updateIndicators and drawData compare period and stockCode to decide whether the
        // lead-index line is drawn and included in the price range.
        this.period = period;
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    /**
     * 提示功能
     */
    public void drawTooltip(Canvas canvas, int index) {
        // Draws a rounded box 110 px tall at the top of the view, centred on crossX and shifted to
        // stay inside the view. It is filled with a red, green or blue vertical gradient depending
        // on whether the selected price is above, below or equal to preClose. All values are read
        // through selectedIndex.
        try {

            // The percentage change against yesterday's close, to one decimal; for example, 10.5
            // against 10 gives "5.0".
            double difference = indicators.get(selectedIndex).getNowprice() - preClose;
            String fdstr = QuoteFormatter.formatDecimal(difference / preClose * 100.0, 1);
            // The width is the measured close-price text plus the signed percentage text plus 75
            // px of fixed padding.
            int tipMaxWidth = 0;
            int tipWidth = (int) textPaint
                    .measureText("收盘: " + QuoteFormatter.formatDecimal(indicators.get(selectedIndex).getNowprice(), decimalPlaces));
            tipMaxWidth += tipWidth;
            tipMaxWidth += (int) textPaint
                    .measureText("+" + fdstr
                            + "%");
            tipMaxWidth += 10;
            tipMaxWidth += 30;
            tipMaxWidth += 35;
            // Centres the box on the cross line, then pins it to either edge. For example, crossX
            // 20 with width 200 gives -80, which becomes 0; near the right edge the box is placed
            // to end at viewWidth.
            int x = volLeft + crossX - tipMaxWidth / 2;
            int tipX;
            if (x < 0) {
                tipX = 0;
            } else if (x + tipMaxWidth > viewWidth) {
                tipX = viewWidth - tipMaxWidth;
            } else {
                tipX = volLeft + crossX - tipMaxWidth / 2;
            }

            // linePaint is switched to FILL with a gradient shader. drawData creates a new
            // linePaint on every draw, so this does not carry into the next frame.
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(3);
            linePaint.setStyle(Style.FILL);
            RectF r2 = new RectF();
            r2.left = tipX;
            r2.top = 0;
            r2.right = tipX + tipMaxWidth;
            r2.bottom = 110;
            //上涨
            if (difference > 0) {
                LinearGradient mLinearGradient = new LinearGradient(tipX, 0, tipX,
                        110, new int[]{
                        getResources().getColor(R.color.ktip_start_red),
                        getResources().getColor(R.color.ktip_middle_red),
                        getResources().getColor(R.color.ktip_end_red)},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                linePaint.setShader(mLinearGradient);
                canvas.drawRoundRect(r2, 10, 10, linePaint);
            } else if (difference < 0) {
                //下跌
                LinearGradient mLinearGradient = new LinearGradient(tipX, 0, tipX,
                        110, new int[]{
                        getResources().getColor(R.color.ktip_start_green),
                        getResources().getColor(R.color.ktip_middle_green),
                        getResources().getColor(R.color.ktip_end_green)},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                linePaint.setShader(mLinearGradient);
                canvas.drawRoundRect(r2, 10, 10, linePaint);
            } else {
                LinearGradient mLinearGradient = new LinearGradient(tipX, 0, tipX,
                        110, new int[]{
                        getResources().getColor(R.color.ktip_start_blue),
                        getResources().getColor(R.color.ktip_middle_blue),
                        getResources().getColor(R.color.ktip_end_blue)},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                linePaint.setShader(mLinearGradient);
                canvas.drawRoundRect(r2, 10, 10, linePaint);
            }


            textPaint.setColor(resolveColor(R.color.zr_quote_white));
            textPaint.setTextAlign(Align.LEFT);
            textPaint.setTextSize(textSize * 1.2f);
            textPaint.setTextSize(textSize);
            textPaint.measureText("最新: "
                    + QuoteFormatter.formatDecimal(indicators.get(selectedIndex).getNowprice(), decimalPlaces));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records where the press started and clears dragged; onTouchMove measures from this point.
     */
    public void onTouchDown(MotionEvent event) {
        touchDown = true;
        dragged = false;
        downX = event.getX();
        downY = event.getY();

    }

    /**
     * Adopts the caller's list, without copying it, only while no points are held yet; an empty
     * list is used when none is given. Once points exist, later lists are ignored and only
     * realTime updates the held points. A null realTime returns before any rebuild.
     */
    public void setIndicators(List<StockIndicator> indicators, RealTime realTime) {
        if (this.indicators == null || this.indicators.size() <= 0) {
            if(indicators!=null && indicators.size()>0){
                this.indicators = indicators;
            } else {
                this.indicators = new ArrayList<>();
            }
        }
        if(realTime == null){
            return;
        }
        updateIndicators(realTime);
    }

    /**
     * These symbolType values count as index types. For them the volume pane plots amounts, and
     * the second price line is either the lead index or the volume-weighted price.
     */
    public boolean isIndexType() {
        return symbolType == 7 || symbolType == 16
                || symbolType == 32 || symbolType == 100;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Redraws only the cached bitmap and does not call invalidate, so the screen changes at
        // the next onDraw.
        redraw();
    }

    /**
     * A release outside the content band, above topPadding or in the time-axis line, is ignored
     * entirely, and touchDown stays set. A release without a drag toggles the crosshair. Turning
     * it on maps x to slot x / xScale, clamped to the held points, and snaps crossX to that slot.
     * For example, with xScale 2 and x 101 the slot is 50 and crossX is 100; with only 30 points
     * it becomes 29 and crossX 58.
     */
    public void onTouchUp(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean isPanding =  (x >= 0 && x <= viewWidth)
                           && (y >= topPadding && y <= viewHeight - labelHeight);
        if (!isPanding) {
            return;
        }
        touchDown = false;

        int index = -1;

        if (!dragged) {
            // single tap
            dragged = false;
            // Turning the crosshair off lets the next drawData select the newest point again.
            crosshair = !crosshair;

            if (crosshair) {
                if (x > 0 && x < viewWidth) {
                    crossX = x;
                }
                if (y > labelHeight && y < viewHeight - labelHeight) {
                    crossY = y;
                }

                index = (int) ((float) x / xScale);
                if (index < pointCount && index >= 0) {
                    selectedIndex = index;
                    crossX = (int) (index * xScale);
                } else {
                    if (index < 0) {
                        selectedIndex = 0;
                        crossX = 0;
                    }
                    if (index >= pointCount) {
                        selectedIndex = pointCount - 1;
                        crossX = (int) ((pointCount - 1) * xScale);
                    }
                }

            }

        }

        invalidate();
    }

    /**
     * Paints the white background, then chooses empty or data drawing. It does nothing until
     * rebuildBitmap has created the canvas.
     */
    protected void redraw() {
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);//背景
            if(indicators == null || indicators.isEmpty()){
                drawEmpty(canvas);
            } else {
                drawData(canvas);
            }

        }
    }

    /**
     * Movement of 8 px or more on either axis from the press point counts as a drag, and the
     * following release then leaves the crosshair unchanged. While the crosshair is on, the finger
     * position is mapped to a slot exactly as in onTouchUp, so dragging moves the selection.
     */
    public void onTouchMove(MotionEvent event) {

        moveX = event.getX();
        moveY = event.getY();
        float downMoveX = downX - moveX;
        float downMoveY = downY - moveY;

        if (Math.abs(downMoveX) < 8 && Math.abs(downMoveY) < 8) {
            dragged = false;
        } else {
            dragged = true;
        }

        int x;
        int y;
        int index = -1;
        if (crosshair) {
            x = (int) event.getX();
            y = (int) event.getY();

            // With xScale 2, x 61 gives slot 30; positions left of the chart or past the last
            // point are clamped below.
            index = (int) ((float) x / xScale);
            if (index < pointCount && index >= 0) {

                if (x >= 0 || x <= viewWidth) {
                    crossX = (int) (index * xScale);
                }
                if (y > labelHeight && y < viewHeight - labelHeight) {
                    crossY = y;
                }
                selectedIndex = index;
            } else {
                if (index < 0) {
                    selectedIndex = 0;
                    crossX = 0;
                    index = 0;
                }
                if (index >= pointCount) {
                    selectedIndex = pointCount - 1;
                    crossX = (int) ((pointCount - 1) * xScale);
                }
            }
        }

        invalidate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Content is redrawn into the cached bitmap, so touch state shows, then copied; the bitmap
        // is rebuilt when missing or recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            rebuildBitmap();
        } else {
            redraw();
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            // Without a bitmap another frame is requested, so rebuildBitmap is tried again on the
            // next onDraw.
            invalidate();
        }
    }

    /**
     * Reports keys as not handled, so they pass on to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only rebuilds when a bitmap already exists; the first bitmap is created lazily in
        // onDraw.
        offsetX = 0;
        offsetY = 0;

        this.viewWidth = w;
        this.viewHeight = h;
        if (bitmap != null && w > 0 && h > 0) {
            rebuildBitmap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    @Override
    public void setTouchDelegate(TouchDelegate delegate) {
        super.setTouchDelegate(delegate);
    }
}
