/*
 * Static helpers that scan a list of StockIndicator entries for chart scaling. They find the
 * largest step-to-step rise in volume or amount, and the largest and smallest price or lead index
 * among the first size entries. None of them changes the list, and the size-based ones read by
 * index, so size must not exceed the list's length.
 */
package com.melreno.quote.util;

import com.melreno.quote.bean.StockIndicator;

import java.util.List;

public class TrendIndicatorCalculator {

	/**
	 * Max volume increase between entries
	 * 
	 * @return Max volume increase between entries
	 */
	public static double maxVolumeIncrease(List<StockIndicator> data) {
		// This returns the largest rise between neighbouring entries, unless the first entry's
		// volume is larger. For volumes 100, 150 and 170 the rises are 50 and 20, so 100 is
		// returned. An empty list returns 0.
		double result = 0.0;
		// The loop starts at 1 so each entry is compared with the one before it; a fall in value
		// is never larger than the starting 0.
		for (int i = 1; i < data.size(); i++) {
			if (result < data.get(i).getVol() - data.get(i - 1).getVol()) {
				result = data.get(i).getVol() - data.get(i - 1).getVol();
			}
		}
		if (data.size() > 0 && result < data.get(0).getVol()) {
			return data.get(0).getVol();
		} else {
			return result;
		}
	}

	/**
	 * 返回前size条数据中的最大股价
	 * 
	 * @param data
	 * @param size
	 * @return
	 */
	public static float maxNowPrice(List<StockIndicator> data, int size) {
		int loop = 0;
		float result = 0.0f;
		// size must not exceed data.size(); a non-positive size returns 0.
		while (loop < size) {
			// The scan starts from 0, so when every price is 0 or below the result is 0.
			result = result < data.get(loop).getNowprice() ? data.get(loop)
					.getNowprice() : result;
			loop++;
		}
		return result;
	}

	/**
	 * Max amount increase between entries
	 * 
	 * @return Max amount increase between entries
	 */
	public static double maxAmountIncrease(List<StockIndicator> data) {
		// This applies the same rule as maxVolumeIncrease to getAmt.
		double result = 0.0;
		for (int i = 1; i < data.size(); i++) {
			if (result < data.get(i).getAmt() - data.get(i - 1).getAmt()) {
				result = data.get(i).getAmt() - data.get(i - 1).getAmt();
			}
		}
		// Amounts 300, 100 and 250 give a largest rise of 150, which is below the first entry's
		// 300, so 300 is returned.
		if (data.size() > 0 && result < data.get(0).getAmt()) {
			return data.get(0).getAmt();
		} else {
			return result;
		}
	}

	public static float minNowPrice(List<StockIndicator> data, int size) {
		// This scans indices 1 to size-1 and skips non-positive prices; 99999 means no entry
		// qualified.
		int loop = 1;
		float result = 99999f;
		while (loop < size) {
			// With prices 12.3, 0 and 11.8 and size 3, the scan reads index 1 (0, skipped) and
			// index 2, and returns 11.8.
			result = result > data.get(loop).getNowprice()
					&& data.get(loop).getNowprice() > 0.0f ? data.get(loop)
					.getNowprice() : result;
			loop++;
		}
		return result;
	}

	/**
	 * Scans indices 0 to size-1 from a starting value of 0. Lead indexes 2.5, 4.0 and 3.1 with
	 * size 3 return 4.0, and a size above the list's length throws IndexOutOfBoundsException.
	 */
	public static float maxLeadIndex(List<StockIndicator> data, int size) {
		int loop = 0;
		float result = 0.0f;
		while (loop < size) {
			result = result < data.get(loop).getLeadIndex() ? data.get(loop)
					.getLeadIndex() : result;
			loop++;
		}
		return result;
	}

	public static float minLeadIndex(List<StockIndicator> data, int size) {
		// This uses the same scan and the same 99999 fallback as minNowPrice.
		int loop = 1;
		float result = 99999f;
		while (loop < size) {
			result = result > data.get(loop).getLeadIndex()
					&& data.get(loop).getLeadIndex() > 0.0f ? data.get(loop)
					.getLeadIndex() : result;
			loop++;
		}
		return result;
	}

}
