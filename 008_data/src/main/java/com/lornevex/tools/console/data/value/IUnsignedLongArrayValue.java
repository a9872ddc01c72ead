/*
 * Unsigned long array stored as BigInteger, since values above Long.MAX_VALUE exceed long;
 * returned whole or per index.
 */
package com.lornevex.tools.console.data.value;

import java.math.BigInteger;

public interface IUnsignedLongArrayValue extends INumberArrayValue {
	public BigInteger getLong(int index);

	public BigInteger[] getValue();

	public BigInteger getNumber(int index);
}
