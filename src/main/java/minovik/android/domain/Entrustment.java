/*
 * Plain data holder that pairs the requested side of a trade (entrustAmount, entrustPrice,
 * entrustTime) with its dealt side (dealAmount, dealPrice, dealValue), plus stock and trade
 * identifiers. There are only getters and setters. dealValue is not computed from dealAmount and
 * dealPrice, so the three can disagree if they are set independently.
 */
package minovik.android.domain;

public class Entrustment {

    /**
     * commitTime and entrustTime are doubles whose unit is not fixed by this class.
     */
    private double commitTime;

    /**
     * Amounts are ints while prices and values are doubles. Unset numbers read 0, which is
     * indistinguishable from a real zero.
     */
    private int dealAmount;

    private double dealPrice;

    private double dealValue;

    /**
     * direction and status are unconstrained Strings, and any value passes their setters.
     */
    private String direction;

    private int entrustAmount;

    private double entrustPrice;

    private double entrustTime;

    private String status;

    private String stockCode;

    private String stockName;

    private String tradeId;

	public double getCommitTime() {
		return commitTime;
	}

	public int getDealAmount() {
		return dealAmount;
	}

	public double getDealPrice() {
		return dealPrice;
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

	public String getStatus() {
		return status;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setCommitTime(double commitTime) {
		this.commitTime = commitTime;
	}

	public void setDealAmount(int dealAmount) {
		this.dealAmount = dealAmount;
	}

	public void setDealPrice(double dealPrice) {
		this.dealPrice = dealPrice;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

}
