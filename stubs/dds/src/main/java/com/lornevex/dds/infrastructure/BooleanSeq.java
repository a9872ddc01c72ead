// Stand-in for the DDS middleware API: a sequence of boolean.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Boolean. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BooleanSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public BooleanSeq() {
        super(Boolean.class);
    }

    public BooleanSeq(int initialMaximum) {
        super(Boolean.class, initialMaximum);
    }

    public BooleanSeq(Collection elements) {
        super(Boolean.class, elements);
    }

    public Boolean get(int index) {
        return (Boolean) super.get(index);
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

    public BooleanSeq(boolean[] values) {
        this(values.length);
        for (boolean v : values) {
            add(v);
        }
    }

    public boolean add(boolean v) {
        return super.add((Boolean) v);
    }

    public boolean getBoolean(int index) {
        return get(index);
    }

    public void setBoolean(int index, boolean v) {
        set(index, (Boolean) v);
    }

    public int indexOf(boolean v) {
        return indexOf((Boolean) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public boolean[] toArrayBoolean(boolean[] array) {
        if (array == null || array.length < size()) {
            array = new boolean[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public boolean[] getPrimitiveArray() {
        return toArrayBoolean(null);
    }

    public void addAllBoolean(boolean[] values) {
        for (boolean v : values) {
            add(v);
        }
    }
}
