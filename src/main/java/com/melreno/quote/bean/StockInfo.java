/*
 * Holds one stock's display data as strings (name, code, current price, change and rate) plus an
 * int market value, with no parsing or checks.
 */
package com.melreno.quote.bean;

/**
 * 股票信息类
 */
public class StockInfo {

	/**
	 * 股票名称
	 */
	private String stockName;
	
	/**
	 * 股票代码
	 */
	private String stockCode;

	private String mCurrentPrice;
	private String mDelta;
	private String mRate;
	private int stockMarket;
	
	public StockInfo(){
		
	}

	/**
	 * Sets every field except stockMarket, which stays 0 until setStockMarket is called; the
	 * no-argument constructor leaves every string null.
	 */
	public StockInfo(String stockName,String stockCode,String mCurrentPrice,String mDelta,String mRate){
		this.stockName = stockName;
		this.stockCode = stockCode;
		this.mCurrentPrice = mCurrentPrice;
		this.mDelta = mDelta;
		this.mRate = mRate;
	}
	
	/**
	 * The accessors are named getCode and getName, not after the stockCode and stockName fields.
	 */
	public String getCode() {
		return stockCode;
	}

	public String getName() {
		return stockName;
	}
	
	public int getStockMarket(){
		return stockMarket;
	}


	/**
	 * Price, change and rate are stored as ready-made text, so any arithmetic needs the caller to
	 * parse them first.
	 */
	public String getmCurrentPrice() {
		return mCurrentPrice;
	}

	public String getmDelta() {
		return mDelta;
	}

	public String getmRate() {
		return mRate;
	}


	public void setCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setName(String stockName) {
		this.stockName = stockName;
	}
	
	public void setStockMarket(int stockMarket){
		this.stockMarket = stockMarket;
	}


	public void setmCurrentPrice(String mCurrentPrice) {
		this.mCurrentPrice = mCurrentPrice;
	}

	public void setmDelta(String mDelta) {
		this.mDelta = mDelta;
	}

	public void setmRate(String mRate) {
		this.mRate = mRate;
	}
}
