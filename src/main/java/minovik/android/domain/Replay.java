/*
 * Mutable bean that combines user fields and stock fields with figures for a deal: dealTime,
 * profit, profitRate, hightop and an int type. The fields are independent, and nothing here
 * computes profitRate from profit or checks type against a set of values.
 */
package minovik.android.domain;

public class Replay {

	private String avatar;

	private double dealTime;

	private double hightop;

	private String nickname;

	private double profit;

	private double profitRate;

	private String stockCode;

	/**
	 * Stored as a String, unlike the int stockMarket in HolderHolds and PlanRecords, so comparing
	 * markets across these classes needs a conversion.
	 */
	private String stockMarket;

	private String stockName;

	/**
	 * Plain int that reads 0 until setType runs, unlike RoundArticles, whose type is a String.
	 */
	private int type;

	private String userId;

	public String getAvatar() {
		return avatar;
	}

	public double getDealTime() {
		return dealTime;
	}

	public double getHightop() {
		return hightop;
	}

	public String getNickname() {
		return nickname;
	}

	public double getProfit() {
		return profit;
	}

	public double getProfitRate() {
		return profitRate;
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

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDealTime(double dealTime) {
		this.dealTime = dealTime;
	}

	public void setHightop(double hightop) {
		this.hightop = hightop;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public void setProfitRate(double profitRate) {
		this.profitRate = profitRate;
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

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
