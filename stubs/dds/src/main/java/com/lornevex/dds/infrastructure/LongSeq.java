// Stand-in for the DDS middleware API: a sequence of long.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Long. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LongSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public LongSeq() {
        super(Long.class);
    }

    public LongSeq(int initialMaximum) {
        super(Long.class, initialMaximum);
    }

    public LongSeq(Collection elements) {
        super(Long.class, elements);
    }

    public Long get(int index) {
        return (Long) super.get(index);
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

    public LongSeq(long[] values) {
        this(values.length);
        for (long v : values) {
            add(v);
        }
    }

    public boolean add(long v) {
        return super.add((Long) v);
    }

    public long getLong(int index) {
        return get(index);
    }

    public void setLong(int index, long v) {
        set(index, (Long) v);
    }

    public int indexOf(long v) {
        return indexOf((Long) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public long[] toArrayLong(long[] array) {
        if (array == null || array.length < size()) {
            array = new long[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public long[] getPrimitiveArray() {
        return toArrayLong(null);
    }

    public void addAllLong(long[] values) {
        for (long v : values) {
            add(v);
        }
    }
}
