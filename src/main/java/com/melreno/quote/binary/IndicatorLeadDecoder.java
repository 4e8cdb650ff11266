/*
 * Decodes 36-byte lead-indicator records into StockIndicator objects in array order, with one
 * shared ByteReader stepping through them back to back. Unlike the 40-byte bar layout, the time
 * here is a full 8-byte long and no id is read or set. The layout is a long, two floats, two
 * doubles and one float (8+8+16+4 = 36).
 */
package com.melreno.quote.binary;

import com.melreno.quote.bean.StockIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLeadDecoder
{
	// Each record occupies 36 bytes.
	public static List<StockIndicator> parse(byte[] data) {
		List<StockIndicator> stockIndicators = new ArrayList<StockIndicator>();
		ByteReader r = new ByteReader(data);
		int len = data.length;
		// Integer division drops any tail shorter than 36 bytes.
		for (int i = 0; i < len / 36; i++) {
			long datetime = r.readLong();
			float close = r.readFloat();
			float nowprice = r.readFloat();
			double vol = r.readDouble();
			double amt = r.readDouble();
			float leadIndex = r.readFloat();

			StockIndicator line = new StockIndicator();
			line.setDatetime(datetime);
			line.setClose(close);
			line.setNowprice(nowprice);
			line.setVol(vol);
			line.setAmt(amt);
			line.setLeadIndex(leadIndex);
			stockIndicators.add(line);
		}
		return stockIndicators;
	}

}
