// Stand-in for the DDS middleware API: a sequence of int.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Integer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IntSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public IntSeq() {
        super(Integer.class);
    }

    public IntSeq(int initialMaximum) {
        super(Integer.class, initialMaximum);
    }

    public IntSeq(Collection elements) {
        super(Integer.class, elements);
    }

    public Integer get(int index) {
        return (Integer) super.get(index);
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

    public IntSeq(int[] values) {
        this(values.length);
        for (int v : values) {
            add(v);
        }
    }

    public boolean add(int v) {
        return super.add((Integer) v);
    }

    public int getInt(int index) {
        return get(index);
    }

    public void setInt(int index, int v) {
        set(index, (Integer) v);
    }

    public int indexOf(int v) {
        return indexOf((Integer) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public int[] toArrayInt(int[] array) {
        if (array == null || array.length < size()) {
            array = new int[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public int[] getPrimitiveArray() {
        return toArrayInt(null);
    }

    public void addAllInt(int[] values) {
        for (int v : values) {
            add(v);
        }
    }
}
