package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * A variable length sequence containing type <code>RTIRecorderAdminMessage</code>.
 */
public final class RTIRecorderAdminMessageSeq
extends com.lornevex.dds.util.LoanableSequence
implements Copyable  {

	// -----------------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------------

	transient Sequence _loanedInfoSequence = null;

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------

	public RTIRecorderAdminMessageSeq() {
		// The element class lets the base sequence know the type of entries it holds.
		super(RTIRecorderAdminMessage.class);
	}

	public RTIRecorderAdminMessageSeq(int initialMaximum) {
		super(RTIRecorderAdminMessage.class, initialMaximum);
	}

	public RTIRecorderAdminMessageSeq(Collection elements){
		super(RTIRecorderAdminMessage.class, elements);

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
			// Truncate when the source is shorter; e.g. 5 existing and 3 source leaves indices
			// 0..2.
			removeRange(srcSize,origSize);
		}

		// overwrite the elements that exist in both
		for (int i = 0; i < origSize && i < srcSize; ++i) {
			// Null source entries are copied as null, not as cleared objects.
			if (typedSrc.get(i) == null) {
				set(i, null);
			} else {
				// A null slot gets a fresh element before copy_from, avoiding a
				// NullPointerException.
				if (get(i) == null) {
					set(i,RTIRecorderAdminMessage.create());
				}
				set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
			}
		}

		// add new elements to the end that don't exist in current list
		for (int i = origSize; i < srcSize; ++i) {
			// Indices from origSize up to srcSize are appended, keeping size equal to srcSize.
			if (typedSrc.get(i) == null) {
				add(null);
			} else {
				add(RTIRecorderAdminMessage.create());
				set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
			}
		}
		return this;
	}

}
