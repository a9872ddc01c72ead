package com.lornevex.tools.console.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides utility methods for formatting dates!
 */
public class DateUtils {

	/**
	 * This format is used to provide a more detailed view of a date,
	 * including milliseconds, than a standard Date object.toString().
	 */
	private static final DateFormat COMMON_DATE_FORMAT = 
			new SimpleDateFormat("hh:mm:ss.SSS aa EEE MM/dd/yyyy");

	/**
	 * Returns a string representation of the specified date including
	 * milliseconds.
	 * @param d The date to format.
	 * @return A string representation of the specified date in the format
	 * hh:mm:ss.SSS aa EEE MM/dd/yyyy.
	 */
	public static final String formatDate(Date d) {
		// SimpleDateFormat keeps internal state, so callers share it only while holding its lock.
		synchronized (COMMON_DATE_FORMAT) {
			return COMMON_DATE_FORMAT.format(d);
		}
	}
	
	/**
	 * A convenient elapsed time formatter
	 * 
	 * @param millisec
	 *            elapsed time in milliseconds
	 * @return ddd:hh:mm:ss, with five day digits above 999 days
	 */
	public static String elapsedTimeFormat(long millisec) {
		
		// Example: 90,061,000 ms gives 1 day, 1 h, 1 min and 1 s, so "001:01:01:01". Leftover
		// milliseconds are dropped.
		long days = millisec / 86400000;
		long hours = millisec / 3600000 - (days * 24);
		long minutes = millisec / 60000 - (days * 24 * 60) - (hours * 60);
		long seconds = millisec / 1000 - (days * 24 * 60 * 60)
				- (hours * 60 * 60) - (minutes * 60);
		// we don't go up to months or years, leave ddd format
		
		if ( days > 999 ) {
		    // %05d is a minimum width, so counts over 99999 days print wider.
		    return String.format("%05d:%02d:%02d:%02d", days, hours, minutes, seconds);
		} else {
		    return String.format("%03d:%02d:%02d:%02d", days, hours, minutes, seconds);
		}
	}
}
