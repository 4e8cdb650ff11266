/*
 * Holds one comment's author, text, picture and creation time as a mutable bean. Equality and
 * hashing look only at commentId, so two instances with the same id but different text or author
 * compare equal and land in the same hash bucket.
 */
package minovik.android.domain;

public class Comments {
	private String commentId;

	private String userId;

	private String nickname;

	private String picture;

	private String text;

	/**
	 * Boxed Double, so an unset creation time reads null rather than 0.0.
	 */
	private Double dateCreated;

	/**
	 * A subclass instance never equals a Comments instance because of the getClass check. Two
	 * objects whose ids are both null count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Comments other = (Comments) obj;
		if (commentId == null) {
			if (other.commentId != null) {
				return false;
			}
		} else if (!commentId.equals(other.commentId)) {
			return false;
		}
		return true;
	}

	public String getCommentId() {
		return commentId;
	}

	public Double getDateCreated() {
		return dateCreated;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

	public String getText() {
		return text;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Matches equals by hashing commentId alone. For example, a null id gives 31 * 1 + 0 = 31, so
	 * every id-less comment hashes alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((commentId == null) ? 0 : commentId.hashCode());
		return result;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setDateCreated(Double dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
