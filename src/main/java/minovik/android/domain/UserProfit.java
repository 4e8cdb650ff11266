/*
 * Holds a user's week, month and year rates, the week rank, and a list of Figures points, each
 * pairing a date with a profit rate. It and its nested type are Serializable, so they can be
 * written out inside a User.
 */
package minovik.android.domain;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so serialization computes one from the class's shape, and
 * changing a field changes the id.
 */
public class UserProfit implements Serializable {
	private List<Figures> figures;
	private double monthRate;
	private int weekRank;
	private double weekRate;
	private double yearRate;
	
	public List<Figures> getFigures() {
		return figures;
	}
	public double getMonthRate() {
		return monthRate;
	}
	public int getWeekRank() {
		return weekRank;
	}
	public double getWeekRate() {
		return weekRate;
	}
	public double getYearRate() {
		return yearRate;
	}
	public void setFigures(List<Figures> figures) {
		this.figures = figures;
	}
	public void setMonthRate(double monthRate) {
		this.monthRate = monthRate;
	}
	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}
	public void setWeekRate(double weekRate) {
		this.weekRate = weekRate;
	}
	public void setYearRate(double yearRate) {
		this.yearRate = yearRate;
	}
	
	/**
	 * Static, so it can be created without a UserProfit. Being Serializable lets the figures list
	 * serialize with its parent.
	 */
	public static class Figures implements Serializable {
		private double date;
		private double profitRate;
		public double getDate() {
			return date;
		}
		public double getProfitRate() {
			return profitRate;
		}
		public void setDate(double date) {
			this.date = date;
		}
		public void setProfitRate(double profitRate) {
			this.profitRate = profitRate;
		}
		
	}
}
