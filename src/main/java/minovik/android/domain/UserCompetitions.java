/*
 * Read-only record of one competition: id, title, start and end times as doubles, rank and a
 * status string, all filled without setters.
 */
package minovik.android.domain;

import java.io.Serializable;

/**
 * A competition the user joined, with the user's rank in it. Serializable because User, which
 * holds a list of these, goes into Bundles.
 */
public class UserCompetitions implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String competitionId;

	private String title;

	private double startDate;

	private double endDate;

	private int rank;

	private String status;

	public String getCompetitionId() {
		return competitionId;
	}

	public String getTitle() {
		return title;
	}

	public double getStartDate() {
		return startDate;
	}

	public double getEndDate() {
		return endDate;
	}

	public int getRank() {
		return rank;
	}

	public String getStatus() {
		return status;
	}
}
