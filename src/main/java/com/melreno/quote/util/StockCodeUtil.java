/*
 * Returns true for market type 1 with a 000 prefix or market type 0 with a 399 prefix; a null or
 * empty code gives false.
 */
package com.melreno.quote.util;

import android.text.TextUtils;

public abstract class StockCodeUtil {
    public static boolean isIndexCode(String stockCode, byte marketType) {
        if (TextUtils.isEmpty(stockCode)) {
            return false;
        }
        return (marketType == 1 && stockCode.startsWith("000"))
                || (marketType == 0 && stockCode.startsWith("399"));

    }
}
