/*
 * Custom view that plots integer scores as a line chart with a gradient-filled area beneath it.
 * The chart sits over a dashed grid labelled with zero and with the largest and smallest decimal
 * values. On construction it builds its paints and starts a ChartAnimator thread that raises
 * animatedCount over about a second. Each onDraw splits the data by sign, draws the first
 * animatedCount segments, then the grid on top. Positive and negative scores are scaled
 * separately, so each sign fills half the height.
 */
package minovik.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import cn.fentalin.minovik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import minovik.android.utils.DisplayUtils;

/**
 * 历史记录图表
 */
public class HistoryChartView extends View {
    /**
     * 图表线数
     */
    private int segmentCount = 20;
    /**
     * The text paint draws the zero, maximum and minimum labels; drawGrid also uses it to measure
     * them so they end flush with the right edge.
     */
    private Paint textPaint;
    /**
     * The line paint draws each chart segment in the accent color, with a stroke width derived
     * from strokeUnit.
     */
    private Paint linePaint;
    private Paint gridPaint;
    private Paint fillPaint;
    private Paint highlightPaint;
    /**
     * 线宽与虚线长度的尺寸单位
     */
    private float strokeUnit;
    private float dotted_text;
    /**
     * 主颜色
     */
    private int mainColor = Color.BLACK;
    /**
     * 主高亮色
     */
    private int accentColor = 0xFFFF9C00;
    /**
     * 开始点 x坐标
     */
    private float segmentStartX;
    /**
     * 开始点 y坐标
     */
    private float segmentStartY;
    /**
     * 结束点x坐标
     */
    private float segmentEndX;
    /**
     * 结束点 y坐标
     */
    private float segmentEndY;
    /**
     * 图表横坐标间隔
     */
    private float stepWidth;
    /**
     * 高亮区域path
     */
    private Path areaPath;
    /**
     * 正数的缩放比例
     */
    private float positiveScale = 0;
    /**
     * 负数的缩放比例
     */
    private float negativeScale = 0;
    /**
     * 视图状态（起始/结束）
     */
    private int anchorState;
    /**
     * 起始点的x坐标
     */
    private float anchorX;
    /**
     * 起始点的y坐标
     */
    private float anchorY;
    /**
     * 图表数据集合
     */
    List<Integer> scores;
    /**
     * 用于标注最大值与最小值的数据集合
     */
    private List<Double> doubleScores;

    /**
     * Animation
     */
    private ChartAnimator ticker;
    /**
     * 已绘制的线段数
     */
    int animatedCount = 0;

    /**
     * 整数数据按正负分组
     */
    private ArrayList<Integer> negativeInts;
    /**
     * Zero values land in the positive lists, because only values below 0 count as negative.
     */
    private ArrayList<Integer> positiveInts;
    /**
     * 小数数据按正负分组
     */
    private ArrayList<Double> negativeValues;
    private ArrayList<Double> positiveValues;

    /**
     * scores drive the plotted line, while doubleScores only feeds the grid's maximum and minimum
     * labels.
     */
    public HistoryChartView(Context context, List<Integer> scores,
                            List<Double> doubleScores) {
        super(context);
        this.scores = scores;
        this.doubleScores = doubleScores;
        // The animation thread starts here at construction, independent of when the view is
        // attached or shown.
        initialize();
    }

    /**
     * With null or empty scores it returns before creating the lists, paints or thread. Otherwise
     * it sets them all up and starts exactly one ChartAnimator for this call.
     */
    public void initialize() {
        // 数据为空
        if (scores == null || scores.size() == 0) {
            return;
        }
        negativeInts = new ArrayList<Integer>();
        positiveInts = new ArrayList<Integer>();
        negativeValues = new ArrayList<Double>();
        positiveValues = new ArrayList<Double>();
        // 线宽与虚线的尺寸单位
        strokeUnit = getResources().getDimension(R.dimen.historyscore_tb);
        // The segments spread over half the screen width: a 1080-pixel screen with 5 scores gives
        // 540 / 4 = 135 pixels per step. With a single score the float step is infinite, but no
        // segment is drawn because animatedCount stays 0.
        stepWidth = 1f * DisplayUtils.getScreenWidth(getContext()) * 0.5f
                / (scores.size() - 1);
        // 文本画笔
        textPaint = new Paint();
        textPaint.setStrokeWidth(0.1f * strokeUnit);
        textPaint.setTextSize(DisplayUtils.dipToPx(getContext(), 10));
        textPaint.setColor(mainColor);
        textPaint.setAntiAlias(true);
        // 线画笔
        linePaint = new Paint();
        linePaint.setStrokeWidth(0.1f * strokeUnit);
        linePaint.setColor(accentColor);
        linePaint.setAntiAlias(true);
        // 格子画笔
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(mainColor);
        // 高亮颜色画笔
        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(0.4f * strokeUnit);
        highlightPaint.setColor(mainColor);
        highlightPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(2);// 线的宽度
        // 新建highlight区域的path
        areaPath = new Path();
        // Asks the parent to size this view to fill it in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        ticker = new ChartAnimator(this);
        // The thread runs off the UI thread and only reaches the view through animatedCount and
        // postInvalidate.
        ticker.start();
    }


    /**
     * 绘制表格
     */
    public void drawGrid(Canvas canvas) {
        // 正数标记的x坐标
        float maxPositiveScoreWidth = positiveValues.size() > 0 ? getWidth()
                - textPaint.measureText(DisplayUtils
                .formatDecimal(Collections.max(positiveValues) + "")
                + "%") : getWidth();
        // 负数标记的x坐标
        float minNegativeScoreWidth = negativeValues.size() > 0 ? getWidth()
                - textPaint.measureText(DisplayUtils
                .formatDecimal(Collections.min(negativeValues) + "")
                + "%") : getWidth();
        // 0的x坐标
        float zeroTextWidth = getWidth() - textPaint.measureText("0");
        // 图表中间线
        Path middleLinePath = new Path();
        // 图表顶部线
        Path topLinePath = new Path();
        // 图表底部线
        Path bottomLinePath = new Path();
        // The three paths grow by one grid cell per iteration and are redrawn each time, so the
        // last pass covers the full width. Earlier passes repaint the same starting stretch.
        middleLinePath.moveTo(0, getHeight() / 2);
        topLinePath.moveTo(0, 0);
        // 减点避免下方看不到
        bottomLinePath.moveTo(0, getHeight() - strokeUnit * 0.1f);
        // 横线数定为segmentCount
        for (int i = 0; i < segmentCount; i++) {
            // Labels are drawn only on the last iteration. The text color is set to red here and
            // never set back, so later frames keep it.
            if (i == segmentCount - 1) {
                textPaint.setColor(Color.RED);
                // 图表中间0标志
                canvas.drawText("0", zeroTextWidth, getHeight() / 2
                        + DisplayUtils.dipToPx(getContext(), 3), textPaint);
                // 图标顶部最大值
                if (positiveValues.size() > 0)
                    canvas.drawText(
                            DisplayUtils.formatDecimal(Collections.max(positiveValues) + "")
                                    + "%", maxPositiveScoreWidth,
                            DisplayUtils.dipToPx(getContext(), 8), textPaint);
                // 图标底部最小值
                if (negativeValues.size() > 0)
                    canvas.drawText(
                            DisplayUtils.formatDecimal(Collections.min(negativeValues) + "")
                                    + "%", minNegativeScoreWidth, getHeight()
                                    - DisplayUtils.dipToPx(getContext(), 2), textPaint);
            }
            // The grid color comes from resources on every iteration and replaces the mainColor
            // set in initialize.
            gridPaint.setColor(getResources().getColor(R.color.font_black));
            // getWidth() / segmentCount is integer division: a 1010-pixel view with 20 segments
            // gives 50-pixel cells. The remaining 10 pixels at the right edge get no line.
            middleLinePath.lineTo(getWidth() / segmentCount * (i + 1),
                    getHeight() / 2);
            topLinePath.lineTo(getWidth() / segmentCount * (i + 1), 0);
            bottomLinePath.lineTo(getWidth() / segmentCount * (i + 1),
                    getHeight() - strokeUnit * 0.1f);
            // strokeUnit 值越大虚线越长
            // 0.1f * strokeUnit 为虚线的偏移量
            DashPathEffect pathEffect = new DashPathEffect(new float[]{
                    0.3f * strokeUnit, 0.3f * strokeUnit, 0.3f * strokeUnit,
                    0.3f * strokeUnit}, 0.1f * strokeUnit);
            gridPaint.setPathEffect(pathEffect);
            canvas.drawPath(middleLinePath, gridPaint);
            canvas.drawPath(topLinePath, gridPaint);
            canvas.drawPath(bottomLinePath, gridPaint);
        }
    }

    /**
     * 绘制图表
     */
    public void drawData(Canvas canvas) {
        // The fill path is rebuilt from scratch on every draw, starting at the bottom-left corner.
        areaPath.reset();
        areaPath.moveTo(0, getHeight());
        anchorState = 0;
        anchorX = 0;
        anchorY = 0;

        // 正数取缩放比例
        if (positiveInts.size() > 0) {
            // The largest positive score maps to half the height: height 400 with a maximum of 50
            // gives 200 / 50 = 4 pixels per unit. If one sign has no values, its scale keeps its
            // previous value, which is 0 at first.
            positiveScale = (float) (getHeight() * 0.5 / Collections.max(
                    positiveInts).intValue());
        }
        // 负数取缩放比例
        if (negativeInts.size() > 0) {
            // Negative scores use the absolute value of the minimum, so the most negative score
            // reaches the bottom edge.
            negativeScale = (float) (getHeight() * 0.5 / Math
                    .abs(Collections.min(negativeInts).intValue()));
        }

        // The three colors are spread evenly from top to bottom because positions are null, and
        // CLAMP holds the end colors beyond the range.
        int[] g = {Color.rgb(255, 213, 68), Color.rgb(255, 224, 116),
                Color.rgb(255, 242, 197)};
        LinearGradient lg = new LinearGradient(0, 0, 0, getHeight(), g,
                null, Shader.TileMode.CLAMP);
        fillPaint.setShader(lg);

        // Segment i runs from score i to score i + 1. The thread started in initialize counts up
        // to at most scores.size() - 1, which keeps i + 1 a valid index.
        for (int i = 0; i < animatedCount; i++) {
            segmentStartX = stepWidth * i;
            if (scores.get(i).intValue() < 0) {
                // Y is measured down from the middle line: a score of -10 with negativeScale 20
                // lands at 0.5 × height + 200.
                segmentStartY = (float) (getHeight() * 0.5 - scores.get(i)
                        .intValue() * negativeScale);
            } else {
                segmentStartY = (float) (getHeight() * 0.5 - scores.get(i)
                        .intValue() * positiveScale);
            }
            segmentEndX = stepWidth * (i + 1);
            if (scores.get(i + 1).intValue() < 0) {
                segmentEndY = (float) (getHeight() * 0.5 - scores.get(i + 1)
                        .intValue() * negativeScale);
            } else {
                segmentEndY = (float) (getHeight() * 0.5 - scores.get(i + 1)
                        .intValue() * positiveScale);
            }

            // 结束态
            if (anchorState == 0) {
                anchorState++;
                anchorX = segmentStartX;
                anchorY = segmentStartY;
            }
            // 起始态
            if (anchorState != 0) {
                anchorState = 0;
                segmentStartX = anchorX;
                segmentStartY = anchorY;
            }
            if (anchorState == 0) {
                // 画线
                canvas.drawLine(segmentStartX, segmentStartY, segmentEndX,
                        segmentEndY, linePaint);

                // Only each segment's start point is added to the area path. On the last drawn
                // segment its end point is added too, then the shape is closed down to the bottom
                // and back to the left edge.
                areaPath.lineTo(segmentStartX, segmentStartY);
                // 最后一个点，画结束gradient
                if (i == animatedCount - 1) {
                    // 画highlight区域
                    areaPath.lineTo(segmentEndX, segmentEndY);
                    areaPath.lineTo(segmentEndX, getHeight());
                    // 渐变区域底部横线
                    areaPath.lineTo(0, getHeight());
                    areaPath.close();
                    // The area is filled after the lines in this pass, so it paints over the parts
                    // of them that lie inside it.
                    canvas.drawPath(areaPath, fillPaint);
                }
            }
        }
    }

    public float getDotted_text() {
        return dotted_text;
    }

    public void setDotted_text(float dotted_text) {
        this.dotted_text = dotted_text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sign lists are rebuilt from scores and doubleScores on every frame, so changes to
        // the shared lists show on the next redraw. The grid is drawn after the data, so its lines
        // and labels sit on top.
        negativeInts.clear();
        positiveInts.clear();
        negativeValues.clear();
        positiveValues.clear();

        for (Integer data : scores) {
            if (data.intValue() < 0) {
                negativeInts.add(data);
            } else {
                positiveInts.add(data);
            }
        }
        for (Double data : doubleScores) {
            if (data < 0) {
                negativeValues.add(data);
            } else {
                positiveValues.add(data);
            }
        }

        //绘制曲线
        drawData(canvas);
        //绘制表格
        drawGrid(canvas);

    }

}
