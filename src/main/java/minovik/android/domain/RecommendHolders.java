/*
 * Serializable bean for one listed holder, carrying identity strings, ranking numbers (rank,
 * oldRank), results (profit, rate) and two flags, realTrade and traced. Every field is a plain
 * value with a direct getter and setter, and there is no equals override, so instances compare by
 * reference.
 */
package minovik.android.domain;

import java.io.Serializable;

public class RecommendHolders implements Serializable {

	/**
	 * Fixed version id for the serialized form, and changing it makes instances written earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String nickname;

	/**
	 * Kept alongside rank, with no check relating the two.
	 */
	private int oldRank;

	private String period;

	private String picture;

	private double profit;

	private int rank;

	private double rate;

	private boolean realTrade;

	private String sign;

	private boolean traced;

	private String userId;

	public String getNickname() {
		return nickname;
	}

	public int getOldRank() {
		return oldRank;
	}

	public String getPeriod() {
		return period;
	}

	public String getPicture() {
		return picture;
	}

	public double getProfit() {
		return profit;
	}

	public int getRank() {
		return rank;
	}

	public double getRate() {
		return rate;
	}

	public String getSign() {
		return sign;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isRealTrade() {
		return realTrade;
	}

	public boolean isTraced() {
		return traced;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOldRank(int oldRank) {
		this.oldRank = oldRank;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setRealTrade(boolean realTrade) {
		this.realTrade = realTrade;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTraced(boolean traced) {
		this.traced = traced;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
