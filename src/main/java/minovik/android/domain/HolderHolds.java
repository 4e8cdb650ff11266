/*
 * Plain mutable holder for one position record, with nine private fields each read and overwritten
 * directly by its own getter and setter, and no checks, derived values or links between fields.
 * Until a setter runs, the int and double fields read as 0 and the String fields as null.
 */
package minovik.android.domain;

public class HolderHolds {

	private int amount;

	private int canSellAmount;

	private double costPrice;

	private double currentPrice;

	private double positionRatio;

	private String stockCode;

	/**
	 * Stored as an int here, while Replay keeps its market as a String, so values moved between
	 * the two need a conversion.
	 */
	private int stockMarket;

	private String stockName;

	private double stockValue;

	public int getAmount() {
		return amount;
	}

	public int getCanSellAmount() {
		return canSellAmount;
	}

	public double getCostPrice() {
		return costPrice;
	}

	public double getCurrentPrice() {
		return currentPrice;
	}

	public double getPositionRatio() {
		return positionRatio;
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

	public double getStockValue() {
		return stockValue;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCanSellAmount(int canSellAmount) {
		this.canSellAmount = canSellAmount;
	}

	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}

	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setPositionRatio(double positionRatio) {
		this.positionRatio = positionRatio;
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

	public void setStockValue(double stockValue) {
		this.stockValue = stockValue;
	}

}
