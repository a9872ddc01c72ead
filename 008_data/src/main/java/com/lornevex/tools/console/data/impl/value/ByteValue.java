/*
 * Holds one signed byte and renders it as "0x" followed by at least two characters from
 * ConverterUtils.byteToString, then either the quoted printable character or a dot.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IByteValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * ByteValue.java
 * 
 *
 * This class provide the implementation of a byte value
 * 
 */
public class ByteValue extends AbstractValue implements IByteValue {

	
	private final byte value;
	
	/**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
	 * @param value
     */
	public ByteValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, byte value) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public Byte getValue() {
		return value;	
	}

	   @Override
	   public int hashCode() {
	   	 return new HashCodeBuilder().appendSuper(super.hashCode())
	   	 							.append(value).build();
	   }

	   @Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof IByteValue)) {
	       	return false;
	       }

	       if (!super.equals(obj)) {
	    	   return false;
	       }

	       // Reached only after base equality has matched the class, the timestamps and the boxed
	       // value.
	       if (this.value == ((IByteValue)obj).getValue()) {
	    	   return true;
	       }

	       return false;
	   }

		@Override
		public String toString() {
			final StringBuilder buffer = new StringBuilder();

			buffer.append("0x");
			byte b = getValue();
			String byteAsString = ConverterUtils.byteToString(b);
			// Pads a one-character result with a leading 0, so the part after "0x" always has at
			// least two characters.
			if (byteAsString.length() < 2) {
				buffer.append("0");
			}
			buffer.append(byteAsString);
	
			// The byte goes through intValue before the char cast, so negative bytes sign-extend:
			// -1 becomes char 0xFFFF, and that code is what isAsciiPrintableChar tests.
			if (StringUtils.isAsciiPrintableChar((char)getValue().intValue())) {
				buffer.append("   '");
				buffer.append(StringUtils.byteToPrintableChar(getValue())).append("'");
			} else {
				// Non-printable bytes show a dot in the place where a printable byte shows its
				// quoted character.
				buffer.append("   .");
			}

			return buffer.toString();
		}

}
