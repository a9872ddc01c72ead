package com.lornevex.tools.console.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class to provide high level management of 32 bit bitmasks. It allows each bit
 * position to have a name, makes display and logging of bitmasks easier and only
 * sets valid bits. It provides methods to map bit positions to names and get/set/clear
 * bits either by name or position. It also allows setting the ENTIRE bitmask causing
 * all bits represented by the setting to be set to reflect the new bit mask value.
 * 
 * This is a base class. Subclasses set-up the bit names to correspond to the
 * defined bits of a particular mask. Here is
 * an example of how to create a bitmask setting - the bitmask setting can be anything,
 * but is usually only a few bits (i.e. is rarely all 32 bits.) Here is some
 * example code to illustrate:
 * 
 * @code
 * BitmaskSetting setting = new BitmaskSetting("Status Mask");
 * 
 * // add ten bits to the bitmask and name them.
 * for (int i = 0 ; i < 10 ; i++) {
 * 		setting.addBit(i, "Bit " + i);
 * 	}
 *  
 *  setting.setBitmask(1234); // make all bit positions that are set in the value 1234 set in the bitmask.
 *  
 *  setting.get(3) -> false. In other words, the bit at position 3 (including the 0th bit) is not set.
 *  
 *  setting.get("Bit 3") -> false. A status can be get by name or position.
 *  
 *  setting.set(3); // set bit 3
 *  
 *  setting.get(3) -> true
 *  
 *  setting.set ("Bit 7"); // set bit 7 by name
 *  
 *  setting.get(7) -> true
 *  
 *  setting.setBitmask(500);
 *  
 *  setting.get(7) -> true
 *  
 *  setting.getBitmask() -> 500
 *  
 *  setting.setBitmask(setting.getBitmask() | 0x00FF)
 *  
 *  setting.get(3) -> true
 *  
 *  setting.getBitmask() -> 0x01FF
 *  
 *  setting.clear();
 *  
 *  setting.getBitmask() -> 0
 *  
 *  setting.clear(1); // clears tht 1st bit
 *  
 *  setting.clear(6) ; // clears tht 6th bit
 *  
 *  setting.bitmaskToString(0x12436) ->
 *   "Bit 1 | Bit 2 | Bit 4 | Bit 5"
 *   
 *  setting.bitmaskToString(0) -> "{no-bits-set}"
 *  
 *  setting.set(1, 3, 5) // set bits 1, 3, 5
 *   
 * @endcode
 */
public class 	BitmaskSetting {
	
	/**
	 * Used to warn when a get/set/clear call names an unknown bit or index; those calls return
	 * without changing the mask rather than throwing.
	 */
	private static final Logger logger = LogManager.getLogger(BitmaskSetting.class);

	
	/**
	 * The separator used when converting to and from a string representation of the bitmask.
	 */
	public static final char DEFAULT_STRING_SEPARATOR = '|'; 

	/**
	 * The representation of a bitmask where no bits are set.
	 */
	public static final String NO_BITS_SET = "{no-bits-set}";

	
	/**
	 * This maps bit positions to names of the bits in the bitmask.
	 */
	protected final SortedMap<Integer,String> bitToString = 
			new TreeMap<Integer,String>();
	
	/**
	 * This maps bit names to the bit position in the bit mask.
	 */
	protected final Map<String,Integer> stringToBit = 
			new HashMap<String,Integer>();

	/**
	 * The name of the bitmask. Just used in messages for debugging.
	 */
	protected final String bitmaskName;

	/**
	 * The separator used to delimit bit names in a string representation.
	 * This is used when converting to and from a string representation.
	 */
	protected final char separator;

	/**
	 * The 32 bit mask used to store the bitfield. 
	 */
	protected int bitmask;

	
	/**
	 * Constructor which allows you to name the bitmask.
	 * This method uses the {@link #DEFAULT_STRING_SEPARATOR} as the separator
	 * character used when converting to and from a string representation of the
	 * bitfield.
	 * @param bitmaskName  The bitmask name.
	 */
	protected BitmaskSetting(String bitmaskName) {
		// The default separator is '|', so strings look like "Bit 1 | Bit 2".
		this(bitmaskName,DEFAULT_STRING_SEPARATOR);
	}

	/**
	 * Constructor which allows you to name the bitmask and specify the separator 
	 * character used when converting to and from a string representation of the
	 * bitfield.
	 * @param bitmaskName   The name of the bitmask.
	 * @param separator
	 */
	protected BitmaskSetting(String bitmaskName, char separator) {
		// The same separator is used to write and to parse strings, so a string only parses back
		// on a setting with the same separator.
		this.separator = separator;
		this.bitmaskName = bitmaskName;
	}

	/**
	 * Tells this object that a particular bit in the bitmask should have the
	 * specified name. This enables it to only accept valid bits and be able to
	 * get and set the bits by name. This allows a user to get and set the
	 * bit without having to know its bit index.
	 * <p>
	 * @param bitIndex The bit index must be within the valid range for a bit
	 * position, namely between 0 and 31. An exception is thrown if this isn't
	 * the case.
	 * @param name The name of the bit. Usually defined as a constant or enum.
	 */
	protected void addBit(int bitIndex, String name) {
		// Only registration throws on an index outside 0..31; get, set and clear just log and
		// ignore such an index.
		if (bitIndex < 0 || bitIndex > 31) {
			throw new IllegalArgumentException(
					"Specified bit index : " + bitIndex + " : is not within range.");
		}
		// Re-adding an index replaces its name in bitToString, but the old name stays in
		// stringToBit and still maps to that index.
		bitToString.put(bitIndex, name);
		stringToBit.put(name, bitIndex);
	}

	/**
	 * Tells this object that a range of bits that should begin with the specified
	 * namePrefix and be suffixed by the appropriate bit index.
	 * @param bitIndexStart The first bit index in the range.
	 * @param bitIndexFinish The last bit index in the bit range.
	 * @param namePrefix The prefix used for each bit name. The suffix used is
	 * the actual bit index itself.
	 */
	protected void addBitRange(int bitIndexStart, int bitIndexFinish, String namePrefix) {
		// If start is greater than finish, nothing is added. If an index is out of range, the bits
		// before it are already registered. Example: (0, 2, "Bit ") adds "Bit 0", "Bit 1" and "Bit
		// 2".
		for (int i = bitIndexStart ; i <= bitIndexFinish ; i++) {
			if (i < 0 || i > 31) {
				throw new IllegalArgumentException(
						"Specified bit index : " + i + " : is not within range.");
			}
			String bitName = namePrefix + i;
			bitToString.put(i, bitName);
			stringToBit.put(bitName, i);
		}
	}

	/**
	 * Gets the status mask associated with this object.
	 * @return The 32 bit status mask.
	 */
	public int getBitmask() {
		return bitmask;
	}


	/**
	 * Returns true or false depending upon whether the specified bit is set
	 * in the status mask.
	 * @param bitIndex The bit in the bitfield whose status will be returned.
	 * @return True if the bit is set, false otherwise.
	 */
	public boolean get(int bitIndex) {
		// An index counts as valid only if it is in 0..31 and registered, so an unregistered bit
		// reads as false even when it is set in the mask.
		if ( ! validateBitIndex(bitIndex)) {
			return false;
		}
		// Example: bitIndex 3 gives bitValue 0x8.
		int bitValue = 1 << bitIndex;
		if ( (bitmask & bitValue) != 0) {
			return true;
		}
		return false;
	}

	
	/**
	 * Returns true if the named bit is set in the bitmask. Returns false if
	 * the bit is not set, or if the name doesn't match any of the known bit names.
	 * @param bitName The bit to be retrieved by name.
	 * @return True if the bit is set. False if it is not set or if bitName
	 * isn't one of the known bit names.
	 */
	public boolean get(String bitName) {
		// Acts as an out parameter, so validateBit can return the looked-up index as well as the
		// boolean.
		AtomicInteger bitIndex = new AtomicInteger();
		if ( ! validateBit(bitName, bitIndex)) {
			return false;
		}
		return get(bitIndex.get());
	}



	/**
	 * Sets the entire bitmask to the specified 32 bit value. This will make
	 * this object reflect the passed in bitfield value.
	 * @param bitfield The bit mask to be used.
	 * @return The new 32 bit bit field value.
	 */
	public int setBitmask(int bitfield) {
		// Clearing first drops any bits missing from bitfield, and only registered positions are
		// copied. Example: with bits 0-9 named, 0x0401 leaves the mask at 0x0001.
		clear(); 
		// TreeMap keys iterate in ascending bit order.
		for (int bitIndex : bitToString.keySet()) {
			int bitValue = 1 << bitIndex;
			if ((bitfield & bitValue) != 0) {
				set(bitIndex);
			}
		}
		return this.bitmask;
	}




	/**
	 * Set the entire bitmask from the specified bitmaskString. Start off
	 * by clearing all bits. The bitmaskString is tokenized using the configured 
	 * separator character and whitespace as separators. {@link #NO_BITS_SET} is used to 
	 * clear all bits.  Tokens which don't correspond to a valid bit name are 
	 * ignored.
	 * @param bitmaskString A string that contains bit names separated by a 
	 * character used as a separator. Optionally use the value {@link #NO_BITS_SET}.
	 * @return The new value of the bitmask. 
	 */
	public int setBitmask(String bitmaskString) {
		clear();
		// A null string throws NullPointerException after the mask has already been cleared. Only
		// an exact match of NO_BITS_SET skips tokenizing.
		if ( ! bitmaskString.equals(NO_BITS_SET)) {
			// Both the separator and whitespace delimit tokens, so "A|B", "A | B" and "A B" parse
			// the same. A name that contains a space or the separator cannot be read back.
			StringTokenizer tokenizer = new StringTokenizer(
					bitmaskString.trim(), separator + " \t\n\r\f");
			while (tokenizer.hasMoreTokens()) {
				set(tokenizer.nextToken());
			}
		}
		return this.bitmask;
	}

	/**
	 * Sets the specified bit in the status mask.
	 * @param bitName The bit to set. This must be a valid bit name. If not,
	 * this doesn't modify the status mask and returns the current bitmask.
	 * @return The new 32 bit bit field value. 
	 */
	public int set(String bitName) {
		AtomicInteger bitIndex = new AtomicInteger();
		if ( ! validateBit(bitName, bitIndex)) {
			return this.bitmask;
		}
		return set(bitIndex.get());
	}

	/**
	 * Sets the specified bit in the status mask.
	 * @param bitIndex The bit to set.
	 * @return The new 32 bit bit field value.
	 */
	public int set(int bitIndex) {
		if ( ! validateBitIndex(bitIndex)) {
			return this.bitmask;
		}
		// The return value is the updated mask, not only the bit.
		return this.bitmask |= (1 << bitIndex);
	}


	/**
	 * Set one or more bits in one call by providing their bit indexes.
	 * @param bitIndexes One or more bit indexes to set.
	 * @return The new 32 bit bit field value.
	 */
	public int set(int ... bitIndexes) {
		// Each index is checked on its own. Invalid ones are logged and skipped while the rest are
		// still set. Empty varargs leave the mask unchanged.
		Arrays.stream(bitIndexes).forEach(i -> {
			set(i);
		});
		return this.bitmask;
	}		


	/**
	 * Clears ALL the bits in the mask.
	 * @return The new bit field which will be 0.
	 */
	public int clear() {
		return this.bitmask = 0;
	}

	/**
	 * Clears the bit corresponding to the passed in bit name. 
	 * @param bitName The bit to clear. This should be a valid bit name.
	 * If not, a warning is logged and false is returned.
	 * @return Tue is returned if the bitName is a valid bit name and was cleared,
	 * false otherwise.
	 */
	public boolean clear(String bitName) {
		AtomicInteger bitIndex = new AtomicInteger();
		if ( ! validateBit(bitName, bitIndex)) {
			return false;
		}
		clear(bitIndex.get());
		return true;
	}


	/**
	 * Clears the bit corresponding to the passed in bit index. If the bit index is
	 * invalid, this returns false and the bitmask is unchanged. Valid bits can be
	 * cleared regardless of whether they are set in the bit mask.
	 * @param bitIndex The bit to clear.
	 * @return Tue is returned if the bitIndex is a valid bit index and was cleared,
	 * false otherwise.
	 */
	public boolean clear(int bitIndex) {
		if ( ! validateBitIndex(bitIndex)) {
			return false;
		}
		// Example: bitIndex 1 ANDs with 0xFFFFFFFD, clearing only bit 1.
		this.bitmask &= ~(1 << bitIndex);
		return true;
	}


	/**
	 * Only out-of-range indexes are logged. An in-range index with no name returns false without a
	 * warning.
	 */
	private boolean validateBitIndex(int bitIndex) {
		if (bitIndex < 0 || bitIndex > 31) {
			logger.warn("Invalid bit index : {} : specified for bit : {}.", bitIndex, 
					bitmaskName);
			return false;
		}
		return bitToString.containsKey(bitIndex);
	}

	/**
	 * The index is written into bitIndex only on success, so callers must check the result before
	 * reading it.
	 */
	private boolean validateBit(String bitName, AtomicInteger bitIndex) {
		Integer validBitIndex = stringToBit.get(bitName);
		if (validBitIndex == null) {
			logger.warn("Invalid bit index : {} : specified for bit : {}.", bitName, 
					bitmaskName);
			return false;
		}
		bitIndex.set(validBitIndex);
		return true;
	}

	/**
	 * Returns a string representation of the current status mask.
	 * The text lists the names of all bits separated by the separator
	 * character. The bits are listed in ascending bit index order.
	 * <p>
	 * For example, the string could look like this :
	 * <br>
	 * {@code
	 * If only the first 4 bits are set and they are named 
	 * TopicListCorrupt, ConnectionSuccess, RequestProcessed 
	 * and DonationProcessed this would be the result :
	 * TopicListCorrupt | ConnectionSuccess | RequestProcessed | DonationProcessed
	 * }
	 * @return A string representation of the status mask.
	 */
	public String bitmaskToString() {		
		return bitmaskToString(this.bitmask);
	}


	/**
	 * Converts the specified 32 bit bitfield to a string. The current bitmask
	 * of this object is not changed. This method uses the named bits to display the
	 * names of all the bits which are set in the specified bitfield. If
	 * a bitfield is set that isn't one of the named bits, it is simply ignored.
	 * <p>
	 * For example, the string could look like this :
	 * <br>
	 * {@code
	 * If only the first 4 bits are set and they are named 
	 * TopicListCorrupt, ConnectionSuccess, RequestProcessed 
	 * and DonationProcessed this would be the result :
	 * TopicListCorrupt | ConnectionSuccess | RequestProcessed | DonationProcessed
	 * }
	 * @param bitmask The bitmask to convert. 
	 * @return A string representation of the bitmask with the given name.
	 */
	public String bitmaskToString(int bitmask) {
		// Zero returns NO_BITS_SET. this.bitmask is never changed; the loop below reads only
		// the argument.
		if (bitmask == 0) {
			return NO_BITS_SET;
		}
		StringBuilder buffer = new StringBuilder();
		boolean first = true;
		for (int i : bitToString.keySet()) {
			if ((bitmask & (1 << i)) != 0) {
				if (first) {
					first = false;
				} else {
					// With separator '|' the output reads "Bit 1 | Bit 2".
					buffer.append(" ").append(separator).append(" ");
				}
				buffer.append(
						validateBitIndex(i) ? bitToString.get(i)  : "{ INVALID BIT WAS SET }");
			}
		}
		// A non-zero value with only unregistered bits set still yields NO_BITS_SET. Example: with
		// bits 0-9 named, 0x400 gives "{no-bits-set}".
		if (buffer.length() == 0) {
			return NO_BITS_SET;
		} else {
			return buffer.toString();
		}
	}


	/**
	 * Gets the name of this bitmask. This is just used for messaging 
	 * and can be controlled via the constructor.
	 * @return The current bitmask name.
	 */
	public String getBitmaskName() {
		return bitmaskName;
	}


	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(bitmaskName).append("bits -> names:\n");
		for (int bit : bitToString.keySet()) {
			// This formats the bit position, not its mask value. For example, index 3 prints as 30
			// zeros followed by "11".
			buffer.append(NumberUtils.formatAsBinary(bit)).append(" -> ").
			append(bitToString.get(bit)).append("\n");
		}
		return buffer.toString();
	}

}
