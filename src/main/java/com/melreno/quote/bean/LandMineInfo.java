/*
 * Holds one item about a stock: title, source, author, publication time and link, plus whether the
 * row has been clicked and a numeric sort key. Only the seven-argument constructor fills sortTime,
 * by passing pubTime through formateTime. The no-argument constructor leaves it 0 and setPubTime
 * does not touch it, so compareDate orders records by the time given at construction.
 */
package com.melreno.quote.bean;

/**
 * 排雷信息
 *
 */
public class LandMineInfo{

	private String recordId ="";
	
	private String myStockString ="";
	
	private String title = "";
	
	private String source = "";
	
	private String author = "";
	
	private String pubTime = "";
	
	private String url = "";
	
	private String recordtime;
	
	/** 是否已经点击过  默认没点击过 */
	private boolean isClicked = false;
	
	/** 每行的股票名称 */
	public String stockName = "";
	
	/**
	 * 排序时候需要对其排序
	 * */
	private long sortTime;
	
	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public LandMineInfo(){
		
	}
	
	public LandMineInfo(String recordId, String myStockString, String title,
			String source, String author, String pubTime, String url) {
		super();
		this.recordId = recordId;
		this.myStockString = myStockString;
		this.title = title;
		this.source = source;
		this.author = author;
		this.pubTime = pubTime;
		this.url = url;
		
		// A null pubTime makes formateTime throw a NullPointerException, so construction fails for
		// it.
		this.sortTime = formateTime(pubTime);
	}


	/**
	 * Removes spaces, dashes and colons and parses the remaining digits as one long, so text like
	 * "1-2 3:4" becomes 1234; fixed-width times then compare in time order. Any other character
	 * left, or an empty result, makes Long.parseLong throw NumberFormatException.
	 */
	private Long formateTime(String pubTime) {
		pubTime = pubTime.replace(" ", "");
		pubTime = pubTime.replace("-", "");
		pubTime = pubTime.replace(":", "");
		return Long.parseLong(pubTime);
	}
	
	/**
	 * True only when this record's key is strictly greater; equal keys return false.
	 */
	public boolean compareDate(LandMineInfo landMineInfo) {
		return this.getSortTime() > landMineInfo.getSortTime();
	}

	public String getAuthor() {
		return author;
	}

	public String getMyStockString() {
		return myStockString;
	}

	public String getPubTime() {
		return pubTime;
	}

	public String getRecordId() {
		return recordId;
	}
	
	public long getSortTime() {
		return sortTime;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	
	public void setMyStockString(String myStockString) {
		this.myStockString = myStockString;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "LandMineInfo [recordId=" + recordId + ", myStockString=" + myStockString + ", title=" + title
				+ ", source=" + source + ", author=" + author + ", pubTime=" + pubTime + ", url=" + url + ", isClicked=" + isClicked + "]";
	}

}
