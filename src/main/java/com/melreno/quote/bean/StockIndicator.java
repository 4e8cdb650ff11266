/*
 * Holds one quote record for a single time point: its prices, volume and amount, moving averages,
 * indicator values and scratch fields. Each field is read and written through a plain getter and
 * setter with no checks and nothing derived. Prices are float while volume, amount and all
 * averages are double, so prices carry only float precision. Nothing here computes the averages or
 * the MACD values; they are kept exactly as set by the caller.
 */
package com.melreno.quote.bean;

public class StockIndicator {

	private int id;// 标识

	/**
	 * Kept as a raw long; toString prints it without any formatting.
	 */
	private long datetime;// 时间

	private float open;// 开盘价

	private float nowprice;// 当前价

	private float high;// 最高价

	private float low;// 最低价

	private float close;// 收盘价

	private double vol;// 成交量

	private double amt;// 成交额

	/**
	 * Kept apart from vol and amt, so a running total can be built here without touching the
	 * reported values; the class never copies one into the other.
	 */
	private double tempVol; // 临时计算成交量

	private double tempAmt; // 临时计算成交额

	/**
	 * The volume and price averages are plain stored values; nothing here keeps them in step with
	 * vol or close when those change.
	 */
	private double mavol5;// 5日成交量

	private double mavol10;// 10日成交量

	private double ma5;// 5日走势线

	private double ma10;// 10日走势线

	private double ma20;// 20日走势线

	private double ma60;// 60日走势线

	/**
	 * The three MACD values are separate fields, and no relation between them is enforced here.
	 */
	private double indic1; // MACD 离散量

	private double indic2; // MACD 平均线

	private double indic3; // MACD 红柱线

	private float leadIndex;// 领先指标

	private double xe;

	private long tmptime;// 临时时间

	private int xs;

	private char nwp;// 未到自己时间数据不显示

	public double getAmt() {
		return amt;
	}

	public float getClose() {
		return close;
	}

	public long getDatetime() {
		return datetime;
	}

	public float getHigh() {
		return high;
	}

	public int getId() {
		return id;
	}

	public double getIndic1() {
		return indic1;
	}

	public double getIndic2() {
		return indic2;
	}

	public double getIndic3() {
		return indic3;
	}

	public float getLeadIndex() {
		return leadIndex;
	}

	public float getLow() {
		return low;
	}

	public double getMa10() {
		return ma10;
	}

	public double getMa20() {
		return ma20;
	}

	public double getMa5() {
		return ma5;
	}

	public double getMa60() {
		return ma60;
	}

	public double getMavol10() {
		return mavol10;
	}

	public double getMavol5() {
		return mavol5;
	}

	public float getNowprice() {
		return nowprice;
	}

	public char getNwp() {
		return nwp;
	}

	public float getOpen() {
		return open;
	}

	public double getTempAmt() {
		return tempAmt;
	}

	public double getTempVol() {
		return tempVol;
	}

	public long getTmptime() {
		return tmptime;
	}

	public double getVol() {
		return vol;
	}

	public double getXe() {
		return xe;
	}

	public int getXs() {
		return xs;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	public void setClose(float close) {
		this.close = close;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndic1(double indic1) {
		this.indic1 = indic1;
	}

	public void setIndic2(double indic2) {
		this.indic2 = indic2;
	}

	public void setIndic3(double indic3) {
		this.indic3 = indic3;
	}

	public void setLeadIndex(float leadIndex) {
		this.leadIndex = leadIndex;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public void setMa10(double ma10) {
		this.ma10 = ma10;
	}

	public void setMa20(double ma20) {
		this.ma20 = ma20;
	}

	public void setMa5(double ma5) {
		this.ma5 = ma5;
	}

	public void setMa60(double ma60) {
		this.ma60 = ma60;
	}

	public void setMavol10(double mavol10) {
		this.mavol10 = mavol10;
	}

	public void setMavol5(double mavol5) {
		this.mavol5 = mavol5;
	}

	public void setNowprice(float nowprice) {
		this.nowprice = nowprice;
	}

	public void setNwp(char nwp) {
		this.nwp = nwp;
	}

	public void setOpen(float open) {
		this.open = open;
	}

	public void setTempAmt(double tempAmt) {
		this.tempAmt = tempAmt;
	}

	public void setTempVol(double tempVol) {
		this.tempVol = tempVol;
	}

	public void setTmptime(long tmptime) {
		this.tmptime = tmptime;
	}

	public void setVol(double vol) {
		this.vol = vol;
	}

	public void setXe(double xe) {
		this.xe = xe;
	}

	public void setXs(int xs) {
		this.xs = xs;
	}

	/**
	 * Joins only id, datetime, open, high, low, close, vol and amt with ':', for example
	 * 1:1000:10.0:10.5:9.8:10.2:5000.0:51000.0. nowprice, the averages and the indicators are left
	 * out, so the string does not carry the whole record.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append(this.id).append(":")
				.append(this.datetime).append(":").append(this.open).append(":")
				.append(this.high).append(":").append(this.low).append(":")
				.append(this.close).append(":").append(this.vol).append(":")
				.append(this.amt).toString();
	}
}
