/*
 * Holds one snapshot row for a security: code, market, category and suspension flag, day prices,
 * cumulative volume and amount, best bid and ask, change and ratio figures, name, previous close
 * and valuation fields. Each field has a getter and setter that pass the value through unchanged,
 * and toString prints all of them. No field is derived from another, so keeping them consistent is
 * up to whoever fills the object.
 */
package com.melreno.quote.bean;

import java.io.Serializable;

/**
 * 快照数据Bean
 *  @Description: 快照数据信息
   * */
public class Stock implements Serializable {
	/**
	 * Fixed at 1, with the same serialization rule as RealTime: after a field change, stored data
	 * still loads, with defaults for added fields, or fails if a field's type changed.
	 */
	private static final long serialVersionUID = 1L;

/**
 * 证券代码
 * */
	private String zqdm;// "zqdm":"600323.SH",

/**
 * 证券市场:1表示上海，2表示深圳
 * */
	private int market;// "market":1,

 /**
  * 证券类别:如下：详见证券类别定义
  * */
	private int zqlb;// "zqlb":161,

	/**
	 * 是否停牌：1停牌，0不停牌
	 * */
	private int sftp;// "sftp":0,

	/**
	 * 今日开盘价
	 * */
	private float jrkp;// "jrkp":8.9,

	/**
	 * 最高成交价
	 * */
	private float zgcj;// "zgcj":9.04,

	/**
	 * 最低成交价
	 * */
	private float zdcj;// "zdcj":8.86,

	/**
	 * 最新成交价
	 * */
	private float zjcj;// "zjcj":8.88,


	/**
	 * 累计成交数量
	 * */
	private double cjsl;// "cjsl":57817127,


	/**
	 * 累计成交金额
	 * */
	private double cjje;// "cjje":518135301,

/**
 * 买入价1 若为基金净值，单位为0.0001，否则单位为0.01元
 * */
	private float sj1;// "sj1":8.87,

/**
 * 卖出价1 若为基金净值，单位为0.0001，否则单位为0.01元
 * */
	private float bj1;// "bj1":8.88,

	/**
	 * 涨幅
	 * */
	private float zf;// "zf":-1.25,

	/**
	 * 涨跌
	 * */
	private float zd;// "zd":-1.25,

	/**
	 * 震幅
	 * */
	private float zhenf;// "zhenf":1.99,

	/**
	 * 量比
	 * */
	private float lb;// "lb":0.71,

	/**
	 * 委比
	 * */
	private float wb;// "wb":-44.19,

	/**
	 * 委差
	 * */
	private int wc;// "wc":-1758450,

	/**
	 * 盈利趋势 0 小幅盈利回升 1 小幅回升 2 大幅回升 3 小幅盈利回落 4 小幅回落 5 大幅回落
	 * */
	private int xl;// "xl":2,

	/**
	 * 是否为新个股
	 * */
	private int nwp;// "nwp":0,

	/**
	 * 中文名称
	 * */
	private String zqjc;// "zqjc":"浦发银行",

	/**
	 * 昨日收盘价
	 * */
	private float zrsp;// "zrsp":9.00,

	/**
	 * 是否履约:1表示是；0表示否
	 * */
	private int cjlhsxs;// "cjlhsxs":1,

	/**
	 * 全球流通市值
	 * */
	private Double ltsz;// "ltsz":1000000000,

	/**
	 * 全球总市值
	 * */
	private Double zsz;// "zsz":1000000000,

	/**
	 * 每股收益
	 * */
	private float mgsy;// "mgsy":9.153927,

	/**
	 * 所处季度市盈率
	 * */
	private int syjd;// "syjd":0,

	/**
	 * Leaves every primitive at 0 and zqdm, zqjc, ltsz and zsz at null until set.
	 */
	public Stock() {
	}

	/**
	 * Returned as stored. No scaling is applied for the fund net-value unit that the field comment
	 * describes, so callers must know the security type to read the unit.
	 */
	public float getBj1() {
		return bj1;
	}

	public double getCjje() {
		return cjje;
	}

	public int getCjlhsxs() {
		return cjlhsxs;
	}

	public double getCjsl() {
		return cjsl;
	}

	public float getJrkp() {
		return jrkp;
	}

	public float getLb() {
		return lb;
	}

	/**
	 * ltsz and zsz are boxed Double and may be null; assigning the result to a double unboxes it
	 * and throws NullPointerException when null.
	 */
	public Double getLtsz() {
		return ltsz;
	}

	public int getMarket() {
		return market;
	}

	public float getMgsy() {
		return mgsy;
	}

	public int getNwp() {
		return nwp;
	}

	public int getSftp() {
		return sftp;
	}

	/**
	 * Same as bj1: the raw stored price, with no unit scaling.
	 */
	public float getSj1() {
		return sj1;
	}

	public int getSyjd() {
		return syjd;
	}

	public float getWb() {
		return wb;
	}

	/**
	 * wc is int here, unlike the float wc in RealTime.
	 */
	public int getWc() {
		return wc;
	}

	public int getXl() {
		return xl;
	}

	public float getZd() {
		return zd;
	}

	public float getZdcj() {
		return zdcj;
	}

	public float getZf() {
		return zf;
	}

	public float getZgcj() {
		return zgcj;
	}

	public float getZhenf() {
		return zhenf;
	}

	public float getZjcj() {
		return zjcj;
	}

	public String getZqdm() {
		return zqdm;
	}

	public String getZqjc() {
		return zqjc;
	}

	public int getZqlb() {
		return zqlb;
	}

	public float getZrsp() {
		return zrsp;
	}

	public Double getZsz() {
		return zsz;
	}

	/**
	 * Price setters store the float as given; nothing here checks that the bid stays below the
	 * ask.
	 */
	public void setBj1(float bj1) {
		this.bj1 = bj1;
	}

	public void setCjje(double cjje) {
		this.cjje = cjje;
	}

	public void setCjlhsxs(int cjlhsxs) {
		this.cjlhsxs = cjlhsxs;
	}

	public void setCjsl(double cjsl) {
		this.cjsl = cjsl;
	}

	public void setJrkp(float jrkp) {
		this.jrkp = jrkp;
	}

	public void setLb(float lb) {
		this.lb = lb;
	}

	/**
	 * Accepts null, which getLtsz then returns unchanged.
	 */
	public void setLtsz(Double ltsz) {
		this.ltsz = ltsz;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public void setMgsy(float mgsy) {
		this.mgsy = mgsy;
	}

	public void setNwp(int nwp) {
		this.nwp = nwp;
	}

	/**
	 * Accepts any int; only 1 and 0 carry the meanings given on sftp.
	 */
	public void setSftp(int sftp) {
		this.sftp = sftp;
	}

	public void setSj1(float sj1) {
		this.sj1 = sj1;
	}

	public void setSyjd(int syjd) {
		this.syjd = syjd;
	}

	public void setWb(float wb) {
		this.wb = wb;
	}

	public void setWc(int wc) {
		this.wc = wc;
	}

	public void setXl(int xl) {
		this.xl = xl;
	}

	public void setZd(float zd) {
		this.zd = zd;
	}

	public void setZdcj(float zdcj) {
		this.zdcj = zdcj;
	}

	public void setZf(float zf) {
		this.zf = zf;
	}

	public void setZgcj(float zgcj) {
		this.zgcj = zgcj;
	}

	public void setZhenf(float zhenf) {
		this.zhenf = zhenf;
	}

	public void setZjcj(float zjcj) {
		this.zjcj = zjcj;
	}

	public void setZqdm(String zqdm) {
		this.zqdm = zqdm;
	}

	public void setZqjc(String zqjc) {
		this.zqjc = zqjc;
	}

	public void setZqlb(int zqlb) {
		this.zqlb = zqlb;
	}

	public void setZrsp(float zrsp) {
		this.zrsp = zrsp;
	}

	public void setZsz(Double zsz) {
		this.zsz = zsz;
	}

	@Override
	public String toString() {
		// Prints ltsz and zsz as null when unset, since string concatenation renders a null
		// reference as the text null.
		return "Stock [zqdm=" + zqdm + ", market=" + market + ", zqlb=" + zqlb
				+ ", sftp=" + sftp + ", jrkp=" + jrkp + ", zgcj=" + zgcj
				+ ", zdcj=" + zdcj + ", zjcj=" + zjcj + ", cjsl=" + cjsl
				+ ", cjje=" + cjje + ", sj1=" + sj1 + ", bj1=" + bj1 + ", zf="
				+ zf + ", zd=" + zd + ", zhenf=" + zhenf + ", lb=" + lb
				+ ", wb=" + wb + ", wc=" + wc + ", xl=" + xl + ", nwp=" + nwp
				+ ", zqjc=" + zqjc + ", zrsp=" + zrsp + ", cjlhsxs="
				+ cjlhsxs + ", ltsz=" + ltsz + ", zsz=" + zsz + ", mgsy="
				+ mgsy + ", syjd=" + syjd + "]";
	}

}
