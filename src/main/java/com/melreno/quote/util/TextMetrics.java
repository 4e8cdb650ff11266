/*
 * Converts a text size in pixels into a glyph height or a full line height by building a Paint at
 * that size and reading its font metrics. Both fall back to 1.2 times the size when the metrics
 * come back empty.
 */
package com.melreno.quote.util;

import android.graphics.Paint;

/**
 * Pixel height of one line of text at a given text size, for the chart layouts.
 */
public final class TextMetrics {

	/** Height of the glyphs: descent minus ascent. */
	public static int getTextHeight(int textSizePx) {
		// Ascent is negative above the baseline, so an ascent of -11.2 and a descent of 2.9 give
		// ceil(14.1) = 15.
		Paint.FontMetrics fm = paint(textSizePx).getFontMetrics();
		return orDefault((int) Math.ceil(fm.descent - fm.ascent), textSizePx);
	}

	/** Height of a whole line: bottom minus top. */
	public static int lineHeight(int textSizePx) {
		Paint.FontMetrics fm = paint(textSizePx).getFontMetrics();
		return orDefault((int) Math.ceil(fm.bottom - fm.top), textSizePx);
	}

	private static Paint paint(int textSizePx) {
		// A fresh Paint is built on each call, so the methods share no state.
		Paint paint = new Paint();
		paint.setTextSize(textSizePx);
		return paint;
	}

	// Where the font gives no metrics (e.g. a host without fonts), about 1.2 times the size.
	private static int orDefault(int height, int textSizePx) {
		// A size of 15 with no metrics gives ceil(18.0) = 18; the fallback also covers a zero or
		// negative height.
		return height > 0 ? height : (int) Math.ceil(textSizePx * 1.2f);
	}
}
