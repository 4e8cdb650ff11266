/*
 * Set of eight independent boolean switches for comment, follow, trace, trade, new-article and
 * competition start, rank and end events, each read through an is-getter and written through a
 * setter. All start false and no switch depends on or changes another, so a fresh instance has
 * every switch off until it is set.
 */
package minovik.android.domain;

public class SwitchPush {

	private boolean commentArticle;

	private boolean competitionEnd;

	private boolean competitionRank;

	private boolean competitionStarted;

	private boolean follow;

	private boolean newArticle;

	private boolean trace;

	private boolean trade;

	public boolean isCommentArticle() {
		return commentArticle;
	}

	public boolean isCompetitionEnd() {
		return competitionEnd;
	}

	public boolean isCompetitionRank() {
		return competitionRank;
	}

	public boolean isCompetitionStarted() {
		return competitionStarted;
	}

	public boolean isFollow() {
		return follow;
	}

	public boolean isNewArticle() {
		return newArticle;
	}

	public boolean isTrace() {
		return trace;
	}

	public boolean isTrade() {
		return trade;
	}

	public void setCommentArticle(boolean commentArticle) {
		this.commentArticle = commentArticle;
	}

	public void setCompetitionEnd(boolean competitionEnd) {
		this.competitionEnd = competitionEnd;
	}

	public void setCompetitionRank(boolean competitionRank) {
		this.competitionRank = competitionRank;
	}

	public void setCompetitionStarted(boolean competitionStarted) {
		this.competitionStarted = competitionStarted;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public void setNewArticle(boolean newArticle) {
		this.newArticle = newArticle;
	}

	public void setTrace(boolean trace) {
		this.trace = trace;
	}

	/**
	 * Like the other setters, it touches only its own flag and leaves the remaining seven as they
	 * were.
	 */
	public void setTrade(boolean trade) {
		this.trade = trade;
	}

}
