/*
 * Adds names to an int array: each element is an ordinal looked up in a LinkedHashMap from ordinal
 * to name, and toString prints the names with a display limit of 10. Equality adds a comparison of
 * the name maps to the inherited array checks.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IEnumArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

import java.util.LinkedHashMap;

/**
 * EnumArrayValue.java
 * 
 *
 * This class provide the implementation of an enumerated array value
 * 
 */
public class EnumArrayValue extends IntArrayValue implements IEnumArrayValue {

	private final LinkedHashMap<Integer, String> itemsMap;
	
	/**
	 * @param sourceTimeStamp
	 * @param receptionTimeStamp
	 * @param array
	 * @param itemsMap
	 */
	public EnumArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, int[] array, LinkedHashMap<Integer, String> itemsMap) {
		super(sourceTimeStamp, receptionTimeStamp, array);
		this.itemsMap = itemsMap;
	}

    @SuppressWarnings("unlikely-arg-type")
	   @Override
	   public boolean equals(Object obj) {
	       if (!(obj instanceof IEnumArrayValue)) {
	         	return false;
	        }

	        if (!super.equals(obj)) {
	     	   return false;
	        }
	        
	        // Map equality compares entries regardless of insertion order; the other side's map
	        // comes from its getItemsMap copy.
	        return this.itemsMap.equals(((IEnumArrayValue)obj).getItemsMap());
	   }

	@Override
	public String getString(int index) {
		// Returns null for an ordinal missing from the map; toString then shows the word null for
		// that element.
		return this.itemsMap.get(getOrdinal(index));
	}

	@Override
	public int getOrdinal(int index) {
		return getInt(index);
	}

	@Override
	protected String elementToString(int index) {
		return getString(index);
	}

	@Override
	protected int getDisplayLimit() {
		// With a limit of 10, arrays longer than 10 show indices 0 to 4, the ellipsis and the last
		// element.
		return 10;
	}

	@SuppressWarnings("unchecked")
	@Override
	public LinkedHashMap<Integer, String> getItemsMap() {
		// Returns a shallow copy, so callers can change the returned map without affecting this
		// value.
		return (LinkedHashMap<Integer, String>) this.itemsMap.clone();
	}
}
