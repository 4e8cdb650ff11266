/*
 * Groups one author's profile strings (userId, nickname, picture, sign) with a list of that
 * author's articles, held in the nested Article class. Article repeats most RoundArticles fields
 * but has no per-article author data, which the outer object carries instead. Unlike
 * RoundArticles, Article has no equals or hashCode override, so list operations such as contains
 * or remove match by reference.
 */
package minovik.android.domain;

import java.util.List;

public class SingleArticle {

	/**
	 * The list reference is stored and returned without copying, and it is null until setArticles
	 * runs.
	 */
	private List<Article> articles;

	private String nickname;

	private String picture;

	private String sign;

	private String userId;

	public List<Article> getArticles() {
		return articles;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

	public String getSign() {
		return sign;
	}

	public String getUserId() {
		return userId;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Static nested class, so Article instances can be created without an enclosing SingleArticle
	 * and hold no reference to one.
	 */
	public static class Article {

		private String articleId;

		private int commentCount;

		private double dateCreated;

		private String hyperLink;

		private String hyperText;

		/**
		 * The array is shared with whoever called setPictures, not copied.
		 */
		private String[] pictures;

		private int praiseCount;

		/**
		 * Defaults to false, and praiseCount is not adjusted when this flag is set.
		 */
		private boolean praised;

		private String stockCode;

		private String text;

		private String topicId;

		/**
		 * A String, matching RoundArticles.type rather than the int type of Replay.
		 */
		private String type;

		public String getArticleId() {
			return articleId;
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

		public String[] getPictures() {
			return pictures;
		}

		public int getPraiseCount() {
			return praiseCount;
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

		public boolean isPraised() {
			return praised;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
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

		public void setPictures(String[] pictures) {
			this.pictures = pictures;
		}

		public void setPraiseCount(int praiseCount) {
			this.praiseCount = praiseCount;
		}

		public void setPraised(boolean praised) {
			this.praised = praised;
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

	}

}
