package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * A variable length sequence containing type <code>RTIRecorderAdminMessageType</code>.
 */
public final class RTIRecorderAdminMessageTypeSeq
extends com.lornevex.dds.util.LoanableSequence
implements Copyable  {

	// -----------------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------------

	transient Sequence _loanedInfoSequence = null;

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------

	public RTIRecorderAdminMessageTypeSeq() {
		// Sequence whose elements are RTIRecorderAdminMessageType constants.
		super(RTIRecorderAdminMessageType.class);
	}

	public RTIRecorderAdminMessageTypeSeq(int initialMaximum) {
		super(RTIRecorderAdminMessageType.class, initialMaximum);
	}

	public RTIRecorderAdminMessageTypeSeq(Collection elements){
		super(RTIRecorderAdminMessageType.class, elements);

	}

	/**
	 * This is the implementation of the <code>Copyable</code> interface.
	 * This method will perform a deep copy of <code>src</code>.
	 * 
	 * @param src The Object which contains the data to be copied.
	 * @return Returns <code>this</code>.
	 * @exception NullPointerException If <code>src</code> is null.
	 * @exception ClassCastException If <code>src</code> is not a
	 * <code>Sequence</code>.
	 * @see com.lornevex.dds.infrastructure.Copyable#copy_from(java.lang.Object)
	 */
	public Object copy_from(Object src) {

		Sequence typedSrc = (Sequence) src;
		int srcSize = typedSrc.size();
		int origSize = size();
		// Grow capacity first so the appends below always fit.
		if (getMaximum() < srcSize) {
			setMaximum(srcSize);
		}
		// remove irrelevant elements
		if (srcSize < origSize) {
			// Truncate when the source is shorter than this sequence.
			removeRange(srcSize,origSize);
		}

		// overwrite the elements that exist in both
		for (int i = 0; i < origSize && i < srcSize; ++i) {
			if (typedSrc.get(i) == null) {
				set(i, null);
			} else {
				// A null slot gets the default constant before copy_from runs.
				if (get(i) == null) {
					set(i,RTIRecorderAdminMessageType.create());
				}
				set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
			}
		}

		// add new elements to the end that don't exist in current list
		for (int i = origSize; i < srcSize; ++i) {
			// Appends the tail so size ends equal to srcSize.
			if (typedSrc.get(i) == null) {
				add(null);
			} else {
				add(RTIRecorderAdminMessageType.create());
				set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
			}
		}
		return this;
	}

}
