/*
 * Pairs two Profit objects, one named real and one named imitation, with an imitation capital
 * balance and an int user trade status. Both Profit references start null and are stored as
 * passed, so callers must check them before reading their figures.
 */
package minovik.android.domain;

public class TodayProfit {

	private Profit imitation;

	private double imitationCapitalBalance;

	private Profit real;

	private int userTradeStatus;

	public Profit getImitation() {
		return imitation;
	}

	public double getImitationCapitalBalance() {
		return imitationCapitalBalance;
	}

	public Profit getReal() {
		return real;
	}

	public int getUserTradeStatus() {
		return userTradeStatus;
	}

	public void setImitation(Profit imitation) {
		this.imitation = imitation;
	}

	public void setImitationCapitalBalance(double imitationCapitalBalance) {
		this.imitationCapitalBalance = imitationCapitalBalance;
	}

	public void setReal(Profit real) {
		this.real = real;
	}

	public void setUserTradeStatus(int userTradeStatus) {
		this.userTradeStatus = userTradeStatus;
	}

}
