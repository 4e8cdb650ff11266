/*
 * Decodes 30-byte summary records into Stock beans, calling only the setters for zqdm, market,
 * ltsz, zsz, mgsy and syjd. Each record is a 6-byte GBK string, a short, two doubles, a float and
 * a short (6+2+16+4+2 = 30), read in sequence by one ByteReader.
 */
package com.melreno.quote.binary;

import com.melreno.quote.bean.Stock;

import java.util.ArrayList;
import java.util.List;

public class StockSummaryDecoder
{
	
	// Each record occupies 30 bytes.
	public static List<Stock> parse(byte[] data) {
		List<Stock> stocks = new ArrayList<Stock>();
		ByteReader r = new ByteReader(data);
		int len = data.length ;
		// Bytes past the last multiple of 30 are never read.
		for(int i=0;i< len/30;i++)
		{
	
			String zqdm = r.readString(6);
			int market = r.readShort();
			double ltsz = r.readDouble();
			double zsz = r.readDouble();
			float mgsy = r.readFloat();
			int syjd = r.readShort();
	

			Stock st = new Stock();
			st.setZqdm(zqdm);
			st.setMarket(market);
			st.setLtsz(ltsz);
			st.setZsz(zsz);
			st.setMgsy(mgsy);
			st.setSyjd(syjd);
		
			stocks.add(st);
		}

		return stocks;
	}
}
