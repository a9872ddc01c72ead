/*
 * Single enum value over an int, with its string and an ordered int-to-string item map.
 */
package com.lornevex.tools.console.data.value;

import java.util.LinkedHashMap;

public interface IEnumValue extends IIntValue {
	public String getString();

	public LinkedHashMap<Integer, String> getItemsMap();
}
