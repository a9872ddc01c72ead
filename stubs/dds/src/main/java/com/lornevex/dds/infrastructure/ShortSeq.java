// Stand-in for the DDS middleware API: a sequence of short.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Short. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ShortSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public ShortSeq() {
        super(Short.class);
    }

    public ShortSeq(int initialMaximum) {
        super(Short.class, initialMaximum);
    }

    public ShortSeq(Collection elements) {
        super(Short.class, elements);
    }

    public Short get(int index) {
        return (Short) super.get(index);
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

    public ShortSeq(short[] values) {
        this(values.length);
        for (short v : values) {
            add(v);
        }
    }

    public boolean add(short v) {
        return super.add((Short) v);
    }

    public short getShort(int index) {
        return get(index);
    }

    public void setShort(int index, short v) {
        set(index, (Short) v);
    }

    public int indexOf(short v) {
        return indexOf((Short) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public short[] toArrayShort(short[] array) {
        if (array == null || array.length < size()) {
            array = new short[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public short[] getPrimitiveArray() {
        return toArrayShort(null);
    }

    public void addAllShort(short[] values) {
        for (short v : values) {
            add(v);
        }
    }
}
