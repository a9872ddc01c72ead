/*
 * Gives the ordinals of an IntSeq their names: each element is resolved through a LinkedHashMap
 * and printed by name, with at most 10 shown in full. Equality requires the inherited sequence
 * checks plus equal maps.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.tools.console.data.value.IEnumArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

import java.util.LinkedHashMap;

/**
 * EnumSeqValue.java 
 *
 * This class provide the implementation of an enumerated array value 
 * 
 */
public class EnumSeqValue extends IntSeqValue implements IEnumArrayValue {

	private final LinkedHashMap<Integer, String> itemsMap;
	
	/** 
	 * @param sourceTimeStamp 
	 * @param receptionTimeStamp 
	 * @param intSeq 
	 * @param itemsMap 
	 */
	public EnumSeqValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp, IntSeq intSeq, LinkedHashMap<Integer, String> itemsMap) { 
		super(sourceTimeStamp, receptionTimeStamp, intSeq); 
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
        
		// Compared as maps, so the same entries in another insertion order still count as equal.
		return this.itemsMap.equals(((IEnumArrayValue)obj).getItemsMap()); 
	} 

	@Override
	public String getString(int index) {
		// A missing ordinal gives null, which appears as null in toString.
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
		// For example, 12 elements print indices 0 to 4, the ellipsis, then index 11.
		return 10;
	}

	@SuppressWarnings("unchecked")
	@Override
	public LinkedHashMap<Integer, String> getItemsMap() {
		// A shallow clone: keys and names are shared, but edits to the returned map do not reach
		// this value.
		return (LinkedHashMap<Integer, String>) this.itemsMap.clone();
	}
}
