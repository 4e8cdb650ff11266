/*
 * Holds one ex-rights and ex-dividend record: the date, bonus and transfer share ratios, pre-tax
 * cash dividend, and rights-issue price and ratio. Each value is 0 until set. It only stores and
 * returns these values and computes no price adjustment.
 */
package com.melreno.quote.bean;

/**
 * 权息信息
 */
public class WeightInfo {
	
	/**
	 * A raw long; this class fixes no unit or format for it.
	 */
	private long exDiviDate; //除权除息日
	
	private float bonusRatio; //送股比例
	
	private float transferRatio; //转增股比例
	
	private float cashBTax; //税前现金分红
	
	private float placingPrice;//配股价
	
	private float placingRatio;//配股比例
	
	public float getBonusRatio() {
		return bonusRatio;
	}

	public float getCashBTax() {
		return cashBTax;
	}

	public long getExDiviDate() {
		return exDiviDate;
	}

	public float getPlacingPrice() {
		return placingPrice;
	}

	public float getPlacingRatio() {
		return placingRatio;
	}

	public float getTransferRatio() {
		return transferRatio;
	}

	public void setBonusRatio(float bonusRatio) {
		this.bonusRatio = bonusRatio;
	}

	public void setCashBTax(float cashBTax) {
		this.cashBTax = cashBTax;
	}

	public void setExDiviDate(long exDiviDate) {
		this.exDiviDate = exDiviDate;
	}

	public void setPlacingPrice(float placingPrice) {
		this.placingPrice = placingPrice;
	}

	public void setPlacingRatio(float placingRatio) {
		this.placingRatio = placingRatio;
	}

	public void setTransferRatio(float transferRatio) {
		this.transferRatio = transferRatio;
	}
	
}
