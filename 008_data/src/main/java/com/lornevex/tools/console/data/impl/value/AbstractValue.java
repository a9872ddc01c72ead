/*
 * Holds the source and reception timestamps that each value carries, and defines hashing, equality
 * and text in terms of them plus the subclass's getValue result. A subclass needs only getValue to
 * use these defaults. The hashCode and equals overrides shown here call these versions first and
 * then add their own fields.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * AbstractValue.java
 * 
 *
 * This class provide common methods for the implementation classes
 * 
 */
public abstract class AbstractValue implements IValue {

    private final Timestamp sourceTimeStamp;
    private final Timestamp receptionTimeStamp;

    /**
     * Constructor
     * 
     * @param sourceTimeStamp
     * @param receptionTimeStamp
     */
    public AbstractValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp) {
	this.sourceTimeStamp = sourceTimeStamp;
	this.receptionTimeStamp = receptionTimeStamp;
    }

    @Override
    public Timestamp getSourceTimeStamp() {
	    return sourceTimeStamp;
    }

    @Override
    public Timestamp getReceptionTimeStamp() {
	    return receptionTimeStamp;
    }

    @Override
    public int hashCode() {
    	// Hashes the source timestamp, the reception timestamp and getValue, in that order;
    	// HashCodeBuilder accepts null for any of them.
    	return new HashCodeBuilder().append(sourceTimeStamp).append(receptionTimeStamp).append(this.getValue()).build();
    }

    @SuppressWarnings("unlikely-arg-type")
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IValue)) {
        	return false;
        }
        
        IValue target = (IValue)obj;

        // Runtime classes must match exactly, so a subclass instance never equals an instance of
        // its parent, even with identical data.
        if (target.getClass() != this.getClass()) {
        	return false;
        }

    	// This object's timestamps and getValue result must be non-null, since equals is called on
    	// them; nulls on the other side simply compare unequal.
    	if (sourceTimeStamp.equals(target.getSourceTimeStamp()) && 
    			receptionTimeStamp.equals(target.getReceptionTimeStamp())	&& 
    			this.getValue().equals(target.getValue())) {
    		return true;
    	}

    	return false;
    }
    
    @Override
	public String toString() {
        String valueStr;

    	// The text is whatever getValue's toString yields; subclasses override this where that
    	// text is not readable.
    	valueStr = this.getValue().toString();
    	
		return valueStr;
	}

}
