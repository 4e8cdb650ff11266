/*
 * Mutable bean describing one plan, covering money totals, buy and sell figures, status and
 * strategy strings, a realTrade flag, a map of named strategy parameters and a list of StockInfo
 * objects. Getters hand back the stored map and list references and setters keep the caller's
 * references, so edits made through either side show up in the other. Unlike PlanRecords, this
 * class is not Serializable.
 */
package minovik.android.domain;

import com.melreno.quote.bean.StockInfo;

import java.util.HashMap;
import java.util.List;

public class ProgramTrading {

	private double buys;

	private double dateCreated;

	private double freeMoney;

	/**
	 * Declared as HashMap rather than Map, so setParamsOfStrategy accepts only HashMap and its
	 * subclasses at compile time. Values are boxed Doubles and may be null.
	 */
	private HashMap<String, Double> paramsOfStrategy;

	private String planId;

	private boolean realTrade;

	private double sells;

	private String status;

	private List<StockInfo> stocks;

	private String strategy;

	private double totalFee;

	private double totalMoney;

	private double totalProfit;

	public double getBuys() {
		return buys;
	}

	public double getDateCreated() {
		return dateCreated;
	}

	public double getFreeMoney() {
		return freeMoney;
	}

	public HashMap<String, Double> getParamsOfStrategy() {
		return paramsOfStrategy;
	}

	public String getPlanId() {
		return planId;
	}

	public double getSells() {
		return sells;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Null when never set, so callers iterating the list need to check first.
	 */
	public List<StockInfo> getStocks() {
		return stocks;
	}

	public String getStrategy() {
		return strategy;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public boolean isRealTrade() {
		return realTrade;
	}

	public void setBuys(double buys) {
		this.buys = buys;
	}

	public void setDateCreated(double dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setFreeMoney(double freeMoney) {
		this.freeMoney = freeMoney;
	}

	public void setParamsOfStrategy(HashMap<String, Double> paramsOfStrategy) {
		this.paramsOfStrategy = paramsOfStrategy;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setRealTrade(boolean realTrade) {
		this.realTrade = realTrade;
	}

	public void setSells(double sells) {
		this.sells = sells;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStocks(List<StockInfo> stocks) {
		this.stocks = stocks;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}

}
