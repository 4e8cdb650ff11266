/*
 * Holds a rank, an oldRank, a profit and a profit rate, plus a list of RecommendHolders. Each
 * value is set and read directly, with no ordering or consistency check between rank and oldRank
 * or within the list.
 */
package minovik.android.domain;

import java.util.List;

public class Ranks {

	private int oldRank;

	private double profit;

	private double profitRate;

	private int rank;

	private List<RecommendHolders> topHolders;

	public int getOldRank() {
		return oldRank;
	}

	public double getProfit() {
		return profit;
	}

	public double getProfitRate() {
		return profitRate;
	}

	public int getRank() {
		return rank;
	}

	public List<RecommendHolders> getTopHolders() {
		return topHolders;
	}

	public void setOldRank(int oldRank) {
		this.oldRank = oldRank;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public void setProfitRate(double profitRate) {
		this.profitRate = profitRate;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setTopHolders(List<RecommendHolders> topHolders) {
		this.topHolders = topHolders;
	}

}
