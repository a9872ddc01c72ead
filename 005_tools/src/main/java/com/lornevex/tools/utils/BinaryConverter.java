package com.lornevex.tools.utils;

/**
 * Routine to convert binary sequences and/or integers to strings
 */
public class BinaryConverter {
	/**
	 * Converts the hex string into a byte array, e.g. '030f10ff' is converted
	 * to byte array {0x03, 0x0f, 0x10, 0xff}.
	 * The number of characters MUST be even and accept in both upper or
	 * lowercase hex digits.
	 * 
	 * @param val the hex string to convert
	 * @return the byte array
	 * 
	 * @throws NumberFormatException thrown if the string contains invalid
	 *         non hex-digit characters
	 * @throws NullPointerException thrown if the argument is null
	 * @throws IllegalArgumentException thrown if there are 3, 5, 7, ... etc characters
	 */
	public static byte[] convertHexStringToByteArray(String val)
		throws NumberFormatException,
		       NullPointerException, 
		       IllegalArgumentException {
		
		if (val == null) {
			throw new NullPointerException("val");
		}

		if (val.length() % 2 != 0) {
			throw new IllegalArgumentException(
					"Number of characters in string is not even"
			);
		}

		/*
		 * every two hex digits form one byte
		 */
		byte[] bitmap = new byte[val.length() / 2];

		for (int i=0; i < bitmap.length; i++) { 

			String sVal = val.substring(i * 2, (i + 1) * 2);
			// parseInt reads values up to 0xff, and the cast keeps the low 8 bits, so "ff" is
			// stored as the signed byte -1.
			bitmap[i] = (byte) Integer.parseInt(sVal, 16);
		}

		return bitmap;
	}


	/**
	 * Converts binary byte sequence like { 0x01, 0x0f, 0x10, 0xff }
	 * into a hex-string like "010f10ff"
	 * 
	 * @param val the bitmap to convert
	 * @return the converted byte array
	 */
	public static String convertByteArrayToHexString(byte[] val) {
		return convertByteArrayToHexString(val, 0, -1);
	}

	/**
	 * A len of 0 or less means "to the end of the array"; a negative offset throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String convertByteArrayToHexString(byte[] val,
			int offset, int len) {
		if (val == null) {
			throw new NullPointerException("val");
		}

		StringBuffer sb = new StringBuffer();

		for (int i=offset, count=0; i<val.length && (len <= 0 || count < len); i++,count++) {
			byte bb = val[i];
			// toHexString drops leading zeros, so bytes below 0x10 are padded to keep two digits
			// per byte, e.g. 0x0f becomes "0f".
			if ((bb & 0xf0) == 0) {
				sb.append('0');
			}
			// Masking with 0xff keeps negative bytes from being sign-extended, so -1 prints as
			// "ff" and not "ffffffff".
			sb.append(Integer.toHexString(bb & 0xff));
		}

		return sb.toString();
	}

	/**
	 * Converts 2-bytes to a hex string representation, the characters
	 * are returned in big-endian order.
	 * 
	 * @param val the value to convert
	 */
	public static String convertUint16ToHexString(int val) {
		return convertUint16ToHexString(val ,false);
	}

	/**
	 * @param val the value to convert
	 * @param littleEndian if true return little endian order, else big endian would be used
	 */
	public static String convertUint16ToHexString(int val, boolean littleEndian) {
		// Only the low 16 bits of val are used; for example, 0x1234 gives "1234" big-endian or
		// "3412" little-endian.
		byte[] buff = new byte[2];
		if (littleEndian) {
			buff[1]   = (byte) (val >> 8);
			buff[0]   = (byte) (val);
		} else {
			buff[0]   = (byte) (val >> 8);
			buff[1]   = (byte) (val);
		}
		return convertByteArrayToHexString(buff);
	}

	/**
	 * Converts 4-bytes to a hex string representation, the characters
	 * are stored in big-endian order.
	 */
	public static String convertUint32ToHexString(long val) {
		return convertUint32ToHexString(val, false);
	}

	/**
	 * Converts 4-bytes to a hex string representation.
	 * 
	 * @param val the long value to convert
	 * @param littleEndian if true return little endian order, if false big endian
	 *                     would be used
	 */
	public static String convertUint32ToHexString(long val, boolean littleEndian) {
		// Only the low 32 bits are used; for example, 0x01020304 gives "01020304" big-endian or
		// "04030201" little-endian.
		byte[] buff = new byte[4];
		if (littleEndian) {
			buff[3]   = (byte) (val >> 24);
			buff[2]   = (byte) (val >> 16);
			buff[1]   = (byte) (val >> 8);
			buff[0]   = (byte) (val);
		} else {
			buff[0]   = (byte) (val >> 24);
			buff[1]   = (byte) (val >> 16);
			buff[2]   = (byte) (val >> 8);
			buff[3]   = (byte) (val);
		}
		return convertByteArrayToHexString(buff);
	}
	
	/**
	 * Converts an 64b integer to hex string; the bytes are converted
	 * in little-endian order if littleEndian is true, else in big-endian order.
	 */
	public static String convertInt64ToHexString(long val, boolean littleEndian) {
		byte[] buff = new byte[8];
		if (littleEndian) {
			buff[7]   = (byte) (val >> 56);
			buff[6]   = (byte) (val >> 48);
			buff[5]   = (byte) (val >> 40);
			buff[4]   = (byte) (val >> 32);
			buff[3]   = (byte) (val >> 24);
			buff[2]   = (byte) (val >> 16);
			buff[1]   = (byte) (val >> 8);
			buff[0]   = (byte) (val);
		} else {
			buff[0]   = (byte) (val >> 56);
			buff[1]   = (byte) (val >> 48);
			buff[2]   = (byte) (val >> 40);
			buff[3]   = (byte) (val >> 32);
			buff[4]   = (byte) (val >> 24);
			buff[5]   = (byte) (val >> 16);
			buff[6]   = (byte) (val >> 8);
			buff[7]   = (byte) (val);
		}
		return convertByteArrayToHexString(buff);
	}

	/** converts an 64b integer to hex string in big-endian order */
	public static String convertInt64ToHexString(long val) {
		return convertInt64ToHexString(val, false);
	}
	
	/**
	 * Converts an 32b integer to a binary string, e.g. '010101..01'
	 */ 
	public static String convertUint32ToBinaryString(long val, boolean msbFirst) {
		char[] buff = new char[32];
		if (msbFirst) {
			for (int i=31; i>=0; i--) {
				// 1 << i is an int shift, so at i = 31 it is negative and sign-extends to a long
				// with bits 31 to 63 set; val bits above 31 can then make bit 31 print as '1'.
				buff[31-i] = ((val & (1 << i)) != 0) ? '1' : '0';
			}
			
		} else {
			for (int i=0; i < 32; i++) {
				buff[i] = ((val & (1<<i)) != 0) ? '1' : '0';
			}
		}
		
		return new String(buff);
	}
	
	public static int getNextUint16(byte[] buf, int offset, boolean littleEndian)
	        throws IllegalArgumentException {
		// Checks only the upper bound; a negative offset still throws
		// ArrayIndexOutOfBoundsException.
		if (buf.length < offset + 2) {
			throw new IllegalArgumentException("buffer too small");
		}
		
		if (littleEndian) {
		    return (((int)buf[offset]) & 0xff)
                    | ((((int)buf[offset+1]) & 0xff) << 8);   
		} else {
		    return (((int)buf[offset+1]) & 0xff)
		            | ((((int)buf[offset]) & 0xff) << 8); 
		}
	}
	
	/**
	 * Returns a long so values of 2^31 and above stay positive, e.g. bytes ff ff ff ff give
	 * 4294967295.
	 */
	public static long getNextUint32(byte[] buf, int offset, boolean littleEndian)
	        throws IllegalArgumentException {
        
	    if (buf.length < offset + 4) {
	        throw new IllegalArgumentException("buffer too small");
	    }
	    
        if (littleEndian) {
            return (((long)buf[offset]) & (long)0xff)
                      | ((((long) buf[offset+1]) & (long)0xff) << (long)8)
                      | ((((long)buf[offset+2]) & (long)0xff) << (long)16)
                      | ((((long)buf[offset+3]) & (long)0xff) << (long)24);
        } else {
            
            return (((long)buf[offset+3]) & (long)0xff)
                       | ((((long)buf[offset+2]) & (long)0xff) << (long)8)
                       | ((((long)buf[offset+1]) & (long)0xff) << (long)16)
                       | ((((long)buf[offset])   & (long)0xff) << (long)24);
        }
	}
	
	/**
	 * Same layout as getNextUint32, but the result wraps into a signed int, so bytes ff ff ff ff
	 * give -1.
	 */
	public static int getNextInt32(byte[] buf, int offset, boolean littleEndian)
	        throws IllegalArgumentException {
	    
        if (buf.length < offset + 4) {
            throw new IllegalArgumentException("buffer too small");
        }
        
        if (littleEndian) {
            return (((int)buf[offset]) & 0xff)
                      | (((((int) buf[offset+1]) & 0xff) << 8))
                      | (((((int)buf[offset+2]) & 0xff) << 16))
                      | (((((int)buf[offset+3]) & 0xff) << 24));
        } else {
            return (((int)buf[offset + 3]) & 0xff)
                      | (((((int)buf[offset + 2]) & 0xff) << 8))
                      | (((((int)buf[offset + 1]) & 0xff) << 16))
                      | (((((int)buf[offset]) & 0xff) << 24));
        }
	}
	
	public static long getNextInt64(byte[] buf, int offset, boolean littleEndian)
	        throws IllegalArgumentException {
        if (buf.length < offset + 8) {
            throw new IllegalArgumentException("buffer too small");
        }
        
        if (littleEndian) {
            return (((long)buf[offset]) & (long)0xff)
                      | ((((long) buf[offset + 1]) & (long)0xff) << (long)8)
                      | ((((long)buf[offset + 2]) & (long)0xff) << (long)16)
                      | ((((long)buf[offset + 3]) & (long)0xff) << (long)24)
                      | ((((long)buf[offset + 4]) & (long)0xff) << (long)32)
                      | ((((long)buf[offset + 5]) & (long)0xff) << (long)40)
                      | ((((long)buf[offset + 6]) & (long)0xff) << (long)48)
                      | ((((long)buf[offset + 7]) & (long)0xff) << (long)56); 
        } else  {
            return ((((long)buf[offset]) & (long)0xff) << (long)56)
                      | ((((long)buf[offset + 1]) & (long)0xff) << (long)48)
                      | ((((long)buf[offset + 2]) & (long)0xff) << (long)40)
                      | ((((long)buf[offset + 3]) & (long)0xff) << (long)32)
                      | ((((long)buf[offset + 4]) & (long)0xff) << (long)24)
                      | ((((long)buf[offset + 5]) & (long)0xff) << (long)16)
                      | ((((long)buf[offset + 6]) & (long)0xff) << (long)8)
                      | ((((long)buf[offset+ 7]) & (long)0xff));
            
        }
	}
	
	/**
	 * The high word is read signed and the low word unsigned, so that the OR does not sign-extend
	 * the low half over the high half; the hi/lo word order is the same for both byte orders.
	 */
	public static long getNextInt64_RTPS(byte[] buf, int offset, boolean littleEndian) 
	        throws IllegalArgumentException {
	    if (buf.length < offset + 8) {
            throw new IllegalArgumentException("buffer too small");
        }
	    long hi = getNextInt32(buf, offset, littleEndian);
	    long lo = getNextUint32(buf, offset + 4, littleEndian);
	    return (hi << 32) | lo;
	}
	
	/**
	 * Decodes len bytes with the platform default charset after trailing zero bytes are dropped;
	 * an all-zero field gives "".
	 */
	public static String getNextString(byte[] buf, int offset, int len) {
	    if (len == 0) {
	        return "";
	    }
	    int ll = offset + len - 1;
	    
	    // strip trailing zero padding
	    while (ll >= offset && buf[ll] == 0) {
		    ll--;
		}
		return new String(buf, offset, ll-offset+1);
	}
	
	/**
	 * Reads up to the first zero byte or the end of the buffer; the terminator is not part of the
	 * result.
	 */
	public static String getNextCString(byte[] buf, int offset) {
	    int ll = offset;

	    while (ll < buf.length && buf[ll] != 0) {
            ll++;
        }
        return new String(buf, offset, ll-offset);
	}
}
