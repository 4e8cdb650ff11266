/*
 * Mutable bean with a creation time, nickname, praise id and user id. Getters return the stored
 * values and setters replace them without checks, so unset Strings stay null and the time stays 0.
 */
package minovik.android.domain;

public class Praises {

	private double dateCreated;

	private String nickname;

	private String praiseId;

	private String userId;

	public double getDateCreated() {
		return dateCreated;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPraiseId() {
		return praiseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setDateCreated(double dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPraiseId(String praiseId) {
		this.praiseId = praiseId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
