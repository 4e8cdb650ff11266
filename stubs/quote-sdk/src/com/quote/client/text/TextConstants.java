package com.quote.client.text;

/**
 * Stand-in for the quote SDK (not served): the line separator of the stock list texts.
 */
public class TextConstants {

	public static final String LINE_SEPARATOR = "\n";
}
