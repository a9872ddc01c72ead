/*
 * Bridges numeric arrays to the generic array base: elements are read through getNumber, shown
 * with a display limit of 20, and Byte elements get their own formatting.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.INumberArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;

public abstract class AbstractNumberArrayValue extends AbstractArrayValue implements INumberArrayValue {

    public AbstractNumberArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp) {
        super(sourceTimeStamp, receptionTimeStamp);
    }

    @Override
    protected String elementToString(int index) {
        Number number = getNumber(index);
        // Bytes from 0 to 15 get a leading "0"; negative bytes and bytes of 16 or more keep
        // ConverterUtils.byteToString's text unchanged.
        if (number instanceof Byte) {
            Byte b=(((Byte)number).byteValue());
            String byteAsString = ConverterUtils.byteToString(b);
            return (((b)>=0)&&(b<16))? "0"+byteAsString: byteAsString;
        } else {
            return number.toString();
        }
    }

    @Override
    protected int getDisplayLimit() {
        return 20;
    }

    @Override
    public Number getElement(int index) {
        // getElement feeds hashCode and equals in AbstractArrayValue, so they see the boxed type
        // that getNumber returns.
        return getNumber(index);
    }
}
