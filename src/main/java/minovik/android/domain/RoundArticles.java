/*
 * Article bean whose identity is articleId alone: equals and hashCode consider only that field, so
 * two instances with the same id are equal even when their text, counts or praised flag differ.
 * The other fields carry author data, content such as text, pictures, hyperlink text and link,
 * stock code, topic id and type, and interaction counts. Because of that identity rule, a HashSet
 * keeps at most one instance per articleId.
 */
package minovik.android.domain;

public class RoundArticles {

	private String articleId;

	private String atUserId;

	private int commentCount;

	private double dateCreated;

	private String hyperLink;

	private String hyperText;

	private String nickname;

	private String picture;

	/**
	 * The array reference is stored and returned as is, so element changes made through either
	 * side are shared.
	 */
	private String[] pictures;

	private int praiseCount;

	private boolean praised;

	private String sign;

	private String stockCode;

	private String text;

	private String topicId;

	private String type;

	private String userId;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoundArticles other = (RoundArticles) obj;
		// Null ids match only each other, and a null id never equals a set one.
		if (articleId == null) {
			if (other.articleId != null)
				return false;
		} else if (!articleId.equals(other.articleId))
			return false;
		return true;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getAtUserId() {
		return atUserId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public double getDateCreated() {
		return dateCreated;
	}

	public String getHyperLink() {
		return hyperLink;
	}

	public String getHyperText() {
		return hyperText;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

	public String[] getPictures() {
		return pictures;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getSign() {
		return sign;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getText() {
		return text;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Consistent with equals: a null id gives 31 and any other id gives 31 plus its hash, with
		// int overflow wrapping.
		result = prime * result + ((articleId == null) ? 0 : articleId.hashCode());
		return result;
	}

	public boolean isPraised() {
		return praised;
	}

	/**
	 * Changing the id of an instance already used as a hash key breaks lookups for that instance.
	 */
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setAtUserId(String atUserId) {
		this.atUserId = atUserId;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setDateCreated(double dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setHyperLink(String hyperLink) {
		this.hyperLink = hyperLink;
	}

	public void setHyperText(String hyperText) {
		this.hyperText = hyperText;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPictures(String[] pictures) {
		this.pictures = pictures;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
