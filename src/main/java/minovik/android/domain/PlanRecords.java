/*
 * Serializable record of one deal, holding stock identity, direction, amount, price, value and
 * time, each a plain field with a direct getter and setter. No field is derived from another, so
 * dealValue is stored as given and is not checked against dealAmount times dealPrice.
 */
package minovik.android.domain;

import java.io.Serializable;

public class PlanRecords implements Serializable {

	/**
	 * Keeps the serialized form's version fixed, and altering it makes instances written earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int dealAmount;

	private double dealPrice;

	/**
	 * Held as a double, like the dateCreated fields elsewhere in this package.
	 */
	private double dealTime;

	private double dealValue;

	private String direction;

	private String stockCode;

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
