/*
 * Typed LoanableSequence of RTIRecorderPartitionMessage elements. get() narrows the element type,
 * and copy_from() reshapes this sequence to match a source one entry at a time.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

public final class RTIRecorderPartitionMessageSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

	private static final long serialVersionUID = -1156861113L;
	  transient Sequence _loanedInfoSequence = null;
	  

	  public RTIRecorderPartitionMessageSeq() {
	      super(RTIRecorderPartitionMessage.class);
	  }

	  public RTIRecorderPartitionMessageSeq(int initialMaximum) {
	    super(RTIRecorderPartitionMessage.class, initialMaximum);
	  }

	  public RTIRecorderPartitionMessageSeq(java.util.Collection<?> elements) {
	    super(RTIRecorderPartitionMessage.class, elements);
	  }

	  public RTIRecorderPartitionMessage get(int index) {
	    return (RTIRecorderPartitionMessage) super.get(index);
	  }

	public Object copy_from(Object src) {

	    Sequence typedSrc = (Sequence) src;
	    

	    int srcSize = typedSrc.size();
	    int origSize = size();

	    // Grows the maximum only when the source holds more entries than it allows.
	    if (getMaximum() < srcSize) {
	      setMaximum(srcSize);
	    }
	    // Trims the tail before copying; copying a 1-element source into 3 elements removes
	    // indices 1 and 2.
	    if(srcSize < origSize) {
	      removeRange(srcSize, origSize);
	    } 

		// Indices present in both sequences. Nulls are mirrored, and other entries are copied into
		// the existing element or a freshly created one.
		for (int i = 0; i < origSize && i < srcSize; ++i) {
	        if (typedSrc.get(i) == null) {
	          set(i, null);
	      } else {
	          if (get(i) == null) {
	              set(i, RTIRecorderPartitionMessage.create());
	          }
	          set(i, (( Copyable) get(i)).copy_from(typedSrc.get(i)));
	      }
	    }
		// Appends the rest of the source: a null for each null entry, otherwise a newly created
		// element filled from the source.
		for (int i = origSize; i < srcSize; ++i) {
	        if (typedSrc.get(i) == null){
	          add(null);
	      } else {
	          add(RTIRecorderPartitionMessage.create());
	          set(i, (( Copyable) get(i)).copy_from(typedSrc.get(i)));   
	      }
	    }


	      return this;
	} 
}
