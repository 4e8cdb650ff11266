/*
 * Computes technical stock indicators one bar at a time, keeping running state in fields so that
 * each call extends the previous ones. calculate stores the bar's high, low, close, volume, index
 * and timestamp in fields, then computeIndicators appends the close and volume to its history
 * lists. It computes the moving averages on every call, plus the one block whose name matches
 * indicatorType, plus BOLL when bollType is "boll". Previous EMA, K/D, smoothed moves, running
 * sums and JSON windows all carry over between calls. Bars must therefore arrive in order on one
 * instance, with index starting at 0 and rising by one each call. The returned map holds
 * StockIndicator objects keyed by indicator name plus "joTmp", a JSON snapshot of intermediate
 * sums and windows.
 */
package com.melreno.quote.util;

import com.melreno.quote.bean.StockIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指标计算
 */

public class IndicatorCalculator {
    /**
     * Position of the current bar; closes.get(index) must read the close just appended, so index
     * has to equal the number of earlier calls.
     */
    private int index;
    private double bollMid;//中轨
    private double bollUpper;//上轨
    private double bollLower;//下轨
    /**
     * Set only once 26 closes exist; before that it keeps its earlier value, 0.0 on a fresh
     * instance, in the exported JSON.
     */
    private double sumClose;//最近25日收盘价之和
    private double sumPowClose;//最近25日收盘价平方之和
    private double meanOfSquares;//平方的均值
    private double stdDev;//标准差
    private long datetime;
    /**
     * Rebuilt from scratch on every cci call and exported under "typ".
     */
    private JSONArray cciTypicals;//cci typical
    private JSONArray lowHistory;//最近N日的低价
    private JSONArray highHistory;//最近N日的高价
    private JSONArray highWindow1;//最近N日高价
    private JSONArray lowWindow1;//最近N日低价
    private JSONArray highWindow2;//最近M日高价
    private JSONArray lowWindow2;//最近M日低价
    private double highMax1;//最近N日高价最大值
    private double highMax2;//最近M日高价最大值
    private double highMaxLast1;//最近N-1日高价最大值
    private double highMaxLast2;//最近M-1日高价最大值
    private double williams1;//威廉指标1 WR
    private double williams2;//威廉指标2 MWR
    private double lowMin1;//最近N日低价最小值
    private double lowMinLast1;//最近N-1日低价最小值
    private double lowMin2;//最近M日低价最小值
    private double lowMinLast2;//最近M-1日低价最小值
    /**
     * Selects which single optional block runs; the MA block runs regardless, and BOLL is chosen
     * separately by bollType.
     */
    private String indicatorType;//指标类型
    private String bollType;//boll条件

    /**
     * kSmooth and dSmooth are overwritten on each kdj call: 1 on the first bar so K and D start
     * from RSV and K, and 3 afterwards.
     */
    private int kSmooth = 3;
    private int dSmooth = 3;
    private int kdjPeriod = 9;
    private int rsiShort = 6;
    private int rsiMid = 12;
    private int rsiLong = 24;

    /**
     * The same map is returned from every call, so entries put by earlier calls for other
     * indicator types stay in it.
     */
    private HashMap<String, Object> results = new HashMap<>();

    private int psyPeriod = 12;//PSY周期
    private int psyAvgPeriod = 6;//PSYMA周期
    private int rocPeriod = 12;//ROC周期
    private int rocAvgPeriod = 6;//ROC均值周期 MAROC
    private int wrPeriod1 = 10;//WR周期
    private int wrPeriod2 = 6;//MWR周期
    private int vrPeriod = 24;//VR周期
    private int vrAvgPeriod = 6;//MAVR

    /**
     * Grows by one per call and is never trimmed; every window below reads back from it by
     * absolute index.
     */
    private List<Double> closes =  new ArrayList<>();
    private List<Double> volumes = new ArrayList<>();
    /**
     * typicalPrices, highs and lows are appended only inside the cci, kdj and wr blocks, so their
     * positions line up with index only when that block runs on every call.
     */
    private List<Double> typicalPrices = new ArrayList<>();
    private List<Double> highs = new ArrayList<>();
    private List<Double> lows = new ArrayList<>();

    private double ma5 = 0.0;//最近5日收盘价平均值
    private double ma10 = 0.0;//最近10日收盘价平均值
    private double ma20 = 0.0;//最近20日收盘价平均值
    private double ma60 = 0.0;//最近60日收盘价平均值
    private double mavol5 = 0.0;//5日成交量均值
    private double mavol10 = 0.0;//10日成交量均值
    /**
     * The sumMa and sumMavol values are only exported in joTmp; they are recomputed from the lists
     * on each call, not read back.
     */
    private double sumMa4 = 0.0;//最近4日收盘价之和
    private double sumMa9 = 0.0;//最近9日收盘价之和
    private double sumMa19 = 0.0;//最近19日收盘价之和
    private double sumMa59 = 0.0;//最近59日收盘价之和
    private double sumMavol4 = 0.0;//最近4日成交量之和
    private double sumMavol9 = 0.0;//最近9日成交量之和

    /**
     * Both EMAs and DEA keep their unrounded values between calls; only the values handed out are
     * rounded.
     */
    private double emaShort = 0.0;//MACD短期ema 默认12
    private double emaLong = 0.0;//MACD长期ema 默认26
    private double prevEmaShort = 0.0;//前一日的emaShort
    private double prevEmaLong = 0.0;//前一日的emaLong
    private double macdDiff = 0.0;//差离值DIFF
    private double dea = 0.0;//dea
    private double prevDea = 0.0;
    private double macdBar = 0.0;//MACD柱状线

    private double close = 0.0;//收盘价
    private double volume = 0.0;//成交量
    /**
     * The K-suffixed extremes cover the full KDJ period, while the N-suffixed ones cover one bar
     * fewer and are the ones exported.
     */
    private double llvK = 0.0;//最近9日（默认）最低价
    private double hhvK = 0.0;//最近9日（默认）最高价
    private double llvN = 0.0;//最近N-1日（默认9）最低价
    private double hhvN = 0.0;//最近N-1日（默认9）最高价
    private double rsvK = 0.0;//RSV值
    private double kValue = 0.0;//K值
    private double dValue = 0.0;//D值
    private double jValue = 0.0;//J值
    private double prevK = 0.0;//前一日的K值
    private double prevD = 0.0;//前一日的D值
    /**
     * Updated at the very end of computeIndicators; on the first call it is still 0.0, which the
     * rsi, obv and psy blocks compare against.
     */
    private double prevClose = 0.0;//前一日的收盘价

    private double rsi1 = 0.0;
    private double rsi2 = 0.0;
    private double rsi3 = 0.0;
    private double upMove = 0.0;//当日上涨幅度
    private double absMove = 0.0;//当日上涨/下跌幅度
    private double smaUp1 = 0.0;//最近6日（默认）上涨幅度的移动平均
    private double smaUp2 = 0.0;//最近12日（默认）上涨幅度的移动平均
    private double smaUp3 = 0.0;//最近24日（默认）上涨幅度的移动平均
    private double prevSmaUp1 = 0.0;
    private double prevSmaUp2 = 0.0;
    private double prevSmaUp3 = 0.0;
    private double smaAbs1 = 0.0;//最近6日（默认）上涨/下跌幅度的移动平均
    private double smaAbs2 = 0.0;
    private double smaAbs3 = 0.0;
    private double prevSmaAbs1 = 0.0;
    private double prevSmaAbs2 = 0.0;
    private double prevSmaAbs3 = 0.0;

    private double high = 0.0;//当日最高价
    private double low = 0.0;//当日最低价
    private double typicalPrice = 0.0;//(收+高+低)/3
    private double cci = 0.0;//CCI值
    private double cciMean = 0.0;//当日typicalPrice的MA14
    private double cciSum = 0.0;//最近14日typicalPrice之和
    private double cciMeanDev = 0.0;//平均绝对偏差

    private double bias1 = 0.0;//6日（默认）乖离率
    private double bias2 = 0.0;//12日（默认）乖离率
    private double bias3 = 0.0;//24日（默认）乖离率
    private double biasSum5 = 0.0;//最近5日收盘价之和
    private double biasSum11 = 0.0;//最近11日收盘价之和
    private double biasSum23 = 0.0;//最近23日收盘价之和

    private float psy1 = 0f;//PSY = N天内上涨的天数/N * 100%
    private int upFlag = 0;//涨跌标志 1:涨 0:跌
    private int psyCount = 0;// 最近（默认）12日上涨天数
    private float psyAvg = 0f;// PSY的6日均值MAPSY
    private float sumPsy = 0f;// 最近（默认）6日PSY之和

    private double roc = 0.0;//ROC:收盘价涨跌百分比
    /**
     * After a roc call this holds the close rocPeriod-1 bars back, exported as "refClose12".
     */
    private double refClose = 0.0;//12日前的收盘价(默认)
    private double rocAvg = 0.0;//ROC的6日均值MAROC
    private double sumRoc = 0.0;//最近（默认）6日ROC之和

    private double vr = 0.0;
    private double vrAvg = 0.0;
    private double sumVr = 0.0;//最近（默认）6日VR之和

    /**
     * Cumulative OBV up to the previous bar; each new bar adds its signed volume to it.
     */
    private double prevObvSum = 0.0;//截止昨日的obv总和
    private double obv = 0.0;//obv
    private double obvAvg = 0.0;//最近30日（默认）obv的均值
    private double sumObv = 0.0;//最近30日(默认)obv之和

    /**
     * Locale.ROOT symbols make the decimal separator '.', which Double.parseDouble and
     * Float.parseFloat accept whatever the default locale is. With no integer digit in the
     * pattern, 0.5 formats as ".5", which still parses.
     */
    private DecimalFormat twoDecimals = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private DecimalFormat threeDecimals = new DecimalFormat(".###", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * One container object holding each indicator's sub-object; the sub-objects are reused too, so
     * each call overwrites their keys in place.
     */
    private JSONObject joTmp = new JSONObject();
    private JSONObject maJson = new JSONObject();
    private JSONObject macdJson = new JSONObject();
    private JSONObject cciJson = new JSONObject();
    private JSONObject biasJson = new JSONObject();
    private JSONObject kdjJson = new JSONObject();
    private JSONObject rsiJson = new JSONObject();
    private JSONObject bollJson = new JSONObject();
    private JSONObject obvJson = new JSONObject();
    private JSONObject psyJson = new JSONObject();
    private JSONObject rocJson = new JSONObject();
    private JSONObject wrJson = new JSONObject();
    private JSONObject vrJson = new JSONObject();

    /**
     * Once index reaches 29 this keeps the latest 29 OBV values between calls. Element 0 is
     * subtracted from sumObv just before dropFirst is applied, so the array and the sum describe
     * the same window.
     */
    private JSONArray obvHistory = new JSONArray();//以往多天的obv值，默认为0
    private JSONArray psyHistory = new JSONArray();//以往多天的psy值，默认为0
    /**
     * Holds at most 11 up/down flags between calls once the PSY window has filled, matching
     * psyCount.
     */
    private JSONArray psyFlags = new JSONArray();// 最近12日的涨跌标志 1：涨 0：跌
    private JSONArray rocHistory = new JSONArray();//以往多天的roc值，默认为0
    private JSONArray vrHistory = new JSONArray();

    /**
     * Runs one step of every selected indicator for the bar already stored in the fields, and
     * builds a fresh StockIndicator per indicator. It updates the shared JSON objects and returns
     * the shared results map.
     */
    private HashMap<String, Object> computeIndicators() throws JSONException {
        closes.add(close);
        volumes.add(volume);
        StockIndicator maIndicator;
        StockIndicator macdIndicator;
        StockIndicator bollIndicator;
        StockIndicator cciIndicator;
        StockIndicator biasIndicator;
        StockIndicator kdjIndicator;
        StockIndicator rsiIndicator;
        StockIndicator obvIndicator;
        StockIndicator psyIndicator;
        StockIndicator rocIndicator;
        StockIndicator wrIndicator;
        StockIndicator vrIndicator;

        //计算ma指标
        // 如果总共不够n天的数据，ma值为0，只记录最近天之和
        // 否则取最近n天计算ma值
        if (index < 4) {//前4天
            // Fewer than 5 closes so far: MA5 and MAVOL5 stay 0 and the sums cover every bar
            // available, at most 4.
            ma5 = 0.0;
            mavol5 = 0.0;
            double sum = 0.0;
            double sumVol = 0.0;
            for (int i = 0; i <= index; i++) {
                sum += closes.get(i);
                sumVol += volumes.get(i);
            }
            sumMa4 = sum;//前4天收盘价之和（包括当天）
            sumMavol4 = sumVol;//前4天成交量之和(包括当天)
        } else {
            // Window of the 5 latest bars, index-4..index; for index 7 it sums closes 3..7, ma5 is
            // that sum over 5, and sumMa4 then covers closes 4..7.
            int i = index - 4;
            double sum = 0.0;
            double sumVol = 0.0;
            for (; i <= index; i++) {
                sum += closes.get(i);
                sumVol += volumes.get(i);
            }
            ma5 = sum / 5;
            mavol5 = sumVol / 5;
            // Dropping the oldest bar leaves the 4 latest closes including today.
            sumMa4 = sum - closes.get(index - 4);// ma前4日收盘价之和
            sumMavol4 = sumVol - volumes.get(index - 4);//mavol前4日成交量之和
        }
        // Same scheme as MA5 with a 10-bar window, index-9..index.
        if (index < 9) {//前9天
            ma10 = 0.0;
            mavol10 = 0.0;
            double sum = 0.0;
            double sumVol = 0.0;
            for (int i = 0; i <= index; i++) {
                sum += closes.get(i);
                sumVol += volumes.get(i);
            }
            sumMa9 = sum;
            sumMavol9 = sumVol;
        } else {
            int i = index - 9;
            double sum = 0.0;
            double sumVol = 0.0;
            for (; i <= index; i++) {
                sum += closes.get(i);
                sumVol += volumes.get(i);
            }
            ma10 = sum / 10;
            mavol10 = sumVol / 10;
            sumMa9 = sum - closes.get(index - 9);//ma前9日收盘价之和
            sumMavol9 = sumVol - volumes.get(index - 9);//mavol前9日成交量之和
        }
        // Same scheme with a 20-bar window, index-19..index.
        if (index < 19) {//前19天
            ma20 = 0.0;
            double sum = 0.0;
            for (int i = 0; i <= index; i++) {
                sum += closes.get(i);
            }
            sumMa19 = sum;
        } else {
            int i = index - 19;
            double sum = 0.0;
            for (; i <= index; i++) {
                sum += closes.get(i);
            }
            ma20 = sum / 20;
            sumMa19 = sum - closes.get(index - 19);//ma前19日收盘价之和
        }
        // Same scheme with a 60-bar window, index-59..index.
        if (index < 59) {//前59天
            ma60 = 0.0;
            double sum = 0.0;
            for (int i = 0; i <= index; i++) {
                sum += closes.get(i);
            }
            sumMa59 = sum;
        } else {
            int i = index - 59;
            double sum = 0.0;
            for (; i <= index; i++) {
                sum += closes.get(i);
            }
            ma60 = sum / 60;
            sumMa59 = sum - closes.get(index - 59);//ma前59日收盘价之和
        }
        // Rounds to three decimals by formatting and reparsing; 10.12349 becomes 10.123.
        ma5 = Double.parseDouble(threeDecimals.format(ma5));
        mavol5 = Double.parseDouble(threeDecimals.format(mavol5));
        ma10 = Double.parseDouble(threeDecimals.format(ma10));
        mavol10 = Double.parseDouble(threeDecimals.format(mavol10));
        ma20 = Double.parseDouble(threeDecimals.format(ma20));
        ma60 = Double.parseDouble(threeDecimals.format(ma60));
        sumMa4 = Double.parseDouble(threeDecimals.format(sumMa4));
        sumMavol4 = Double.parseDouble(threeDecimals.format(sumMavol4));
        sumMa9 = Double.parseDouble(threeDecimals.format(sumMa9));
        sumMavol9 = Double.parseDouble(threeDecimals.format(sumMavol9));
        sumMa19 = Double.parseDouble(threeDecimals.format(sumMa19));
        sumMa59 = Double.parseDouble(threeDecimals.format(sumMa59));

        // Built on every call and put into results at the end, whatever indicatorType is.
        maIndicator = new StockIndicator();
        maIndicator.setDatetime(datetime);
        maIndicator.setMa5(ma5);
        maIndicator.setMa10(ma10);
        maIndicator.setMa20(ma20);
        maIndicator.setMa60(ma60);
        maIndicator.setMavol5(mavol5);
        maIndicator.setMavol10(mavol10);
        maJson.put("sumMa4", sumMa4);
        maJson.put("sumMa9", sumMa9);
        maJson.put("sumMa19", sumMa19);
        maJson.put("sumMa59", sumMa59);
        maJson.put("sumMavol4", sumMavol4);
        maJson.put("sumMavol9", sumMavol9);
        joTmp.put("ma", maJson);

        if ("macd".equals(indicatorType)) {
            // The first bar seeds both EMAs with the close and reports zeros. emaShort and emaLong
            // are not assigned here, so macdJson gets their earlier values, 0.0 on a fresh
            // instance.
            if (index == 0) {
                macdDiff = 0.0;
                dea = 0.0;
                macdBar = 0.0;
                prevEmaShort = close;//当前短期ema
                prevEmaLong = close;//当前长期ema
            } else {
                // EMA12 with weight 2/13; with prevEmaShort 10 and close 11.3 it gives (22.6 +
                // 110) / 13 = 10.2.
                emaShort = (2 * close + 11 * prevEmaShort) / 13; // 计算当日的emaShort(短期未指定)
                prevEmaShort = emaShort; // 记录下当日的emaShort值
                // EMA26 with weight 2/27, using the same recurrence as the short EMA.
                emaLong = (2 * close + 25 * prevEmaLong) / 27; //计算当日的emaLong(长期未指定)、
                prevEmaLong = emaLong;

                macdDiff = emaShort - emaLong; // DIFF
                // DEA is an EMA of DIFF with weight 2/10. prevDea takes the unrounded value before
                // the rounding below, so the recurrence keeps full precision.
                dea = (2.0 * macdDiff + 8 * prevDea) / 10; //默认9
                prevDea = dea;// 记录下当日的DEA
                // With DIFF 0.5 and DEA 0.3 the bar value is (0.5 - 0.3) * 2 = 0.4.
                macdBar = (macdDiff - dea) * 2; //当日柱状值=(当日的DIFF-当日的DEA)*2

                macdDiff = Double.parseDouble(threeDecimals.format(macdDiff));
                dea = Double.parseDouble(threeDecimals.format(dea));
                macdBar = Double.parseDouble(threeDecimals.format(macdBar));
            }
            macdIndicator = new StockIndicator();
            macdIndicator.setDatetime(datetime);
            macdIndicator.setIndic1(macdDiff);
            macdIndicator.setIndic2(dea);
            macdIndicator.setIndic3(macdBar);

            macdJson.put("emaShort", emaShort);
            macdJson.put("emaLong", emaLong);
            macdJson.put("dea", dea);
            joTmp.put("macd", macdJson);

            results.put("macd", macdIndicator);
        }

        if (indicatorType.equals("cci")) {
            cciTypicals = new JSONArray();
            // Typical price is the plain mean of close, high and low.
            typicalPrice = (close + high + low) / 3;
            typicalPrices.add(typicalPrice);//最近N日的typicalPrice
            // Fewer than 14 typical prices: CCI stays 0 and the exported list holds every typical
            // price so far.
            if (index < 13) {//前13天
                cci = 0.0;
                for (int i = 0; i <= index; i++) {
                    cciTypicals.put(typicalPrices.get(i));
                }
            } else {
                // Sums the 14 latest typical prices, index-13..index, to get the mean. cciSum is
                // then reused to accumulate absolute deviations and reset to 0, so the next call
                // starts clean.
                for (int i = index - 13; i <= index; i++) {
                    cciTypicals.put(typicalPrices.get(i));
                    cciSum += typicalPrices.get(i);
                }
                // The exported list gets dropFirst applied after being filled with the 14-bar
                // window.
                cciTypicals = JsonArrayUtil.dropFirst(cciTypicals);
                cciMean = cciSum / 14;
                cciSum = 0.0;
                for (int i = index - 13; i <= index; i++) {
                    cciSum += Math.abs(typicalPrices.get(i) - cciMean);
                }
                cciMeanDev = cciSum / 14;
                // A mean deviation of 0 happens when all 14 typical prices are equal; CCI is then
                // reported as 0 instead of dividing by zero.
                if (cciMeanDev == 0.0) {
                    cci = 0.0;
                } else {
                    // Uses the 0.015 scaling constant; typical 105, mean 100 and mean deviation 5
                    // give 5 / 0.075 = 66.67.
                    cci = (typicalPrice - cciMean) / (0.015 * cciMeanDev);
                }
                cciSum = 0.0;
            }
            cciIndicator = new StockIndicator();
            cciIndicator.setDatetime(datetime);
            cciIndicator.setIndic1(cci);
            cciJson.put("typ", cciTypicals);
            joTmp.put("cci", cciJson);

            results.put("cci", cciIndicator);
        }

        if ("bias".equals(indicatorType)) {
            // BIAS=(收盘价-MA(N))÷MA(N)*100
            if (index < 5) {//前5天
                // Fewer than 6 closes: BIAS1 is 0 and biasSum5 is the sum of all closes so far.
                bias1 = 0.0;
                double sum = 0.0;
                for (int i = 0; i <= index; i++) {
                    sum += closes.get(i);
                }
                biasSum5 = sum;
            } else {
                // Six-bar window, index-5..index. Closes summing 60 with today's close 11 give
                // mean 10 and BIAS1 = (11 - 10) / 10 * 100 = 10.
                int i = index - 5;
                double sum = 0.0;
                for (; i <= index; i++) {
                    sum += closes.get(i);
                }
                // When the window sum is 0 the division is skipped and bias1 keeps its value from
                // the previous call.
                if (sum != 0.0) {
                    bias1 = (close - sum / 6) / (sum / 6) * 100;
                }
                // Leaves the 5 latest closes, exported as "sum5".
                biasSum5 = sum - closes.get(index - 5);//BIAS前5日收盘价之和
            }
            // Same scheme as BIAS1 with a 12-bar window, index-11..index.
            if (index < 11) {//前11天
                bias2 = 0.0;
                double sum = 0.0;
                for (int i = 0; i <= index; i++) {
                    sum += closes.get(i);
                }
                biasSum11 = sum;
            } else {
                int i = index - 11;
                double sum = 0.0;
                for (; i <= index; i++) {
                    sum += closes.get(i);
                }
                if (sum != 0.0) {
                    bias2 = (close - sum / 12) / (sum / 12) * 100;
                }
                biasSum11 = sum - closes.get(index - 11);//BIAS前11日收盘价之和
            }
            // Same scheme with a 24-bar window, index-23..index.
            if (index < 23) {//前23天
                bias3 = 0.0;
                double sum = 0.0;
                for (int i = 0; i <= index; i++) {
                    sum += closes.get(i);
                }
                biasSum23 = sum;
            } else {
                int i = index - 23;
                double sum = 0.0;
                for (; i <= index; i++) {
                    sum += closes.get(i);
                }
                if (sum != 0.0) {
                    bias3 = (close - sum / 24) / (sum / 24) * 100;
                }
                biasSum23 = sum - closes.get(index - 23);//BIAS前23日收盘价之和
            }

            biasIndicator = new StockIndicator();
            biasIndicator.setDatetime(datetime);
            biasIndicator.setIndic1(bias1);
            biasIndicator.setIndic2(bias2);
            biasIndicator.setIndic3(bias3);
            biasJson.put("sum5", biasSum5);
            biasJson.put("sum11", biasSum11);
            biasJson.put("sum23", biasSum23);
            joTmp.put("bias", biasJson);

            results.put("bias", biasIndicator);
        }


        if ("kdj".equals(indicatorType)) {
            lowHistory = new JSONArray();//最近N日的低价
            highHistory = new JSONArray();//最近N日的高价
            // 每日最低价lowHistory[], 最高价highHistory[]
            highs.add(high);//最近N日的高价
            lows.add(low);//最近N日的低价
            // RSV(n)=[C−L(n)]÷[H(n)−L(n)]×100
            // K(n)=K(n-1)×2/3 + RSV(n)/3
            // D(n)=D(n-1)×2/3 + K(n)/3
            // J(n)=3K(n)−2D(n)
            if (index < 1) {//前1天
                // First bar: both extremes come from that bar alone. With low 10, high 15 and
                // close 12, RSV is (12 - 10) / (15 - 10) * 100 = 40.
                llvK = lows.get(0);
                hhvK = highs.get(0);
                for (int i = 0; i <= index; i++) {
                    llvK = llvK < lows.get(i) ? llvK : lows.get(i);
                    hhvK = hhvK > highs.get(i) ? hhvK : highs.get(i);
                    lowHistory.put(lows.get(i));
                    highHistory.put(highs.get(i));
                }
                llvN = llvK;
                hhvN = hhvK;
                // A bar whose high equals its low would divide by zero, so RSV is set to 0.
                if (hhvK == llvK) {
                    rsvK = 0.0;
                } else {
                    rsvK = (close - llvK) / (hhvK - llvK) * 100.0;
                }
            } else {
                // Scans from max(1, index-7) to index, up to 8 bars, giving the N-1 extremes and
                // the exported histories. For index 10 that is bars 3..10.
                llvN = lows.get(index);
                hhvN = highs.get(index);
                for (int i =  ((index - (kdjPeriod - 2)) < 1 ? 1 : index - (kdjPeriod - 2)); i <= index; i++) {
                    llvN = llvN < lows.get(i) ? llvN : lows.get(i);
                    hhvN = hhvN > highs.get(i) ? hhvN : highs.get(i);
                    lowHistory.put(lows.get(i));
                    highHistory.put(highs.get(i));
                }
                // Folds in bar index-8, or bar 0 while fewer bars exist, to get the full 9-bar
                // extremes. For index 10 the range becomes bars 2..10, and for index 3 it is bars
                // 0..3.
                int i = (index - (kdjPeriod - 1)) < 0 ? 0 : (index - (kdjPeriod - 1));
                llvK = llvN < lows.get(i) ? llvN : lows.get(i);
                hhvK = hhvN > highs.get(i) ? hhvN : highs.get(i);

                if (hhvK == llvK) {
                    rsvK = 0.0;
                } else {
                    rsvK = (close - llvK) / (hhvK - llvK) * 100.0;
                }
            }

            if (index < 1) {
                kSmooth = index + 1;
                dSmooth = kSmooth;
            } else {
                kSmooth = 3;
                dSmooth = 3;
            }

            // K = (RSV + 2 * prevK) / 3 after the first bar; prevK 50 and RSV 80 give K = 60.
            kValue = (1.0 * rsvK + (kSmooth - 1) * prevK) / kSmooth;
            // Values within 0.00001 of zero are snapped to exactly 0.0; the same is done for D.
            if ((kValue > 0 && kValue < 0.00001) || (kValue < 0 && kValue > -0.00001)) {
                kValue = 0.0;
            }
            // With K 60 and prevD 50, D = (60 + 100) / 3 = 53.33, and J below becomes 3 * 60 - 2 *
            // 53.33 = 73.33.
            dValue = (1.0 * kValue + (dSmooth - 1) * prevD) / dSmooth;
            if ((dValue > 0 && dValue < 0.00001) || (dValue < 0 && dValue > -0.00001)) {
                dValue = 0.0;
            }
            jValue = 3 * kValue - 2 * dValue;
            // prevK and prevD carry the unrounded K and D into the next call's recurrence.
            prevK = kValue;
            prevD = dValue;

            kdjIndicator = new StockIndicator();
            kdjIndicator.setDatetime(datetime);
            kdjIndicator.setIndic1(kValue);
            kdjIndicator.setIndic2(dValue);
            kdjIndicator.setIndic3(jValue);
            // The exported hhv and llv are the 8-bar N-1 extremes, not the 9-bar ones used for
            // RSV.
            kdjJson.put("hhv", hhvN);
            kdjJson.put("llv", llvN);
            kdjJson.put("hhvs", highHistory);
            kdjJson.put("llvs", lowHistory);
            kdjJson.put("k", kValue);
            kdjJson.put("d", dValue);
            joTmp.put("kdj", kdjJson);

            results.put("kdj", kdjIndicator);
        }

        //最近6天RSI均值(υRSI1): (SMA(MAX(C−LC ,0),6,1)÷SMA(ABS(C−LC),6,1))×100%,其中LC为前一天收盘价。
        //SMA有三个参数，SMA(N,M,S)，表示移动平均算法，M表示数据的权重占比，S表示以往数据参考的加权。计算方式为：
        //Y=(M/S)×Xi+(1−M/S)×Y',
        //其中Y'表示以往数据的移动平均值,N表示时间周期
        //默认最近12天： RSI2: (SMA(MAX(C−LC,0),12,1)÷SMA(ABS(C−LC),12,1))×100%
        //24日的RSI3： (SMA(MAX(C−LC,0),24,1)÷SMA(ABS(C−LC),24,1))×100%
        if ("rsi".equals(indicatorType)) {
            // upMove keeps only a rise and absMove the size of any move. prevClose 10 and close
            // 9.5 give upMove 0 and absMove 0.5.
            upMove = (close - prevClose) > 0 ? (close - prevClose) : 0.0;
            absMove = (close - prevClose) > 0 ? (close - prevClose) : (prevClose - close);
            // The first bar has no previous close, so all three RSI values are 0 and the smoothed
            // averages are left untouched.
            if (index < 1) {// 前一天，没有上一天的smaUP1和smaABS1值
                rsi1 = 0.0;
            } else {
                // SMA(N,1): new = (x + (N-1) * prev) / N. With prev up 0.3, prev abs 0.6 and
                // today's move +0.9, smaUp1 = 2.4 / 6 = 0.4, smaAbs1 = 3.9 / 6 = 0.65, and RSI1 =
                // 61.54.
                smaUp1 = (1.0 * upMove + (rsiShort - 1) * prevSmaUp1) / rsiShort;
                smaAbs1 = (1.0 * absMove + (rsiShort - 1) * prevSmaAbs1) / rsiShort;
                // A run of unchanged closes leaves the smoothed absolute move at 0, so RSI is
                // reported as 0.
                if (smaAbs1 == 0.0) {
                    rsi1 = 0.0;
                } else {
                    rsi1 = smaUp1 / smaAbs1 * 100.0;
                }
                prevSmaUp1 = smaUp1;
                prevSmaAbs1 = smaAbs1;
            }

            if (index < 1) {
                rsi2 = 0.0;
            } else {
                // Same recurrence with the 12-bar weight.
                smaUp2 = (1.0 * upMove + (rsiMid - 1) * prevSmaUp2) / rsiMid;
                smaAbs2 = (1.0 * absMove + (rsiMid - 1) * prevSmaAbs2) / rsiMid;
                if (smaAbs2 == 0.0) {
                    rsi2 = 0.0;
                } else {
                    rsi2 = smaUp2 / smaAbs2 * 100.0;
                }
                prevSmaUp2 = smaUp2;
                prevSmaAbs2 = smaAbs2;
            }

            if (index < 1) {
                rsi3 = 0.0;
            } else {
                // Same recurrence with the 24-bar weight.
                smaUp3 = (1.0 * upMove + (rsiLong - 1) * prevSmaUp3) / rsiLong;
                smaAbs3 = (1.0 * absMove + (rsiLong - 1) * prevSmaAbs3) / rsiLong;
                if (smaAbs3 == 0.0) {
                    rsi3 = 0.0;
                } else {
                    rsi3 = smaUp3 / smaAbs3 * 100.0;
                }
                prevSmaUp3 = smaUp3;
                prevSmaAbs3 = smaAbs3;
            }

            rsiIndicator = new StockIndicator();
            rsiIndicator.setDatetime(datetime);
            rsiIndicator.setIndic1(rsi1);
            rsiIndicator.setIndic2(rsi2);
            rsiIndicator.setIndic3(rsi3);
            // Exported under "smaMax" keys; on the first bar these still hold their earlier
            // values, 0.0 on a fresh instance.
            rsiJson.put("smaMax1", smaUp1);
            rsiJson.put("smaMax2", smaUp2);
            rsiJson.put("smaMax3", smaUp3);
            rsiJson.put("smaAbs1", smaAbs1);
            rsiJson.put("smaAbs2", smaAbs2);
            rsiJson.put("smaAbs3", smaAbs3);
            joTmp.put("rsi", rsiJson);

            results.put("rsi", rsiIndicator);
        }

        //计算obv指标
        if ("obv".equals(indicatorType)) {
            //当日OBV =若当日收盘价 较昨日收盘价：上涨:  =昨日OBV +成交量
            //                                 持平:  =昨日OBV
            //                                 下跌：  =昨日OBV -成交量
            // 昨日OBV为以往日期的累加和
            if (close > prevClose) {
                // Signed volume for the bar: plus on a rise, minus on a fall, zero when the close
                // is unchanged.
                obv = volume;
            } else if (close == prevClose) {
                obv = 0.0;
            } else {
                obv = (-1.0) * volume;
            }

            // The first bar's OBV is forced to 0 whatever its volume, since there is no earlier
            // close.
            if (index == 0) {//如果是第一天，则obv为0，没有前一日的OBV
                obv = 0.0;
            } else {
                // Running total: prevObvSum 1000 plus a rising bar with volume 200 gives OBV 1200.
                obv = obv + prevObvSum;
            }
            prevObvSum = obv;
            obvHistory.put(obv);//有多少天记录多少天的
            sumObv += obv;
            // Fewer than 30 OBV values: the average stays 0 while sumObv keeps accumulating.
            if (index < 29) {
                obvAvg = 0.0;
            } else {
                // Averages the 30 latest OBV values, then removes the oldest so sumObv covers 29
                // values, exported as "sumObv29".
                obvAvg = sumObv / 30.0;
                obvAvg = Double.parseDouble(twoDecimals.format(obvAvg));
                sumObv -= obvHistory.getDouble(0);//pop掉第一个
                obvHistory = JsonArrayUtil.dropFirst(obvHistory);
            }

            obvIndicator = new StockIndicator();
            obvIndicator.setDatetime(datetime);
            obvIndicator.setIndic1(obv);
            obvIndicator.setIndic2(obvAvg);
            obvJson.put("obv", obv);
            obvJson.put("sumObv29", sumObv);
            obvJson.put("obvs", obvHistory);
            joTmp.put("obv", obvJson);
            results.put("obv", obvIndicator);
        }

        //中轨线=N日的移动平均线(默认26)
        //上轨线=中轨线+两倍的标准差(2)
        //下轨线=中轨线－两倍的标准差(2)
        //标准差=根号((N日C[i]平方和的均值-N日C均价的平方)*N/(N-1))，N默认26，
        //C[i]表示收盘价
        //bollMid:中轨 MA26
        //bollUpper:上轨 MA26+2*stdDev
        //bollLower:下轨 MA26-2*stdDev
        //sumClose:最近25日收盘价之和
        //sumPowClose:最近25日收盘价的平方之和
        if ("boll".equals(bollType)) {
            // Needs 26 closes; the window is index-25..index and reads closes, which grows on
            // every call regardless of indicatorType.
            if (index >= 25) { //25
                int i = index - 25;
                double sum = 0.0;
                double sumSq = 0.0;
                for (; i <= index; i++) {
                    sum += closes.get(i);
                    sumSq += (closes.get(i)) * (closes.get(i));//收盘价平方和
                }
                // Mid band is the 26-bar mean, and meanOfSquares feeds the variance.
                bollMid = sum / 26.0;//MA26
                meanOfSquares = sumSq / 26.0;//收盘价平方和均值
                // sumClose and sumPowClose drop the oldest bar, leaving the 25 latest closes and
                // their squares for export.
                sumClose = sum - closes.get(index - 25);
                double oldClose = closes.get(index - 25);
                sumPowClose = sumSq - closes.get(index - 25) * oldClose;//n-1日的收盘价平方之和
                // Floating-point rounding can make the mean of squares fall at or below the
                // squared mean, which would put a negative value under the square root. stdDev is
                // then 0.
                if (meanOfSquares > (bollMid * bollMid)) {
                    // Sample standard deviation via (E[x²] - mean²) * 26/25. Thirteen closes of 9
                    // and thirteen of 11 give mean 10, meanOfSquares 101 and stdDev about 1.02, so
                    // the bands are about 12.04 and 7.96.
                    stdDev = Math.sqrt((meanOfSquares - bollMid * bollMid) * 26.0 / 25.0);
                } else {
                    stdDev = 0.0;
                }
                bollUpper = bollMid + 2 * stdDev;
                bollLower = bollMid - 2 * stdDev;
            } else {
                bollMid = 0.0;
                bollUpper = 0.0;
                bollLower = 0.0;
            }

            bollIndicator = new StockIndicator();
            bollIndicator.setDatetime(datetime);
            // The three bands travel in the MA slots: mid in ma5, upper in ma10, lower in ma20.
            bollIndicator.setMa5(bollMid);
            bollIndicator.setMa10(bollUpper);
            bollIndicator.setMa20(bollLower);
            bollJson.put("sumClose", sumClose);
            bollJson.put("sumPowClose", sumPowClose);
            joTmp.put("boll", bollJson);

            results.put("boll", bollIndicator);
        }

        //PSY=N天内上涨的天数/N *100%
        //PSY默认为12，MAPSY默认为6
        //获取最近psyPeriod天的PSY,psyAvgPeriod天的PSY的均值
        if ("psy".equals(indicatorType)) {
            // Only a strict rise counts as up, so an unchanged close counts as down. The first bar
            // compares against the initial prevClose of 0.0.
            if (close > prevClose) {
                upFlag = 1;
            } else {
                upFlag = 0;
            }
            psyFlags.put(upFlag);
            psyCount = psyCount + upFlag;
            // Until 12 flags exist PSY stays 0 while psyCount accumulates.
            if (index < (psyPeriod - 1)) {//前psyPeriod - 1天
                psy1 = 0f;
            } else {
                // Seven rises in 12 bars give PSY = 700 / 12 = 58.33. The oldest flag is then
                // removed from the count and dropped, leaving 11 flags for the next call.
                psy1 = (100f * (float)psyCount) / (float)psyPeriod;
                //移除第一个值
                psyCount = psyCount - psyFlags.getInt(0);
                psyFlags = JsonArrayUtil.dropFirst(psyFlags);
            }

            // The warm-up zeros are stored too, so the first MAPSY values average in those zeros.
            psyHistory.put(psy1);//所有多天之前的psy历史值
            sumPsy = sumPsy + psy1;
            if (index < (psyAvgPeriod - 1)) {//前psyAvgPeriod - 1天
                psyAvg = 0f;
            } else {
                // MAPSY is the mean of the 6 latest PSY values rounded to two decimals; the oldest
                // is then subtracted from sumPsy and dropped.
                psyAvg = sumPsy / (float)psyAvgPeriod;
                psyAvg = Float.parseFloat(twoDecimals.format(psyAvg));

                sumPsy = (float) (sumPsy - psyHistory.getDouble(0));
                psyHistory = JsonArrayUtil.dropFirst(psyHistory);
            }

            psyIndicator = new StockIndicator();
            psyIndicator.setDatetime(datetime);
            psyIndicator.setIndic1(psy1);
            psyIndicator.setIndic2(psyAvg);
            psyJson.put("psyCount11", psyCount);
            psyJson.put("psyCounts", psyFlags);
            psyJson.put("sumPsy", sumPsy);
            psyJson.put("psys", psyHistory);
            joTmp.put("psy", psyJson);

            results.put("psy", psyIndicator);
        }

        if ("roc".equals(indicatorType)) {//12
            // ROC needs the close rocPeriod bars back, so the first 12 bars report 0.
            if (index < rocPeriod) {//前rocPeriod天
                roc = 0.0;
            } else {
                refClose = closes.get(index - rocPeriod);//rocPeriod天前的收盘价
                if (refClose == 0.0) {
                    roc = 0.0;
                } else {
                    // Close 110 against a reference close of 100 gives ROC = 100 * 10 / 100 = 10.
                    roc = (100.0 * (close - refClose)) / refClose;
                }
                // Leaves refClose on the close 11 bars back, for export only; the next ROC reads
                // the list again.
                refClose = closes.get(index - rocPeriod + 1);//序列前进一个，保持当前需要的值始终是第一个
            }
            rocHistory.put(roc);//记录多天之前的roc
            sumRoc = sumRoc + roc;
            // MAROC is the mean of the 6 latest ROC values including warm-up zeros. It is parsed
            // through Float, so the stored double carries float precision.
            if (index < (rocAvgPeriod - 1)) {//count < rocAvgPeriod下不进行计算
                rocAvg = 0.0;
            } else {
                rocAvg = sumRoc / (double)rocAvgPeriod;
                rocAvg = Float.parseFloat(twoDecimals.format(rocAvg));
                sumRoc = sumRoc - rocHistory.getDouble(0);
                rocHistory = JsonArrayUtil.dropFirst(rocHistory);
            }

            rocIndicator = new StockIndicator();
            rocIndicator.setDatetime(datetime);
            rocIndicator.setIndic1(roc);
            rocIndicator.setIndic2(rocAvg);
            rocJson.put("refClose12", refClose);
            rocJson.put("sumRoc", sumRoc);
            rocJson.put("rocs", rocHistory);
            joTmp.put("roc", rocJson);

            results.put("roc", rocIndicator);
        }

        //N日威廉指标(WR)
        //WR:N日当日的WR值；
        //WRM:M日当日的WR值
        //HHV(M)指M日当日的最高价,LLV(M)指M日当日的最低价,N，M默认10，6。
        //highWindow1/2, lowWindow1/2存放最近多天的highs,lows
        if ("wr".equals(indicatorType)) {//10，6
            // highs and lows are appended here on each wr call and read back by index.
            highs.add(high);//最近多天的高价
            lows.add(low);//最近多天的低价
            lowWindow1 = new JSONArray();
            highWindow1 = new JSONArray();
            lowWindow2 = new JSONArray();
            highWindow2 = new JSONArray();
            // Fewer than 10 bars: extremes over all bars so far, and the N-1 extremes exported
            // equal the full ones.
            if (index < wrPeriod1 - 1) {//前wrPeriod1 - 1天
                lowMin1 = lows.get(0);
                highMax1 = highs.get(0);
                for (int i = 0; i <= index; i++) {
                    lowMin1 = lowMin1 < lows.get(i) ? lowMin1 : lows.get(i);
                    highMax1 = highMax1 > highs.get(i) ? highMax1 : highs.get(i);
                    lowWindow1.put(lows.get(i));//记录窗口内最低价
                    highWindow1.put(highs.get(i));//记录窗口内最高价
                }
                lowMinLast1 = lowMin1;//N-1日
                highMaxLast1 = highMax1;//N-1日
                if (highMax1 == lowMin1) {//N日
                    williams1 = 0.0;
                } else {
                    // WR = 100 * (HHV - close) / (HHV - LLV); high 20, low 10 and close 12 give
                    // 80.
                    williams1 = (100.0 * (highMax1 - close)) / (highMax1 - lowMin1);
                }
            } else {
                lowMinLast1 = lows.get(index);
                highMaxLast1 = highs.get(index);
                // Scans the 9 latest bars, index-8..index, for the exported N-1 extremes. Bar
                // index-9 is folded in next to make the 10-bar range; for index 9 these are bars
                // 1..9, then bar 0.
                for (int i =  (index - (wrPeriod1 - 2)); i <= index; i++) {
                    lowMinLast1 = lowMinLast1 < lows.get(i) ? lowMinLast1 : lows.get(i);
                    highMaxLast1 = highMaxLast1 > highs.get(i) ? highMaxLast1 : highs.get(i);
                    lowWindow1.put(lows.get(i));//记录窗口内最低价
                    highWindow1.put(highs.get(i));//记录窗口内最高价
                }
                lowMin1 = lowMinLast1 < lows.get(index - (wrPeriod1 - 1)) ? lowMinLast1 : lows.get(index - (wrPeriod1 - 1));
                highMax1 = highMaxLast1 > highs.get(index - (wrPeriod1 - 1)) ? highMaxLast1 : highs.get(index - (wrPeriod1 - 1));

                if (highMax1 == lowMin1) {
                    williams1 = 0.0;
                } else {
                    williams1 = (100.0 * (highMax1 - close)) / (highMax1 - lowMin1);
                }
            }

            // Same scheme for the 6-bar WR: all bars while fewer than 6 exist.
            if (index < wrPeriod2 - 1) {//前wrPeriod2 - 1天
                lowMin2 = lows.get(0);
                highMax2 = highs.get(0);
                for (int i = 0; i <= index; i++) {
                    lowMin2 = lowMin2 < lows.get(i) ? lowMin2 : lows.get(i);
                    highMax2 = highMax2 > highs.get(i) ? highMax2 : highs.get(i);
                    lowWindow2.put(lows.get(i));//记录窗口内最低价
                    highWindow2.put(highs.get(i));//记录窗口内最高价
                }
                lowMinLast2 = lowMin2;//N-1日
                highMaxLast2 = highMax2;//N-1日
                if (highMax2 == lowMin2) {
                    williams2 = 0.0;
                } else {
                    williams2 = (100 * (highMax2 - close)) / (highMax2 - lowMin2);
                }
            } else {
                lowMinLast2 = lows.get(index);
                highMaxLast2 = highs.get(index);
                // Scans the 5 latest bars, index-4..index, then folds in bar index-5 to make the
                // 6-bar range.
                for (int i =  (index - (wrPeriod2 - 2)); i <= index; i++) {
                    lowMinLast2 = lowMinLast2 < lows.get(i) ? lowMinLast2 : lows.get(i);
                    highMaxLast2 = highMaxLast2 > highs.get(i) ? highMaxLast2 : highs.get(i);
                    lowWindow2.put(lows.get(i));//记录窗口内最低价
                    highWindow2.put(highs.get(i));//记录窗口内最高价
                }
                lowMin2 = lowMinLast2 < lows.get(index - (wrPeriod2 - 1)) ? lowMinLast2 : lows.get(index - (wrPeriod2 - 1));
                highMax2 = highMaxLast2 > highs.get(index - (wrPeriod2 - 1)) ? highMaxLast2 : highs.get(index - (wrPeriod2 - 1));

                if (highMax2 == lowMin2) {
                    williams2 = 0.0;
                } else {
                    williams2 = (100 * (highMax2 - close)) / (highMax2 - lowMin2);
                }
            }

            wrIndicator = new StockIndicator();
            wrIndicator.setDatetime(datetime);
            wrIndicator.setIndic1(williams1);
            wrIndicator.setIndic2(williams2);
            wrJson.put("llv", lowMinLast1);
            wrJson.put("hhv", highMaxLast1);
            wrJson.put("llv2", lowMinLast2);
            wrJson.put("hhv2", highMaxLast2);
            wrJson.put("llvs",lowWindow1);
            wrJson.put("hhvs", highWindow1);
            wrJson.put("llvs2", lowWindow2);
            wrJson.put("hhvs2", highWindow2);
            joTmp.put("wr", wrJson);

            results.put("wr", wrIndicator);
        }

        //成交量比率(VR)
        // VR=(AVS+1/2*CVS)/(BVS+1/2*CVS)*100
        // AVS:N日内股价上涨日的成交量总和
        // BVS:N日内股价下跌日的成交量总和
        // CVS:N日内股价不涨不跌时的成交量总和
        // MAVR:VR的M日均值
        if ("vr".equals(indicatorType)) {//24,6
            double AVS;//N日内股价上涨日的成交量总和
            double BVS;//N日内股价下跌日的成交量总和
            // Fewer than 25 bars: compares each bar from 1 to index with the close before it. Bar
            // 0 has no earlier close and is skipped.
            if (index < vrPeriod) {//前vrPeriod天
                AVS = BVS = 0.0;
                for (int i = 1; i <= index; i++) {
                    if (closes.get(i) > closes.get(i - 1)) {//涨：当日的成交量加上AVS
                        AVS = AVS + volumes.get(i);
                    } else if (closes.get(i) < closes.get(i - 1)) {//跌：当日的成交量加上BVS
                        BVS = BVS + volumes.get(i);
                    } else {//持平日成交量各有一半计入上涨日与下跌日
                        AVS = AVS + volumes.get(i)/2.0;
                        BVS = BVS + volumes.get(i)/2.0;
                    }
                }
                // Up-volume 3000 against down-volume 2000 gives VR = 150; a zero down-volume
                // reports 0.
                vr = BVS == 0.0 ? 0.0 : 100.0 * AVS/BVS;
            } else {//取最近的vrPeriod天数据
                // Window of the 24 latest bars, index-23..index. Each bar is compared with its
                // previous close, which exists because index is at least 24 here.
                int i = index - vrPeriod + 1;
                AVS = BVS = 0.0;
                for (; i <= index; i++) {
                    if (closes.get(i) > closes.get(i - 1)) {
                        AVS = AVS + volumes.get(i);
                    } else if (closes.get(i) < closes.get(i - 1)) {
                        BVS = BVS + volumes.get(i);
                    } else {//持平日成交量各有一半计入上涨日与下跌日
                        AVS = AVS + volumes.get(i)/2.0;
                        BVS = BVS + volumes.get(i)/2.0;
                    }
                }
                vr = BVS == 0.0 ? 0.0 : 100.0 * AVS / BVS;

                // After VR is computed, the oldest bar's contribution is removed, so the exported
                // "sum1" and "sum2" cover the 23 latest bars.
                if (closes.get(index - vrPeriod + 1) > closes.get(index - vrPeriod)) {//将序列前进一个，第一个不会参与接下来的计算
                    AVS = AVS - volumes.get(index - vrPeriod + 1);
                } else if (closes.get(index - vrPeriod + 1) < closes.get(index - vrPeriod)) {//将序列前进一个，第一个不会参与接下来的计算
                    BVS = BVS - volumes.get(index - vrPeriod + 1);
                } else {
                    AVS = AVS - volumes.get(index - vrPeriod + 1)/2.0;
                    BVS = BVS - volumes.get(index - vrPeriod + 1)/2.0;
                }
            }
            vrHistory.put(vr);
            sumVr += vr;
            // MAVR is the mean of the 6 latest VR values, with the oldest removed from sumVr and
            // dropped afterwards.
            if (index < (vrAvgPeriod - 1)) {//前vrAvgPeriod - 1天
                vrAvg = 0.0;
            } else {
                vrAvg = sumVr / (double)vrAvgPeriod;
                vrAvg = Float.parseFloat(twoDecimals.format(vrAvg));
                sumVr -= vrHistory.getDouble(0);
                vrHistory = JsonArrayUtil.dropFirst(vrHistory);
            }

            vrIndicator = new StockIndicator();
            vrIndicator.setDatetime(datetime);
            vrIndicator.setIndic1(vr);
            vrIndicator.setIndic2(vrAvg);
            vrJson.put("sum1", AVS);
            vrJson.put("sum2", BVS);
            vrJson.put("sumVr", sumVr);
            vrJson.put("vrs",vrHistory);
            joTmp.put("vr", vrJson);

            results.put("vr", vrIndicator);
        }
        // Must run after every block, because rsi, obv, psy and the next call all compare against
        // the previous bar's close.
        prevClose = close;

        // The MA result and the shared joTmp object are added on every call, next to whichever
        // indicator block ran.
        results.put("ma", maIndicator);
        results.put("joTmp", joTmp);
        return results;
    }

    /**
     * Public entry for one bar: copies the arguments into fields, then runs computeIndicators.
     * Feed bars in time order on the same instance with index 0, 1, 2 and so on, so the carried
     * state and list positions stay consistent. JSONException comes from the JSON puts and reads.
     */
    public HashMap<String, Object> calculate(double high, double low, double close, double volume, int index, long datetime, String indicatorType, String bollType) throws JSONException {

        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.index = index;
        this.datetime = datetime;
        this.indicatorType = indicatorType;
        this.bollType = bollType;

        return computeIndicators();
    }
}
