/*
 * Identifies an entity by an ordered list of strings and computes its "::"-joined text and an
 * array-based hash once, at construction. Equality compares the arrays element by element,
 * ordering compares the joined text, and ids of other EntityId classes are ordered by class name.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.EntityId;

import java.util.Arrays;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * An EntityId implemented as an array of strings.
 *
 */
public class StringArrayId 
implements EntityId {

	/**
	 * Kept as passed in, not copied, so callers must not change it after construction or hashCode
	 * and toString would no longer match the contents.
	 */
	private final String[] idElements;
	private final String stringRepresentation;
	private final int hashCode;
	
	public StringArrayId(String... idElements) {
		assert (idElements != null) : "idElements cannot be null";
		assert (idElements.length > 0) : "idElements cannot be empty";
		
		this.idElements = idElements;
		
		// Joins with "::", so elements "a", "b", "c" give "a::b::c".
		StringBuilder buffer = new StringBuilder();
		boolean first = true;
		for(String element : idElements) {
			buffer.append(first ? "" : "::");
			buffer.append(element);
			
			first = false;
		}

		hashCode = new HashCodeBuilder().append(idElements).hashCode();
		stringRepresentation = buffer.toString();
	}

	public String[] getElements() {
		return idElements;
	}

	@Override
	public int hashCode() {
		return (hashCode);
	}
	
	@Override
	public String toString() {
		return (stringRepresentation);
	}

	@Override
	public int compareTo(EntityId other) {
		// Ids of other types are ordered by their fully qualified class names.
		if (other instanceof StringArrayId == false) {
			return (getClass().getName().compareTo(other.getClass().getName()));
		}
		
		StringArrayId otherKey = (StringArrayId) other;
		return (stringRepresentation.compareTo(otherKey.stringRepresentation));
		
	}

    @Override
    public boolean equals(Object other) {
    	
        if (other == null) return (false);
        if (other == this) return (true);
        if (other instanceof StringArrayId == false) {
        	return (false);
        }
        
        StringArrayId rhs = (StringArrayId) other;
        
        return (Arrays.equals(idElements, rhs.idElements));
    }
	
}
