/*
 * Decodes a run of 100-byte stock records into Stock beans, with one ByteReader advancing through
 * the records back to back in array order. The per-record reads add up to exactly 100 bytes: a
 * 6-byte zqdm, three shorts, four ints, twelve floats, two doubles and an 8-byte zqjc. The field
 * sequence and the stride must therefore change together.
 */
package com.melreno.quote.binary;

import com.melreno.quote.bean.Stock;

import java.util.ArrayList;
import java.util.List;

public class StockListDecoder
{
	// Each record occupies 100 bytes; fields are read in wire order.
	public static List<Stock> parse(byte[] data) {
		List<Stock> stocks = new ArrayList<Stock>();
		ByteReader r = new ByteReader(data);
		int len = data.length ;
		// A trailing partial record is ignored; for example, 250 bytes yields 2 stocks.
		for(int i=0;i< len/100;i++)
		{
			String zqdm = r.readString(6);
			int market = r.readShort();
			int zqlb = r.readInt();
			int sftp = r.readShort();
			float jrkp = r.readFloat();
			float zgcj = r.readFloat();
			float zdcj = r.readFloat();
			float zjcj = r.readFloat();
			double cjsl = r.readDouble();
			double cjje = r.readDouble();
			float sj1 = r.readFloat();
			float bj1 = r.readFloat();
			float zf = r.readFloat();
			float zd = r.readFloat();
			float zhenf = r.readFloat();
			float lb = r.readFloat();
			float wb = r.readFloat();
			int wc = r.readInt();
			int xl= r.readInt();
			int nwp= r.readShort();
			// The 8-byte GBK zqjc field starts at offset 84 within the record.
			String zqjc = r.readString(8);
			float zrsp = r.readFloat();
			int cjlhsxs= r.readInt();
	
			Stock st = new Stock();
			st.setZqdm(zqdm);
			st.setMarket(market);
			st.setZqlb(zqlb);
			st.setSftp(sftp);
			st.setJrkp(jrkp);
			st.setZgcj(zgcj);
			st.setZdcj(zdcj);
			st.setZjcj(zjcj);
			st.setCjsl(cjsl);
			st.setCjje(cjje);
			st.setSj1(sj1);
			st.setBj1(bj1);
			st.setZf(zf);
			st.setZd(zd);
			st.setZhenf(zhenf);
			st.setLb(lb);
			st.setWb(wb);
			st.setWc(wc);
			st.setXl(xl);
			st.setNwp(nwp);
			st.setZqjc(zqjc);
			st.setZrsp(zrsp);
			st.setCjlhsxs(cjlhsxs);
			stocks.add(st);
		}

		return stocks;
	}
}
