/*
 * Enum array over ints, giving a string and an ordinal per index plus an ordered item map.
 */
package com.lornevex.tools.console.data.value;

import java.util.LinkedHashMap;

public interface IEnumArrayValue extends IIntArrayValue {
	public String getString(int index);

	public int getOrdinal(int index);

	public LinkedHashMap<Integer, String> getItemsMap();
}
