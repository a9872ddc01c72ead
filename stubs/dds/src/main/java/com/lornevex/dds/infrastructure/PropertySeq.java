// Stand-in for the DDS middleware API: a sequence of Property_t.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Property_t. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PropertySeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public PropertySeq() {
        super(Property_t.class);
    }

    public PropertySeq(int initialMaximum) {
        super(Property_t.class, initialMaximum);
    }

    public PropertySeq(Collection elements) {
        super(Property_t.class, elements);
    }

    public Property_t get(int index) {
        return (Property_t) super.get(index);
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
            Object e = s.get(i);
            if (e instanceof Copyable) {
                Object mine = i < size() ? get(i) : null;
                if (mine == null || mine.getClass() != e.getClass()) {
                    try {
                        mine = e.getClass().getConstructor().newInstance();
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                e = ((Copyable) mine).copy_from(e);
            }
            if (i < size()) {
                set(i, e);
            } else {
                add(e);
            }
        }
        return this;
    }
}
