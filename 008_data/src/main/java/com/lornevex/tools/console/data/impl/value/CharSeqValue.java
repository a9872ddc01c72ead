/*
 * Presents a CharSeq as a numeric array of UTF-16 code units: getNumber and getDouble give the
 * code, so 'A' reads as 65 and 65.0, and toString shows those numbers, not the characters.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.tools.console.data.value.ICharArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

public class CharSeqValue extends AbstractNumberArrayValue implements ICharArrayValue {

	private CharSeq seq;

	public CharSeqValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, CharSeq seq) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.seq = seq;
	}

	@Override
	public double getDouble(int i) {
		return getNumber(i).doubleValue();
	}

	@Override
	public Integer getNumber(int i) {
		return (int)getChar(i);
	}

	@Override
	public int getSize() {
		return seq.size();
	}

	@Override
	public char getChar(int i) {
		return seq.getChar(i);
	}

	@Override
	public char[] getValue() {
		// Each call allocates a char array sized to seq.size() for toArrayChar.
		return seq.toArrayChar(new char[seq.size()]);	
	}

}
