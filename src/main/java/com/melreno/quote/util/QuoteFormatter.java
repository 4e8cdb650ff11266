/*
 * Turns numeric quote fields into display strings and looks up per-type constants. getTickSize and
 * getPriceDivisor map an integer security type to a tick size or a divisor through a switch, and
 * unlisted types take the default. formatDecimal picks a DecimalFormat by a small style code. The
 * three unit formatters scale large values to 万 or 亿 through MathUtil.divideScaled, and the amount
 * formatter uses formatDecimal for small values. The remaining methods build minute-level time
 * keys and recognise minute-period names.
 */
package com.melreno.quote.util;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 行情类数据格式化工具类
 */
public class QuoteFormatter {
    /**
     * Unlisted types give 0.01, the listed 600-, 700- and 800-range types give 0.0, and 501 gives
     * 0.1.
     */
    public static double getTickSize(int securityType) { // 证券类型对应的最小价格变动单位
        double tickSize;
        switch (securityType) {
            case 2:
            case 12:
            case 3:
            case 13:
            case 4:
            case 14:
            case 6:
            case 17:
            case 15:
            case 5:
            case 21:
            case 35:
            case 10:
            case 20:
            case 101:
            case 105:
                tickSize = 0.001;
                break;
            case 501:
                tickSize = 0.1;
                break;
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
            case 607:
            case 608:
            case 609:
            case 701:
            case 702:
            case 703:
            case 704:
            case 706:
            case 707:
            case 708:
            case 709:
            case 801:
            case 802:
            case 803:
            case 804:
            case 805:
            case 806:
            case 807:
                tickSize = 0.0;
                break;
            default:
                tickSize = 0.01;
                break;
        }
        return tickSize;
    }

    /**
     * Rounding is DecimalFormat's default half-even, and unknown decimalType values give "0".
     * Example: 3.0 gives "3" under type 0 but "3.00" under type 1.
     */
    public static String formatDecimal(double value, int decimalType) { // 根据获取的小数位信息，进行相应的取值
        String res;
        DecimalFormat df;
        switch (decimalType) {
            case 0:	// 最多2位小数
                df = new DecimalFormat("0.##");
                df.setMinimumFractionDigits(0);
                res = df.format(value);
                break;
            case 1:	// 2位小数
                df = new DecimalFormat("0.##");
                df.setMinimumFractionDigits(2);
                res = df.format(value);
                break;
            case 2:	// 3位小数
                df = new DecimalFormat("0.###");
                df.setMinimumFractionDigits(3);
                res = df.format(value);
                break;
            case 3:	// 4位小数
                df = new DecimalFormat("0.####");
                df.setMinimumFractionDigits(4);
                res = df.format(value);
                break;
            // The % pattern multiplies by 100, so dividing first shows the input itself as a
            // percentage: 1.5 becomes "1.500%".
            case 4:	// 3位小数+%（除以100）
                df = new DecimalFormat("0.###%");
                df.setMinimumFractionDigits(3);
                res = df.format(value / 100.0);
                break;
            // Casting truncates toward zero: 2.9 gives "2" and -2.9 gives "-2".
            case 5:	// 整数
                res = String.valueOf((int) value);
                break;
            // Unlike type 8, the value is not divided first, so 0.0123 gives "1.23%".
            case 6:	// 2位小数+%
                df = new DecimalFormat("0.##%");
                df.setMinimumFractionDigits(2);
                res = df.format(value);
                break;
            case 7:	// 1位小数
                df = new DecimalFormat("0.#");
                df.setMinimumFractionDigits(1);
                res = df.format(value);
                break;
            case 8:	// 2位小数+%（除以100）
                df = new DecimalFormat("0.##%");
                df.setMinimumFractionDigits(2);
                res = df.format(value / 100.0);
                break;
            default:
                res = "0";
                break;
        }
        return res;
    }

    public static String formatAmountUnit(double value, boolean wantFormatZero) {// 格式化转化单位(金额)

        // Zero gives "0" or "" depending on wantFormatZero, so callers can blank out empty fields.
        if (value == 0) {
            if (wantFormatZero) {
                return "0";
            } else {
                return "";
            }
        } else if (Math.abs(value) >= 100000000) {// 如果大于1亿,单位为 亿
            return MathUtil.divideScaled(value, 100000000, 2) + "亿";
        } else if (Math.abs(value) >= 10000) { // 如果大于1万,单位为 万
            return MathUtil.divideScaled(value, 10000, 2) + "万";
        } else {
            // Below 10000 in magnitude the amount keeps two decimals, so 1234.5 gives "1234.50".
            return formatDecimal(value, 1);
        }
    }

    /**
     * 在格式化转化单位(数量)
     *
     * @param value
     * @param wantFormatZero
     * @return
     */
    public static String formatIntUnit(int value, boolean wantFormatZero) {
        if (value == 0) {
            if (wantFormatZero) {
                return "0";
            } else {
                return "";
            }
        } else if (value >= 100000000) { // 如果大于1亿,单位为 亿 (比如2131226100 格式化后显示21.31亿)
            return MathUtil.divideScaled(value, 100000000, 2) + "亿";
        } else if (value >= 10000) { // 如果大于1万,单位为 万
            return MathUtil.divideScaled(value, 10000, 2) + "万";
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatLongUnit(long value, boolean wantFormatZero) { // 格式化转化单位(数量),暂时只能处理到亿的范围(不能处理万亿)
        if (value == 0) {
            if (wantFormatZero) {
                return "0";
            } else {
                return "";
            }
        } else if (value >= 100000000) { // 如果大于1亿,单位为 亿 (比如2131226100 格式化后显示21.31亿)
            return MathUtil.divideScaled(value, 100000000, 2) + "亿";
        } else if (value >= 10000) { // 如果大于1万,单位为 万
            return MathUtil.divideScaled(value, 10000, 2) + "万";

        } else {

            return String.valueOf(value);

        }

    }

    /**
     * 把时间格式化成yyyyMMddHHmm00形式的key
     *
     * @param calendar
     * @return
     */
    public static String formatCalendarKey(Calendar calendar) { // 把时间格式化成key的方法
        // Calendar months are zero-based, hence the +1. Seconds are always written as 00, so all
        // times within one minute share a key.
        return String.valueOf(calendar.get(Calendar.YEAR))
                + padTwoDigits(calendar.get(Calendar.MONTH) + 1)
                + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
                + padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                + padTwoDigits(calendar.get(Calendar.MINUTE)) + "00";
    }

    /**
     * Calendar fields give one or two digits here. A one-digit value gets a leading zero (7
     * becomes "07"), and anything longer than two characters collapses to "00".
     */
    private static String padTwoDigits(int value) { // 按2位处理数值
        String str = String.valueOf(value);
        if (str.length() == 1) {
            str = "0" + str;
        } else if (str.length() != 2) {
            str = "00";
        }
        return str;
    }

    /**
     * Only these six exact lowercase names count, and null gives false.
     */
    public static boolean isMinutePeriod(String period) { // 判断是否分钟K线
        return "min1".equals(period) || "min5".equals(period)
                || "min10".equals(period) || "min15".equals(period)
                || "min30".equals(period) || "min60".equals(period);
    }

    /**
     * Unlisted types use 100, so a raw 1234 divided by it gives 12.34. Types 10 and 20 use 1000,
     * and 100, 101 and 105 use 1.
     */
    public static int getPriceDivisor(int securityType) { // 获取现价、涨跌、成交量(额)等除数
        int priceDivisor = 1000;
        switch (securityType) {
            case 8:
            case 9:
            case 18:
            case 19:
                priceDivisor = 10;
                break;
            case 10:
            case 20:
                priceDivisor = 1000;
                break;
            case 100:
            case 101:
            case 105:
                priceDivisor = 1;
                break;
            default:
                priceDivisor = 100;
        }
        return priceDivisor;

    }

}
