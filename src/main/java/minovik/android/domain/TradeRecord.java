/*
 * Holds one trade's order and fill data as plain mutable fields, each with a getter and a setter.
 * No setter checks or converts its input, so each getter returns exactly what its setter last
 * stored, or the Java default (0, 0.0 or null) if it was never set.
 */
package minovik.android.domain;

public class TradeRecord {
	private int dealAmount;
	private double dealPrice;
	/**
	 * Both times are held as raw doubles; nothing here converts them to or from a date type.
	 */
	private double dealTime;
	/**
	 * dealValue is stored on its own; nothing here derives it from dealAmount and dealPrice, so
	 * the three can disagree.
	 */
	private double dealValue;
	private String direction;
	private int entrustAmount;
	private double entrustPrice;
	private double entrustTime;
	private String stockCode;
	/**
	 * The market is an int here but a String in Trade_Trends, so moving a market between the two
	 * types needs an explicit conversion.
	 */
	private int stockMarket;
	private String stockName;
	
	public int getDealAmount() {
		return dealAmount;
	}
	public double getDealPrice() {
		return dealPrice;
	}
	public double getDealTime() {
		return dealTime;
	}
	public double getDealValue() {
		return dealValue;
	}
	public String getDirection() {
		return direction;
	}
	public int getEntrustAmount() {
		return entrustAmount;
	}
	public double getEntrustPrice() {
		return entrustPrice;
	}
	public double getEntrustTime() {
		return entrustTime;
	}
	public String getStockCode() {
		return stockCode;
	}
	public int getStockMarket() {
		return stockMarket;
	}
	public String getStockName() {
		return stockName;
	}
	public void setDealAmount(int dealAmount) {
		this.dealAmount = dealAmount;
	}
	public void setDealPrice(double dealPrice) {
		this.dealPrice = dealPrice;
	}
	public void setDealTime(double dealTime) {
		this.dealTime = dealTime;
	}
	public void setDealValue(double dealValue) {
		this.dealValue = dealValue;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setEntrustAmount(int entrustAmount) {
		this.entrustAmount = entrustAmount;
	}
	public void setEntrustPrice(double entrustPrice) {
		this.entrustPrice = entrustPrice;
	}
	public void setEntrustTime(double entrustTime) {
		this.entrustTime = entrustTime;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setStockMarket(int stockMarket) {
		this.stockMarket = stockMarket;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	
	
}
