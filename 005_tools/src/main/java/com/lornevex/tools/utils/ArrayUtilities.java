package com.lornevex.tools.utils;

import java.util.Arrays;

/**
 * Small helpers on byte arrays.
 */
public class ArrayUtilities {

	/**
	 * @return a copy of length bytes of data starting at offset
	 */
	public static byte[] duplicateSubset(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/**
	 * @return true when both arrays hold the same bytes
	 */
	public static boolean compare(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	/**
	 * @return a followed by b
	 */
	public static byte[] concatenate(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
