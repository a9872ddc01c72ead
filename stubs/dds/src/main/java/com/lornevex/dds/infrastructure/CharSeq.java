// Stand-in for the DDS middleware API: a sequence of char.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Character. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CharSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public CharSeq() {
        super(Character.class);
    }

    public CharSeq(int initialMaximum) {
        super(Character.class, initialMaximum);
    }

    public CharSeq(Collection elements) {
        super(Character.class, elements);
    }

    public Character get(int index) {
        return (Character) super.get(index);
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

    public CharSeq(char[] values) {
        this(values.length);
        for (char v : values) {
            add(v);
        }
    }

    public boolean add(char v) {
        return super.add((Character) v);
    }

    public char getChar(int index) {
        return get(index);
    }

    public void setChar(int index, char v) {
        set(index, (Character) v);
    }

    public int indexOf(char v) {
        return indexOf((Character) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public char[] toArrayChar(char[] array) {
        if (array == null || array.length < size()) {
            array = new char[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public char[] getPrimitiveArray() {
        return toArrayChar(null);
    }

    public void addAllChar(char[] values) {
        for (char v : values) {
            add(v);
        }
    }
}
