/*
 * Holds one unsigned byte as a short from 0 to 255 with its timestamps. It prints the value as 0x
 * followed by at least two hex characters, then either the quoted character or a dot.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IUnsignedByteValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UnsignedByteValue extends AbstractValue  implements IUnsignedByteValue{
	private final short value;
	
	public UnsignedByteValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			final byte value) {
		// Widens the byte to its unsigned value first, then stores it through the short
		// constructor.
		this(sourceTimeStamp, receptionTimeStamp, UnsignedByteValue.toUnsignedShort(value));
	}
	
	public UnsignedByteValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp,
			final short value) {
		super(sourceTimeStamp, receptionTimeStamp);
		// The short is stored unchanged.
		this.value = value;
	}
	
	@Override
	public Short getValue() {
		return value;
	}
	
	public static short toUnsignedShort(final byte b) {
		// The byte is sign-extended, then the & 0xFF mask keeps the low eight bits; for example,
		// byte -16 becomes 0xFFF0 and then 240.
		return (short)((short)b & 0xFF);
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(value).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof IUnsignedByteValue)) {
			return false;
		}
		
		// Timestamp equality is left to the base class before the values are compared.
		if(!super.equals(obj)) {
			return false;
		}
		
		// Both sides hold the unsigned value 0..255.
		if(this.value == ((IUnsignedByteValue)obj).getValue()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		    	
		buffer.append("0x");
		// Get the buffer in hex
		String byteAsString = ConverterUtils.unsignedByteToString(getValue().shortValue());
		// Pads a one-character result with a leading 0, so the part after 0x is always at least
		// two characters.
		if(byteAsString.length() < 2) {
			buffer.append("0");
		}
		

		
		buffer.append(byteAsString);
		
		// Output a printable character
	    if (StringUtils.isAsciiPrintableChar((char)getValue().intValue())) {
	    	buffer.append("   '").append(StringUtils.byteToPrintableChar(getValue().byteValue())).append("'");
	    } else {
	    	buffer.append("   .");
	    }
  
		return buffer.toString();
	}
	
}
