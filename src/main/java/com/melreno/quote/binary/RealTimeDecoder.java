/*
 * Decodes one real-time quote snapshot from a fixed-layout byte array into a RealTime bean. Every
 * field is first read into a local in the exact order of the layout through a single ByteReader,
 * then copied into setters. Only the read sequence fixes the offsets, so the setter order does not
 * matter. The layout totals 342 bytes; a shorter array yields zeros for numeric fields past the
 * end and null for strings that cannot be fully read.
 */
package com.melreno.quote.binary;

import com.melreno.quote.bean.RealTime;

public class RealTimeDecoder {
	// Fields are read in wire order; three reserved ints are skipped.
	public static RealTime parse(byte[] data) {
       
    	RealTime q = new RealTime();
    	ByteReader r = new ByteReader(data);
		long quoetime = r.readLong();
		long lasttime = r.readLong();
		// This six-byte GBK field sits at offset 16, after the two longs.
		String stockcode = r.readString(6);
		// The 2-byte fields market and tp are sign-extended by readShort, so values above 32767 on
		// the wire come back negative.
		int market = r.readShort();
		int tp = r.readShort();
        float open = r.readFloat();
        float high = r.readFloat();
        float low = r.readFloat();
        float lasted = r.readFloat();
        float close = r.readFloat();
        double Cjsl = r.readDouble();
        double Cjje = r.readDouble();
        // Ten float/int pairs follow, each float directly followed by its int: sp5 down to sp1
        // with ss5..ss1, then bp1 up to bp5 with bs1..bs5. Swapping any read shifts every later
        // field.
        float sp5 = r.readFloat();
        int ss5 = r.readInt();
        float sp4 = r.readFloat();
        int ss4 = r.readInt();
        float sp3 = r.readFloat();
        int ss3 = r.readInt();
        float sp2 = r.readFloat();
        int ss2 = r.readInt();
        float sp1 = r.readFloat();
        int ss1 = r.readInt();
        float bp1 = r.readFloat();
        int bs1 = r.readInt();
        float bp2 = r.readFloat();
        int bs2 = r.readInt();
        float bp3 = r.readFloat();
        int bs3 = r.readInt();
        float bp4 = r.readFloat();
        int bs4 = r.readInt();
        float bp5 = r.readFloat();
        int bs5 = r.readInt();

		float zf = r.readFloat();
		float zd = r.readFloat();
		float hightop = r.readFloat();
		float lowbottom = r.readFloat();
		int currentvol = r.readInt();
		int actualvol = r.readInt();
		float currentAmt = r.readFloat();
		
		float zhenf = r.readFloat();
		float lb = r.readFloat();
		float wb = r.readFloat();
		int wc = r.readInt();
		// nwp here and sp below are 2-byte fields between 4-byte ones, so the offsets after them
		// are not multiples of four.
		int nwp = r.readShort();
		int npnum = r.readInt();
		int wpnum = r.readInt();
		int sp = r.readShort();
		int mxid = r.readInt();
		float leadingindex = r.readFloat();
		
		// This eight-byte GBK name starts at offset 206.
		String stockname = r.readString(8);
		int stocktype = r.readInt();
		int volchangeindex = r.readInt();
		
		double agcje = r.readDouble();
		double bgcje = r.readDouble();
		double jjcje = r.readDouble();
		double qzcje = r.readDouble();
		double zqcje = r.readDouble();
		double gzcje = r.readDouble();
		
		// These 12 bytes must still be consumed so that the fifteen ints after them start at
		// offset 282.
		int reserve1 = r.readInt();
		int reserve2 = r.readInt();
		int reserve3 = r.readInt();
		
		int agszjs = r.readInt();
		int agpjjs = r.readInt();
		int agxdjs = r.readInt();
		int bgszjs = r.readInt();
		int bgpjjs = r.readInt();
		int bgxdjs = r.readInt();
		int jjszjs = r.readInt();
		int jjpjjs = r.readInt();
		int jjxdjs = r.readInt();
		int zxbszjs = r.readInt();
		int zxbpjjs = r.readInt();
		int zxbxdjs = r.readInt();	
		int cybszjs = r.readInt();
		int cybpjjs = r.readInt();
		int cybxdjs = r.readInt();
		
		
		
		q.setQuoetime(quoetime);
		q.setLasttime(lasttime);
		q.setStockcode(stockcode);
		q.setMarket(market);
		q.setTp(tp);
		q.setOpen(open);
		q.setHigh(high);
		q.setLow(low);
		q.setLasted(lasted);
		q.setClose(close);
		q.setCjsl(Cjsl);
		q.setCjje(Cjje);
		// The casts truncate toward zero and saturate: 1234.9 becomes 1234, and 3.0e9 becomes
		// Integer.MAX_VALUE (2147483647). The full doubles are kept separately through setCjsl and
		// setCjje.
		q.setVol((int)Cjsl);
		q.setAmt((int)Cjje);
		q.setSp5(sp5);
		q.setSs5(ss5);
		q.setSp4(sp4);
		q.setSs4(ss4);
		q.setSp3(sp3);
		q.setSs3(ss3);
		q.setSp2(sp2);
		q.setSs2(ss2);
		q.setSp1(sp1);
		q.setSs1(ss1);
		q.setBp1(bp1);
		q.setBs1(bs1);
		q.setBp2(bp2);
		q.setBs2(bs2);
		q.setBp3(bp3);
		q.setBs3(bs3);
		q.setBp4(bp4);
		q.setBs4(bs4);
		q.setBp5(bp5);
		q.setBs5(bs5);
		q.setZf(zf);
		q.setZd(zd);
		q.setHightop(hightop);
		q.setLowbottom(lowbottom);
		q.setCurrentvol(currentvol);
		q.setActualvol(actualvol);
		q.setCurrentAmt(currentAmt);
		q.setZhenf(zhenf);
		q.setLb(lb);
		q.setWb(wb);
		q.setWc(wc);
		q.setNwp(nwp);
		q.setNpnum(npnum);
		q.setWpnum(wpnum);
		q.setSp(sp);
		q.setMxid(mxid);
		q.setLeadingindex(leadingindex);
		q.setStockname(stockname);
		q.setStocktype(stocktype);
		q.setVolchangeindex(volchangeindex);
		q.setAgcje(agcje);
		q.setBgcje(bgcje);
		q.setJjcje(jjcje);
		q.setQzcje(qzcje);
		q.setZqcje(zqcje);
		q.setGzcje(gzcje);
		q.setAgszjs(agszjs);
		q.setAgpjjs(agpjjs);
		q.setAgxdjs(agxdjs);
		q.setBgszjs(bgszjs);
		q.setBgpjjs(bgpjjs);
		q.setBgxdjs(bgxdjs);
		q.setJjszjs(jjszjs);
		q.setJjpjjs(jjpjjs);
		q.setJjxdjs(jjxdjs);
		q.setZxbszjs(zxbszjs);
		q.setZxbpjjs(zxbpjjs);
		q.setZxbxdjs(zxbxdjs);		
		q.setCybszjs(cybszjs);
		q.setCybpjjs(cybpjjs);
		q.setCybxdjs(cybxdjs);
		
		return q;
	}
}
