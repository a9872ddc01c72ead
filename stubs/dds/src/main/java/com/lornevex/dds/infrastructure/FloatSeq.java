// Stand-in for the DDS middleware API: a sequence of float.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Float. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FloatSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public FloatSeq() {
        super(Float.class);
    }

    public FloatSeq(int initialMaximum) {
        super(Float.class, initialMaximum);
    }

    public FloatSeq(Collection elements) {
        super(Float.class, elements);
    }

    public Float get(int index) {
        return (Float) super.get(index);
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

    public FloatSeq(float[] values) {
        this(values.length);
        for (float v : values) {
            add(v);
        }
    }

    public boolean add(float v) {
        return super.add((Float) v);
    }

    public float getFloat(int index) {
        return get(index);
    }

    public void setFloat(int index, float v) {
        set(index, (Float) v);
    }

    public int indexOf(float v) {
        return indexOf((Float) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public float[] toArrayFloat(float[] array) {
        if (array == null || array.length < size()) {
            array = new float[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public float[] getPrimitiveArray() {
        return toArrayFloat(null);
    }

    public void addAllFloat(float[] values) {
        for (float v : values) {
            add(v);
        }
    }
}
