package com.lornevex.tools.console.utils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Provides utilities to help when handling numbers!
 */
public class NumberUtils {

	/** Formats numbers to at most 2 decimal places and includes grouping separators every 3rd digit. */
	private static final NumberFormat NUMBER_FORMAT = new DecimalFormat();
	static {
		// Example: 1234567.891 formats as "1,234,567.89" under an English default locale; grouping
		// and decimal symbols follow the default locale.
		NUMBER_FORMAT.setGroupingUsed(true);
		NUMBER_FORMAT.setMaximumFractionDigits(2);
	}

	// Util class - no construction please!
	private NumberUtils() {
	}

	public static boolean isNumber(Object possibleNumber) {
		boolean isNumber = false;
		// A null argument throws NullPointerException.
		Class<?> type = possibleNumber.getClass();
		if (java.lang.Number.class.isAssignableFrom(type) || type.equals(byte.class)
				|| type.equals(short.class) || type.equals(int.class) || type.equals(long.class)
				|| type.equals(float.class) || type.equals(double.class)) {
			isNumber = true;
		}
		return isNumber;
	}
	
	public static double convertToDouble(Object number) {
		// A non-Number input returns NaN.
		double value = Double.NaN;
		if (number instanceof java.lang.Number) {
			value = ((java.lang.Number) number).doubleValue();
		}
		return value;
	}
	
	/**
	 * Formats the specified number to a string according to the following rules :
	 * 1) If the passed in object is not numeric (i.e. not a sub-class of Number or not a primitive number like int),
	 * then null is returned and the number is not changed.
	 * 2) If the number is a valid number, it is returned as a string formatted to a decimal format that includes
	 * comma's for every 3rd digit for a total of 2 decimal places.
	 * @param number
	 */
	public static synchronized String formatPotentialNumber(Object number) {
		if ( isNumber(number)) {
			return format(convertToDouble(number));
		} else {
			return null;
		}
	}
	
	/**
	 * Formats a double value to string. The double value is formatted to a decimal format that includes
	 * comma's for every 3rd digit for a total of 2 decimal places.
	 * @param number
	 */
	public static synchronized String format(double number) {
 		// DecimalFormat is not thread-safe; every method that reaches NUMBER_FORMAT is
 		// synchronized on NumberUtils.class.
 		return NUMBER_FORMAT.format(number);
	}
	
	/**
	 * Formats the specified int number to a hex string starting with 0x and padded in front to fill 4 bytes.
	 * @param i
	 */
	public static String formatAsHex(int i) {
		// Example: 255 gives "0x000000ff". Negative values print as two's complement, so -1 gives
		// "0xffffffff".
		return "0x" + String.format("%08x", i);
	}
	
	

	/**
	 * Formats the specified int number to a long string of 1's and 0's aka binary!
	 * @param i The number to format as a binary number in a string.
	 * @return a string containing a 1 or 0 at every bit position from left to right.
	 * The string is always 32 characters long.
	 */
	public static String formatAsBinary(int i) {
	    // toBinaryString is unsigned and unpadded, so spaces pad it to 32 and become zeros.
	    // Example: 5 gives 29 zeros and "101".
	    return String.format("%32s", Integer.toBinaryString(i)).replace(' ','0');
	}

	public static synchronized String formatProcessId(BigInteger processId) {
		return processId.toString();
	}

	public static synchronized String formatBytesToMegabytes(double number) {
		// Example: 1,572,864 bytes gives "1.5 MB".
		return format(number / Constants.BYTES_PER_MEGABYTE) + " MB";
	}
	
	public static synchronized String formatKiloBytesToMegabytes(double number) {
		// Example: 2048 KB gives "2 MB".
		return format(number / Constants.BYTES_PER_KILOBYTE) + " MB";
	}
}
