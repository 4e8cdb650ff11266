/*
 * Splits a byte array into fixed 40-byte indicator bars and decodes each into a StockIndicator.
 * One ByteReader's cursor runs across all records in sequence. Per record it reads an int id, an
 * int time, four floats and two doubles (4+4+16+16 = 40 bytes), then copies them into setters. The
 * record count is the integer quotient of the array length, so trailing bytes are ignored.
 */
package com.melreno.quote.binary;

import android.util.Log;

import com.melreno.quote.bean.StockIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndicatorBarDecoder {
    
	// Each record occupies 40 bytes.
	public static List<StockIndicator> parse(byte[] data) {
		List<StockIndicator> stockLines = new ArrayList<StockIndicator>();
		ByteReader r = new ByteReader(data);
		
		// Logs the payload length at error level on every call.
		Log.e("=================", data.length + ">>>>>>>>>>>>>");
		int len = data.length ;
		// For example, 85 bytes gives 2 records and the last 5 bytes are never read.
		for(int i=0;i<len/40;i++)
		{
		    int id =r.readInt();
		    // The time is stored as a 4-byte int and widened to long, so a negative int stays
		    // negative.
		    long datetime =r.readInt();
		    float open = r.readFloat();
		    float high = r.readFloat();
		    float low = r.readFloat();
		    float close = r.readFloat();
		    double vol = r.readDouble();
		    double amt = r.readDouble();
		    StockIndicator line = new StockIndicator();
		    line.setId(id);
		    line.setDatetime(datetime);
		    line.setOpen(open);
		    line.setHigh(high);
		    line.setLow(low);
		    line.setClose(close);
		    line.setVol(vol);
		    line.setAmt(amt);
		    stockLines.add(line);
		}
		return stockLines;
	}
}
