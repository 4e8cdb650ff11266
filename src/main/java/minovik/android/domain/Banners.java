/*
 * Read-only holder without setters, so only reflection-based parsing can fill its fields.
 */
package minovik.android.domain;

/**
 * A home-page banner: the picture shown and the page a tap opens.
 */
public class Banners {

	private String picture;

	private String href;

	public String getPicture() {
		return picture;
	}

	public String getHref() {
		return href;
	}
}
