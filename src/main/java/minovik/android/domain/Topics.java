/*
 * Mutable topic bean with an id, name, description, thumbnail, creation time, discussion and
 * follow counts, and a follow flag. Getters return the stored values and setters replace them
 * directly, with no validation.
 */
package minovik.android.domain;

public class Topics {

	/**
	 * A double, like the other dateCreated fields in this package; its unit is not fixed by this
	 * class.
	 */
	private double dateCreated;

	private String description;

	private int discussionCount;

	/**
	 * Setting this flag does not change followCount, and each of the two changes only through its
	 * own setter.
	 */
	private boolean follow;

	private int followCount;

	private String id;

	private String name;

	private String thumbnail;

	public double getDateCreated() {
		return dateCreated;
	}

	public String getDescription() {
		return description;
	}

	public int getDiscussionCount() {
		return discussionCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setDateCreated(double dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscussionCount(int discussionCount) {
		this.discussionCount = discussionCount;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

}
