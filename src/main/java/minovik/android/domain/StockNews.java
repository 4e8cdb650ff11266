/*
 * Read-only holder with no setters. Fields absent from the parsed data stay null, and the date
 * stays 0.0.
 */
package minovik.android.domain;

/**
 * A news item of one stock; datePublished is in epoch milliseconds.
 */
public class StockNews {

	private String title;

	private double datePublished;

	private String url;

	public String getTitle() {
		return title;
	}

	public double getDatePublished() {
		return datePublished;
	}

	public String getUrl() {
		return url;
	}
}
