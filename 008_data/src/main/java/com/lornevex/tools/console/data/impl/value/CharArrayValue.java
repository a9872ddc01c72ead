package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.ICharArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * CharArrayValue.java
 * 
 *
 * This class provide the implementation of a 16-bit character array value
 * 
 */
public class CharArrayValue extends AbstractNumberArrayValue implements ICharArrayValue {

	private char[] array;
	
    /**
      * Constructor
      * 
      * @param sourceTimeStamp
      * @param receptionTimeStamp
      * @param array
      */
    public CharArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, char[] array) {
        super(sourceTimeStamp, receptionTimeStamp);
        this.array = array;
    }

	@Override
	public double getDouble(int i) {
		return array[i];
	}

	/**
	 * The value is zero-extended, so it is always in the range 0 to 65535.
	 */
	@Override
	public Integer getNumber(int i) {
		return (int)array[i];
	}

	@Override
	public char getChar(int i) {
		return array[i];
	}

	@Override
	public int getSize() {
		return array.length;
	}

	@Override
	public char[] getValue() {
		return array;	
	}

}
