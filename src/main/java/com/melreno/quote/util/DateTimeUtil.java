/*
 * Converts packed yyyyMMddHHmmss longs. parseDateTime reads the digits as a local time in epoch
 * milliseconds, and formatDateTime returns that time plus one minute in the same pattern, or ""
 * for 0.
 */
package com.melreno.quote.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
		
	public static String formatDateTime(long dateTime) {
		if (dateTime == 0) {
			return "";
		}
		DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Long time = DateTimeUtil.parseDateTime(dateTime);
		return sdf.format(new Date(time + 60 * 1000));
	}

    public static long parseDateTime(long packedDateTime) {
    
    	DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		date = sdf.parse(String.valueOf(packedDateTime), new ParsePosition(0));
		return date.getTime();
    }
}
