package com.melreno.quote.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class PriceFormatter {
    /**
     * 格式化价格信息，保留两位小数
     * @param price
     * @return
     */
    public static String formatPrice(double price) {
        // DecimalFormat rounds half-even by default, not half-up.
        DecimalFormat df2 = new DecimalFormat("0.00");
        return df2.format(price);
    }

    /**
     * Truncates to the given number of decimal digits and returns it as a string.
     * @param d
     * @param i
     * @return
     */
    public static String roundToString(double d, int i) {
        // This works on the exact binary value of d and truncates toward zero:
        // roundToString(2.999, 2) is "2.99", and roundToString(-2.999, 2) is "-2.99".
        return new BigDecimal(d).setScale(i, BigDecimal.ROUND_DOWN).toString();
    }
   
    /**
     * 格式化价格信息，保留两位小数
     * @param price
     * @return
     */
    public static String formatPrice(float price) {
        DecimalFormat df2 = new DecimalFormat("0.00");
        return df2.format(price);
    }
    
}
