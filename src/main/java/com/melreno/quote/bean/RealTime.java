/*
 * Carries one real-time quote snapshot for a security together with market-wide breadth figures.
 * It holds time stamps, code and name, open, high, low, latest and close prices, cumulative volume
 * and amount, five bid and five ask levels, change and limit prices, order-book ratios, alert
 * codes, per-board counts of rising, falling and unchanged issues, and one-minute turnover per
 * asset class. Every field has a getter that returns it as stored and a setter that assigns
 * without checks or conversion, so nothing is derived inside the class. Related fields agree only
 * if the caller sets them together, and toString prints every field.
 */
package com.melreno.quote.bean;

import java.io.Serializable;

public class RealTime implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats data written before a field change as the same
	 * class. Added fields then read back as their defaults, and a field whose type changed fails
	 * at read time with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a raw long; nothing here converts it or compares it with lasttime or markettime.
	 */
	private long quoetime;// "quoetime":1390961671,// 快照时间

	private long lasttime;// "lasttime":1397378098,// 最后交易时间

	/**
	 * Held as text, so codes keep any leading zeros and are matched as strings rather than
	 * numbers.
	 */
	private String stockcode;// "stockcode":"600323",// 股票代码

	/**
	 * Not checked against the listed codes; an instance whose market was never set reads 0, which
	 * matches none of them.
	 */
	private int market; // market":1,// 市场 1代表上海 2代表深圳

	/**
	 * Same rule as market: unset gives 0, which is outside the listed type codes.
	 */
	private int tp;// "tp":1,// 股票类型 1:a 股 指 HQ_TYPE_STOCK_A；// 2:基金 指
					// HQ_TYPE_FUND 3:指数 指 HQ_TYPE_INS
	
	private float open;// "open":18.19,// 开盘价

	/**
	 * Prices are float, which holds about seven significant digits; that is why the hightop sample
	 * prints as 21.540001. Compare prices with a tolerance, not ==.
	 */
	private float high;// "high":18.43,// 最高价

	private float low;// "low":18.19,// 最低价

	private float lasted;// "lasted":18.37,// 最新价

	private float close;// "close":18.30,// 收盘价

	/**
	 * Volume and amount come in two forms, vol and amt as long and cjsl and cjje as double, each
	 * with its own setter, so nothing here ties one form to the other.
	 */
	private long vol;// "vol":19384080,// 成交量

	private long amt;// "amt":35584949,// 成交额

	private double cjsl;// "cjsl":84138452,// 成交数量

	private double cjje;// "cjje":35584949,// 成交金额

	/**
	 * The five bid levels are separate price and size fields rather than arrays, and bpN goes with
	 * bsN. Each has its own setter, so a level is only coherent when the caller sets both.
	 */
	private float bp1;// "bp1":18.30,// 买价1
	
	private long bs1;// "bs1":38000,// 买量1
	
	private float bp2;// "bp2":18.29,// 买价2
	
	private long bs2;// "bs2":5800,// 买量2
	
	private float bp3;// "bp3":18.28,// 买价3
	
	private long bs3;// "bs3":12800,// 买量3
	
	private float bp4;// "bp4":18.27,// 买价4
	
	private long bs4;// "bs4":11800,// 买量4
	
	private float bp5;// "bp5":18.26,// 买价5
	
	private long bs5;// "bs5":10800,// 买量5
	
	/**
	 * Ask levels follow the same pairing, with spN going with ssN.
	 */
	private float sp1;// "sp1":18.32,// 卖价1
	
	private long ss1;// "ss1":12800,// 卖量1
	
	private float sp2;// "sp2":18.33,// 卖价2
	
	private long ss2;// "ss2":10800,// 卖量2
	
	private float sp3;// "sp3":18.34,// 卖价3
	
	private long ss3;// "ss3":9800,// 卖量3
	
	private float sp4;// "sp4":18.35,// 卖价4
	
	private long ss4;// "ss4":8800,// 卖量4
	
	private float sp5;// "sp5":18.36,// 卖价5
	
	private long ss5;// "ss5":7800,// 卖量5
	
	/**
	 * zf and zd are stored as received, not worked out from lasted and close, so they can disagree
	 * with those prices if the source does.
	 */
	private float zf;// "zf":-0.49,// 涨幅

	private float zd;// "zd":-0.090000,// 涨跌额

	/**
	 * Limit prices are only stored; no setter keeps any price between lowbottom and hightop.
	 */
	private float hightop;// "hightop":21.540001,// 涨停价

	private float lowbottom;// "lowbottom":18.330000,// 跌停价

	/**
	 * Kept apart from vol; the class does not relate the two.
	 */
	private long currentvol;// "currentvol":18000000,// 当前成交量

	private long actualvol;// "actualvol":15000000,// 实际成交量

	private double currentAmt;// "currentAmt":100000000,// 当前成交额

	private float zhenf;// "zhenf":1.430000,// 振幅

	private float lb;// "lb":2.030000,// 量比

	/**
	 * wb and wc are float here, while Stock keeps wc as int, so copying between the two types
	 * needs a conversion.
	 */
	private float wb;// "wb":67.185493,// 委比

	private float wc;// "wc":2.213548,// 委差

	/**
	 * An int flag, not a boolean, so any value set passes through; test it against the documented
	 * 1 and 0 rather than treating any non-zero value as true.
	 */
	private int nwp;// "nwp":1,// 是否是新的委卖委买 1:是 0:否

	private int npnum;// "npnum":5000,// 委卖委买档数

	private int wpnum;// "wpnum":6000,// 总委卖委买档数

	/**
	 * Three-valued code; unset reads 0, the no-signal case.
	 */
	private int sp;// "sp":-1,// 启动识别 1:高 涨 -1:新低 跌 0:无

	/**
	 * Holds a single code, so only one of the listed detail alerts can be recorded per snapshot;
	 * 0, the unset value, is not among them.
	 */
	private int mxid;// "mxid":7,// 明细统计异常:1大单异动 2特大单异动 3新大买单 4新大卖单 5大买打压 6大卖护盘 7成交大增/小减 8压力位买盘 9支撑位卖盘 10托单异动 11压单异动

	private float leadingindex;// "leadingindex":0.4585586,// 领先指标

	private String stockname;// "stockname":"浦发银行",// 股票名称

	/**
	 * Unset reads 0, the same as main board, so a missing value cannot be told apart from a
	 * main-board stock.
	 */
	private int stocktype;// "stocktype":0,// 股票类别0主板 1中小板 2创业板

	private int volchangeindex;// "volchangeindex":3,//成交异动： 1:量比> 5,;2:-1:委卖量少买量多,1:委卖量多买量少,0:无

	/**
	 * The six one-minute amounts are independent doubles; no total is kept or computed.
	 */
	private double agcje;// "agcje":300.2,// 最新1分钟内A股金额
	
	private double bgcje;// "bgcje":100.1,// 最新1分钟B股金额
	
	private double jjcje;// "jjcje":800.1,// 最新1分钟基金金额
	
	private double qzcje;// "qzcje":500.0,// 最新1分钟权证金额
	
	private double zqcje;// "zqcje":400.3,//最新1分钟债券金额
	
	private double gzcje;// "gzcje":500.1,//最新1分钟国债逆回购金额
	
	/**
	 * Overall counts of rising, falling and unchanged issues; nothing checks that they equal the
	 * sums of the per-board counts below.
	 */
	private int szjs;//上涨家数
	
	private int xdjs;//下跌家数
	
	private int pjjs;//平家家数
	
	private int agszjs;// "agszjs":1000,// A股上涨家数
	
	private int agxdjs;// "agxdjs":500,// A股下跌家数
	
	private int agpjjs;// "agpjjs":200,// A股平家家数
	
	private int bgszjs;// "bgszjs":1000,// B股上涨家数
	
	private int bgxdjs;// "bgxdjs":500,// B股下跌家数
	
	private int bgpjjs;// "bgpjjs":200,// B股平家家数
	
	private int jjszjs;// "jjszjs":1000,// 基金上涨家数
	
	private int jjxdjs;// "jjxdjs":500,// 基金下跌家数
	
	private int jjpjjs;// "jjpjjs":200,// 基金平家家数
	
	private int zxbszjs;// "zxbszjs":1000,// 中小板上涨家数
	
	private int zxbxdjs;// "zxbxdjs":500,// 中小板下跌家数
	
	private int zxbpjjs;// "zxbpjjs":200,// 中小板平家家数
	
	private int cybszjs;// "cybszjs":1000,// 创业板上涨家数
	
	private int cybxdjs;// "cybxdjs":500,// 创业板下跌家数
	
	private int cybpjjs;// "cybpjjs":200,// 创业板平家家数
	
	/**
	 * Exchange clock time kept as text in the two-digit hours, minutes and seconds form of the
	 * sample; it is not parsed, so it sorts as time only while every value keeps that width.
	 */
	private String markettime;// "markettime":"13:33:10",// 交易所时间

	/**
	 * Getters return the stored field directly; primitives read 0 until set, while stockcode,
	 * stockname and markettime stay null until set.
	 */
	public long getActualvol() {
		return actualvol;
	}

	public double getAgcje() {
		return agcje;
	}

	public int getAgpjjs() {
		return agpjjs;
	}

	public int getAgszjs() {
		return agszjs;
	}

	public int getAgxdjs() {
		return agxdjs;
	}

	public long getAmt() {
		return amt;
	}

	public double getBgcje() {
		return bgcje;
	}

	public int getBgpjjs() {
		return bgpjjs;
	}

	public int getBgszjs() {
		return bgszjs;
	}

	public int getBgxdjs() {
		return bgxdjs;
	}

	public float getBp1() {
		return bp1;
	}

	public float getBp2() {
		return bp2;
	}

	public float getBp3() {
		return bp3;
	}

	public float getBp4() {
		return bp4;
	}

	public float getBp5() {
		return bp5;
	}

	public long getBs1() {
		return bs1;
	}

	public long getBs2() {
		return bs2;
	}

	public long getBs3() {
		return bs3;
	}

	public long getBs4() {
		return bs4;
	}

	public long getBs5() {
		return bs5;
	}

	public double getCjje() {
		return cjje;
	}

	public double getCjsl() {
		return cjsl;
	}

	public float getClose() {
		return close;
	}

	public double getCurrentAmt() {
		return currentAmt;
	}

	public long getCurrentvol() {
		return currentvol;
	}

	public int getCybpjjs() {
		return cybpjjs;
	}

	public int getCybszjs() {
		return cybszjs;
	}

	public int getCybxdjs() {
		return cybxdjs;
	}

	public double getGzcje() {
		return gzcje;
	}

	public float getHigh() {
		return high;
	}

	public float getHightop() {
		return hightop;
	}

	public double getJjcje() {
		return jjcje;
	}

	public int getJjpjjs() {
		return jjpjjs;
	}

	public int getJjszjs() {
		return jjszjs;
	}

	public int getJjxdjs() {
		return jjxdjs;
	}

	public float getLasted() {
		return lasted;
	}

	public long getLasttime() {
		return lasttime;
	}

	public float getLb() {
		return lb;
	}

	public float getLeadingindex() {
		return leadingindex;
	}

	public float getLow() {
		return low;
	}

	public float getLowbottom() {
		return lowbottom;
	}

	public int getMarket() {
		return market;
	}

	public String getMarkettime() {
		return markettime;
	}

	public int getMxid() {
		return mxid;
	}

	public int getNpnum() {
		return npnum;
	}

	public int getNwp() {
		return nwp;
	}

	public float getOpen() {
		return open;
	}

	public int getPjjs() {
		return pjjs;
	}

	public long getQuoetime() {
		return quoetime;
	}

	public double getQzcje() {
		return qzcje;
	}

	public int getSp() {
		return sp;
	}

	public float getSp1() {
		return sp1;
	}

	public float getSp2() {
		return sp2;
	}

	public float getSp3() {
		return sp3;
	}

	public float getSp4() {
		return sp4;
	}

	public float getSp5() {
		return sp5;
	}

	public long getSs1() {
		return ss1;
	}

	public long getSs2() {
		return ss2;
	}

	public long getSs3() {
		return ss3;
	}

	public long getSs4() {
		return ss4;
	}

	public long getSs5() {
		return ss5;
	}

	public String getStockcode() {
		return stockcode;
	}

	public String getStockname() {
		return stockname;
	}

	public int getStocktype() {
		return stocktype;
	}

	public int getSzjs() {
		return szjs;
	}

	public int getTp() {
		return tp;
	}

	public long getVol() {
		return vol;
	}

	public int getVolchangeindex() {
		return volchangeindex;
	}

	public float getWb() {
		return wb;
	}

	public float getWc() {
		return wc;
	}

	public int getWpnum() {
		return wpnum;
	}

	public int getXdjs() {
		return xdjs;
	}

	public float getZd() {
		return zd;
	}

	public float getZf() {
		return zf;
	}

	public float getZhenf() {
		return zhenf;
	}

	public double getZqcje() {
		return zqcje;
	}

	public int getZxbpjjs() {
		return zxbpjjs;
	}

	public int getZxbszjs() {
		return zxbszjs;
	}

	public int getZxbxdjs() {
		return zxbxdjs;
	}

	/**
	 * Setters assign without range or consistency checks; any narrowing to the field's type
	 * happens in the caller.
	 */
	public void setActualvol(long actualvol) {
		this.actualvol = actualvol;
	}

	public void setAgcje(double agcje) {
		this.agcje = agcje;
	}

	public void setAgpjjs(int agpjjs) {
		this.agpjjs = agpjjs;
	}

	public void setAgszjs(int agszjs) {
		this.agszjs = agszjs;
	}

	public void setAgxdjs(int agxdjs) {
		this.agxdjs = agxdjs;
	}

	public void setAmt(long amt) {
		this.amt = amt;
	}

	public void setBgcje(double bgcje) {
		this.bgcje = bgcje;
	}

	public void setBgpjjs(int bgpjjs) {
		this.bgpjjs = bgpjjs;
	}

	public void setBgszjs(int bgszjs) {
		this.bgszjs = bgszjs;
	}

	public void setBgxdjs(int bgxdjs) {
		this.bgxdjs = bgxdjs;
	}

	public void setBp1(float bp1) {
		this.bp1 = bp1;
	}

	public void setBp2(float bp2) {
		this.bp2 = bp2;
	}

	public void setBp3(float bp3) {
		this.bp3 = bp3;
	}

	public void setBp4(float bp4) {
		this.bp4 = bp4;
	}

	public void setBp5(float bp5) {
		this.bp5 = bp5;
	}

	public void setBs1(long bs1) {
		this.bs1 = bs1;
	}

	public void setBs2(long bs2) {
		this.bs2 = bs2;
	}

	public void setBs3(long bs3) {
		this.bs3 = bs3;
	}

	public void setBs4(long bs4) {
		this.bs4 = bs4;
	}

	public void setBs5(long bs5) {
		this.bs5 = bs5;
	}

	public void setCjje(double cjje) {
		this.cjje = cjje;
	}

	public void setCjsl(double cjsl) {
		this.cjsl = cjsl;
	}

	public void setClose(float close) {
		this.close = close;
	}

	public void setCurrentAmt(double currentAmt) {
		this.currentAmt = currentAmt;
	}

	public void setCurrentvol(long currentvol) {
		this.currentvol = currentvol;
	}

	public void setCybpjjs(int cybpjjs) {
		this.cybpjjs = cybpjjs;
	}

	public void setCybszjs(int cybszjs) {
		this.cybszjs = cybszjs;
	}

	public void setCybxdjs(int cybxdjs) {
		this.cybxdjs = cybxdjs;
	}

	public void setGzcje(double gzcje) {
		this.gzcje = gzcje;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setHightop(float hightop) {
		this.hightop = hightop;
	}

	public void setJjcje(double jjcje) {
		this.jjcje = jjcje;
	}

	public void setJjpjjs(int jjpjjs) {
		this.jjpjjs = jjpjjs;
	}

	public void setJjszjs(int jjszjs) {
		this.jjszjs = jjszjs;
	}

	public void setJjxdjs(int jjxdjs) {
		this.jjxdjs = jjxdjs;
	}

	public void setLasted(float lasted) {
		this.lasted = lasted;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public void setLb(float lb) {
		this.lb = lb;
	}

	public void setLeadingindex(float leadingindex) {
		this.leadingindex = leadingindex;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public void setLowbottom(float lowbottom) {
		this.lowbottom = lowbottom;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public void setMarkettime(String markettime) {
		this.markettime = markettime;
	}

	public void setMxid(int mxid) {
		this.mxid = mxid;
	}

	public void setNpnum(int npnum) {
		this.npnum = npnum;
	}

	public void setNwp(int nwp) {
		this.nwp = nwp;
	}

	public void setOpen(float open) {
		this.open = open;
	}

	public void setPjjs(int pjjs) {
		this.pjjs = pjjs;
	}

	public void setQuoetime(long quoetime) {
		this.quoetime = quoetime;
	}

	public void setQzcje(double qzcje) {
		this.qzcje = qzcje;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public void setSp1(float sp1) {
		this.sp1 = sp1;
	}

	public void setSp2(float sp2) {
		this.sp2 = sp2;
	}

	public void setSp3(float sp3) {
		this.sp3 = sp3;
	}

	public void setSp4(float sp4) {
		this.sp4 = sp4;
	}

	public void setSp5(float sp5) {
		this.sp5 = sp5;
	}

	public void setSs1(long ss1) {
		this.ss1 = ss1;
	}

	public void setSs2(long ss2) {
		this.ss2 = ss2;
	}

	public void setSs3(long ss3) {
		this.ss3 = ss3;
	}

	public void setSs4(long ss4) {
		this.ss4 = ss4;
	}

	public void setSs5(long ss5) {
		this.ss5 = ss5;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public void setStocktype(int stocktype) {
		this.stocktype = stocktype;
	}

	public void setSzjs(int szjs) {
		this.szjs = szjs;
	}

	public void setTp(int tp) {
		this.tp = tp;
	}

	public void setVol(long vol) {
		this.vol = vol;
	}

	public void setVolchangeindex(int volchangeindex) {
		this.volchangeindex = volchangeindex;
	}

	public void setWb(float wb) {
		this.wb = wb;
	}

	public void setWc(float wc) {
		this.wc = wc;
	}

	public void setWpnum(int wpnum) {
		this.wpnum = wpnum;
	}

	public void setXdjs(int xdjs) {
		this.xdjs = xdjs;
	}

	public void setZd(float zd) {
		this.zd = zd;
	}

	public void setZf(float zf) {
		this.zf = zf;
	}

	public void setZhenf(float zhenf) {
		this.zhenf = zhenf;
	}

	public void setZqcje(double zqcje) {
		this.zqcje = zqcje;
	}

	public void setZxbpjjs(int zxbpjjs) {
		this.zxbpjjs = zxbpjjs;
	}

	public void setZxbszjs(int zxbszjs) {
		this.zxbszjs = zxbszjs;
	}

	public void setZxbxdjs(int zxbxdjs) {
		this.zxbxdjs = zxbxdjs;
	}

	/**
	 * Lists every field in declaration order; a field added to the class appears here only if it
	 * is also added to this string.
	 */
	@Override
	public String toString() {
		return "RealTime [quoetime=" + quoetime + ", lasttime=" + lasttime
				+ ", stockcode=" + stockcode + ", market=" + market + ", tp="
				+ tp + ", open=" + open + ", high=" + high + ", low=" + low
				+ ", lasted=" + lasted + ", close=" + close + ", vol=" + vol
				+ ", amt=" + amt + ", cjsl=" + cjsl + ", cjje=" + cjje
				+ ", bp1=" + bp1 + ", bs1=" + bs1 + ", bp2=" + bp2 + ", bs2="
				+ bs2 + ", bp3=" + bp3 + ", bs3=" + bs3 + ", bp4=" + bp4
				+ ", bs4=" + bs4 + ", bp5=" + bp5 + ", bs5=" + bs5 + ", sp1="
				+ sp1 + ", ss1=" + ss1 + ", sp2=" + sp2 + ", ss2=" + ss2
				+ ", sp3=" + sp3 + ", ss3=" + ss3 + ", sp4=" + sp4 + ", ss4="
				+ ss4 + ", sp5=" + sp5 + ", ss5=" + ss5 + ", zf=" + zf
				+ ", zd=" + zd + ", hightop=" + hightop + ", lowbottom="
				+ lowbottom + ", currentvol=" + currentvol + ", actualvol="
				+ actualvol + ", currentAmt=" + currentAmt + ", zhenf=" + zhenf
				+ ", lb=" + lb + ", wb=" + wb + ", wc=" + wc + ", nwp=" + nwp
				+ ", npnum=" + npnum + ", wpnum=" + wpnum + ", sp=" + sp
				+ ", mxid=" + mxid + ", leadingindex=" + leadingindex
				+ ", stockname=" + stockname + ", stocktype=" + stocktype
				+ ", volchangeindex=" + volchangeindex + ", agcje=" + agcje
				+ ", bgcje=" + bgcje + ", jjcje=" + jjcje + ", qzcje=" + qzcje
				+ ", zqcje=" + zqcje + ", gzcje=" + gzcje + ", szjs=" + szjs
				+ ", xdjs=" + xdjs + ", pjjs=" + pjjs + ", agszjs=" + agszjs
				+ ", agxdjs=" + agxdjs + ", agpjjs=" + agpjjs + ", bgszjs="
				+ bgszjs + ", bgxdjs=" + bgxdjs + ", bgpjjs=" + bgpjjs
				+ ", jjszjs=" + jjszjs + ", jjxdjs=" + jjxdjs + ", jjpjjs="
				+ jjpjjs + ", zxbszjs=" + zxbszjs + ", zxbxdjs=" + zxbxdjs
				+ ", zxbpjjs=" + zxbpjjs + ", cybszjs=" + cybszjs
				+ ", cybxdjs=" + cybxdjs + ", cybpjjs=" + cybpjjs
				+ ", markettime=" + markettime + "]";
	}

}
