/*
 * Gives every array value element-wise hashing, equality and a bounded text form on top of
 * AbstractValue's timestamp handling. Subclasses supply getSize, getElement, elementToString and
 * getDisplayLimit. hashCode and equals walk the elements through getElement, while toString
 * renders them through elementToString and shortens any array longer than the display limit.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.tools.console.data.value.IArrayValue;
import com.lornevex.tools.console.data.value.Timestamp;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public abstract class AbstractArrayValue extends AbstractValue implements IArrayValue {

    public AbstractArrayValue(Timestamp sourceTimeStamp, Timestamp receptionTimeStamp) {
        super(sourceTimeStamp, receptionTimeStamp);
    }

    /**
     * Renders one element for toString; the index runs from 0 to getSize() - 1.
     */
    protected abstract String elementToString(int index);
    
    /**
     * 
     * @return the maximum number of elements displayed in full; larger arrays are truncated with ellipses (...)
     */
    protected abstract int getDisplayLimit();

    @Override
    public int hashCode() {
        // Mixes the AbstractValue hash of the timestamps and getValue with each element in index
        // order, so the same elements in another order usually hash differently.
        HashCodeBuilder builder = new HashCodeBuilder();
	builder.appendSuper(super.hashCode());
        for (int i = 0; i < getSize(); i++) {
            builder.append(getElement(i));
    	}	
        return builder.build();
    }

    @SuppressWarnings("unlikely-arg-type")
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof IArrayValue)) {
            return false;
        }

        // The superclass check already requires the same runtime class and equal timestamps; only
        // after it passes are sizes and elements compared.
        if (!super.equals(obj)) {
        	return false;
        }
        
    	if (this.getSize() != ((IArrayValue)obj).getSize()) {
    		return false;
    	}
    	
    	for (int i = 0; i < this.getSize(); i++) {
    		// Elements are compared with equals on what getElement returns, so the boxed types
    		// must match as well as the values.
    		if (!this.getElement(i).equals(((IArrayValue)obj).getElement(i))) {
    			return false;
    		}
    	}	
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Size: ");
        sb.append(getSize());
		sb.append(" [");

		// Example with a limit of 20 and 25 elements: indices 0 to 9 are written, then the
		// ellipsis, then index 24. An array of exactly 20 elements is shown in full.
		if (this.getSize() <= this.getDisplayLimit()) {
			// display the whole array
			for (int i = 0; i < this.getSize(); i++) {
	            sb.append(elementToString(i));
				if (i < (this.getSize() - 1)) {
		            sb.append(", ");
				}
			}
		} else {
			// truncate the display with ellipses
			for (int i = 0; i < (this.getDisplayLimit() / 2); i++) {
	            sb.append(elementToString(i));
                sb.append(", ");
			}
            sb.append(" ..., ");
            sb.append(elementToString(getSize() - 1));
		}
        sb.append(']');
        return sb.toString();
    }

}
