/*
 * Unsigned long value as BigInteger, since the full unsigned range exceeds long.
 */
package com.lornevex.tools.console.data.value;

import java.math.BigInteger;

public interface IUnsignedLongValue extends INumericValue {
	public BigInteger getValue();
}
