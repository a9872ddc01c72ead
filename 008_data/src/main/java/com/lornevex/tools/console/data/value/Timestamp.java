/*
 * Seconds-plus-nanoseconds time that is built from a Time_t or from milliseconds and converts to
 * milli- or microseconds and to text. Formatting first builds a lazily cached Date, then runs it
 * through a SimpleDateFormat kept in a static per-pattern cache. The cache is locked for lookup,
 * and each formatter is locked while it formats, because SimpleDateFormat keeps mutable state. A
 * (-1, 0) instance marks invalid time and prints as "Invalid time".
 */
package com.lornevex.tools.console.data.value;

import com.lornevex.dds.infrastructure.Time_t;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Timestamp {
	public static final Timestamp TIME_INVALID = new Timestamp(-1L, 0);

	public static final String DEFAULT_FOMAT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS zzz";

	/**
	 * toString later replaces the | placeholder with a dot and all nine nanosecond digits, which
	 * is finer than SSS can show.
	 */
	private static final String TOSTRING_FOMAT_PATTERN = "yyyy-MM-dd HH:mm:ss| zzz";

	private static final Map<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

	private static final SimpleDateFormat toStringFormatter = new SimpleDateFormat(
			TOSTRING_FOMAT_PATTERN);

	private static final DecimalFormat nanoSecondsFormatter = new DecimalFormat(
			"000000000");

	private final long sec;
	private final int nanoSec;

	private Date date;

	static {
		formatCache.put(TOSTRING_FOMAT_PATTERN, toStringFormatter);
	}

	public static Timestamp fromDDSTime(Time_t ddsTime) {
		if (Time_t.TIME_INVALID.equals(ddsTime)) {
			return TIME_INVALID;
		} else {
			return new Timestamp(ddsTime.sec, ddsTime.nanosec);
		}
	}

	public static Timestamp fromMilliSeconds(long ms) {
		if (ms < 0) {
			return TIME_INVALID;
		} else {
			// For example, 1500 ms gives sec 1 and nanoSec 500000000, while any negative input
			// maps to TIME_INVALID.
			return new Timestamp(ms / 1000, (int) ((ms % 1000) * 1000000));
		}
	}

	public Timestamp(long sec, int nanoSec) {
		this.sec = sec;
		this.nanoSec = nanoSec;
	}

	public long getSec() {
		return sec;
	}

	public int getNanoSec() {
		return nanoSec;
	}

	public double toMilliSeconds() {
		return (sec * 1000L) + nanoSec / 1000000.0;
	}

	public double toMicroSeconds() {
		return (sec * 1000000L) + nanoSec / 1000.0;
	}

	public String toString(String formatPattern) {
		if (this.equals(TIME_INVALID)) {
			return "Invalid time";
		}

		SimpleDateFormat format;
		synchronized (formatCache) {
			format = formatCache.get(formatPattern);

			if (format == null) {
				format = new SimpleDateFormat(formatPattern);
				formatCache.put(formatPattern, format);
			}
		}

		if (date == null) {
			// Date holds milliseconds only, so sub-millisecond nanoseconds are dropped here; for
			// example, nanoSec 1999999 contributes 1 ms.
			date = new Date(sec * 1000L + nanoSec / 1000000);
		}

		synchronized (format) {
			return format.format(date);
		}
	}

	@Override
	public String toString() {
		if (this.equals(TIME_INVALID)) {
			return "Invalid time";
		}

		if (date == null) {
			date = new Date(sec * 1000L + nanoSec / 1000000);
		}
		synchronized (toStringFormatter) {
			// For example, nanoSec 5 becomes ".000000005" in place of the |.
			return toStringFormatter.format(date).replace("|",
					"." + nanoSecondsFormatter.format(nanoSec));

		}
	}

	@Override
	public int hashCode() {
		// Built from the same two fields that equals compares, so equal instances hash alike.
		return new HashCodeBuilder().append(sec).append(nanoSec).build();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Timestamp) {
			Timestamp target = (Timestamp) obj;
			if (target.nanoSec == this.nanoSec && target.sec == this.sec) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
