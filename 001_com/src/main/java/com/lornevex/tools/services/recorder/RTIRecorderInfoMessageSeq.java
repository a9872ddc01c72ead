/*
 * Typed sequence of RTIRecorderInfoMessage elements built on LoanableSequence. Its copy_from()
 * turns this sequence into an element-by-element copy of another, copying into existing elements
 * where there are any.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

public final class RTIRecorderInfoMessageSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

	private static final long serialVersionUID = 991054896L;
	  /**
	   * Transient, so Java serialization leaves this field out.
	   */
	  transient Sequence _loanedInfoSequence = null;
	  

	  public RTIRecorderInfoMessageSeq() {
	      super(RTIRecorderInfoMessage.class);
	  }

	  public RTIRecorderInfoMessageSeq(int initialMaximum) {
	    super(RTIRecorderInfoMessage.class, initialMaximum);
	  }

	  public RTIRecorderInfoMessageSeq(java.util.Collection<?> elements) {
	    super(RTIRecorderInfoMessage.class, elements);
	  }

	  public RTIRecorderInfoMessage get(int index) {
	    return (RTIRecorderInfoMessage) super.get(index);
	  }

	public Object copy_from(Object src) {

	    Sequence typedSrc = (Sequence) src;
	    

	    int srcSize = typedSrc.size();
	    int origSize = size();

	    // Raises the maximum only when the source is larger; this method never lowers it.
	    if (getMaximum() < srcSize) {
	      setMaximum(srcSize);
	    }
	    // Drops surplus elements first. For example, size 5 copying a 3-element source removes
	    // indices 3 and 4, so the loops below see only shared and new positions.
	    if(srcSize < origSize) {
	      removeRange(srcSize, origSize);
	    } 

		// A null source slot becomes null here. A non-null one is copied into the existing
		// element, and one is created first if this slot was null.
		for (int i = 0; i < origSize && i < srcSize; ++i) {
	        if (typedSrc.get(i) == null) {
	          set(i, null);
	      } else {
	          if (get(i) == null) {
	              set(i, RTIRecorderInfoMessage.create());
	          }
	          set(i, (( Copyable) get(i)).copy_from(typedSrc.get(i)));
	      }
	    }
		// Appends the positions past the old size; old size 2 and source size 4 add indices 2 and
		// 3.
		for (int i = origSize; i < srcSize; ++i) {
	        if (typedSrc.get(i) == null){
	          add(null);
	      } else {
	          add(RTIRecorderInfoMessage.create());
	          set(i, (( Copyable) get(i)).copy_from(typedSrc.get(i)));   
	      }
	    }


	      return this;
	} 
}
