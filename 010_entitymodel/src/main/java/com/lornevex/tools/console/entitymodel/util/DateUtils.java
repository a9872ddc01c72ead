/*
 * Parses "yyyy-MM-dd HH:mm:ssX" strings into Dates through one shared formatter, returning null
 * after logging when the text does not parse.
 */
package com.lornevex.tools.console.entitymodel.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DateUtils {

	private static final Logger logger = Logger.getLogger(DateUtils.class);

	private DateUtils() {}
	
	/**
	 * The X pattern letter reads an ISO 8601 zone such as Z or +02; one instance serves every
	 * caller.
	 */
	private final static DateFormat CREATION_EXECUTION_DATE_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ssX");
	
	public static Date parseCreationExecutionDate(String dateString) {
		return parseDate(CREATION_EXECUTION_DATE_FORMAT, dateString);
	}
	
	// Synchronized since DateFormat is not thread-safe.
	private static Date parseDate(DateFormat format, String dateString) {
		Date date = null;
		
		synchronized (format) {
			try {
				date = format.parse(dateString);
			} catch (ParseException pe) {	
				logger.error("trouble parsing date from string : " + dateString, pe);
			}
		}
		
		// Null when parsing failed.
		return date;
	}
}
