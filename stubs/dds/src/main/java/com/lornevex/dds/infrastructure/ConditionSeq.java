// Stand-in for the DDS middleware API: a sequence of Object.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Object. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ConditionSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public ConditionSeq() {
        super(Object.class);
    }

    public ConditionSeq(int initialMaximum) {
        super(Object.class, initialMaximum);
    }

    public ConditionSeq(Collection elements) {
        super(Object.class, elements);
    }

    public Object get(int index) {
        return (Object) super.get(index);
    }

    /** Makes this sequence an element-wise copy of src. */
    public Object copy_from(Object src) {
        java.util.List s = (java.util.List) src;
        if (s.size() < size()) {
            removeRange(s.size(), size());
        }
        if (getMaximum() < s.size()) {
            setMaximum(s.size());
        }
        for (int i = 0; i < s.size(); i++) {
            if (i < size()) {
                set(i, s.get(i));
            } else {
                add(s.get(i));
            }
        }
        return this;
    }
}
