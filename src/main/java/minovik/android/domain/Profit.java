/*
 * Plain holder of five figures, covering overall and today's profit and rate plus a week rank,
 * with no arithmetic linking them; TodayProfit holds two of these.
 */
package minovik.android.domain;

public class Profit {

	private double profit;

	private double rate;

	private double todayProfit;

	private double todayRate;

	/**
	 * The only int field, which reads 0 until setWeekRank runs.
	 */
	private int weekRank;

	public double getProfit() {
		return profit;
	}

	public double getRate() {
		return rate;
	}

	public double getTodayProfit() {
		return todayProfit;
	}

	public double getTodayRate() {
		return todayRate;
	}

	public int getWeekRank() {
		return weekRank;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setTodayProfit(double todayProfit) {
		this.todayProfit = todayProfit;
	}

	public void setTodayRate(double todayRate) {
		this.todayRate = todayRate;
	}

	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}

}
