/*
 * Holds one trade as shown in a feed, pairing the trade's stock, price and direction with the
 * trading user's id, nickname, avatar and sign. It is a plain mutable bean: each field has a
 * getter and a setter that store values as given, with no checks or derived values.
 */
package minovik.android.domain;

public class Trade_Trends {
	private String avatar;
	private int dealAmount;
	private double dealPrice;
	private double dealTime;
	private String direction;
	/**
	 * lastPrice and sellCostPrice are floats while dealPrice is a double, so copying a price
	 * between them can lose precision.
	 */
	private float lastPrice;
	private String nickname;
	/**
	 * rate is stored as supplied; nothing here computes it from the prices.
	 */
	private double rate;
	/**
	 * Being a boolean, this field's getter follows the JavaBean "is" form, isRealTrade(), not
	 * getRealTrade().
	 */
	private boolean realTrade;
	private float sellCostPrice;
	private String sign;
	private String stockCode;
	/**
	 * The market is a String here but an int in TradeRecord.
	 */
	private String stockMarket;
	private String stockName;
	private String userId;
	 
	public String getAvatar() {
		return avatar;
	}
	public int getDealAmount() {
		return dealAmount;
	}
	public double getDealPrice() {
		return dealPrice;
	}
	public double getDealTime() {
		return dealTime;
	}
	public String getDirection() {
		return direction;
	}
	public float getLastPrice() {
		return lastPrice;
	}
	public String getNickname() {
		return nickname;
	}
	public double getRate() {
		return rate;
	}
	public float getSellCostPrice() {
		return sellCostPrice;
	}
	public String getSign() {
		return sign;
	}
	public String getStockCode() {
		return stockCode;
	}
	public String getStockMarket() {
		return stockMarket;
	}
	public String getStockName() {
		return stockName;
	}
	public String getUserId() {
		return userId;
	}
	public boolean isRealTrade() {
		return realTrade;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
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
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setLastPrice(float lastPrice) {
		this.lastPrice = lastPrice;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public void setRealTrade(boolean realTrade) {
		this.realTrade = realTrade;
	}
	public void setSellCostPrice(float sellCostPrice) {
		this.sellCostPrice = sellCostPrice;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setStockMarket(String stockMarket) {
		this.stockMarket = stockMarket;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
