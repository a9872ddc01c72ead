// Stand-in for the DDS middleware API: a sequence of byte.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Byte. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ByteSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public ByteSeq() {
        super(Byte.class);
    }

    public ByteSeq(int initialMaximum) {
        super(Byte.class, initialMaximum);
    }

    public ByteSeq(Collection elements) {
        super(Byte.class, elements);
    }

    public Byte get(int index) {
        return (Byte) super.get(index);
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

    public ByteSeq(byte[] values) {
        this(values.length);
        for (byte v : values) {
            add(v);
        }
    }

    public boolean add(byte v) {
        return super.add((Byte) v);
    }

    public byte getByte(int index) {
        return get(index);
    }

    public void setByte(int index, byte v) {
        set(index, (Byte) v);
    }

    public int indexOf(byte v) {
        return indexOf((Byte) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public byte[] toArrayByte(byte[] array) {
        if (array == null || array.length < size()) {
            array = new byte[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public byte[] getPrimitiveArray() {
        return toArrayByte(null);
    }

    public void addAllByte(byte[] values) {
        for (byte v : values) {
            add(v);
        }
    }
}
