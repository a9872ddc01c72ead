// Stand-in for the DDS middleware API: a sequence of double.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of Double. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DoubleSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public DoubleSeq() {
        super(Double.class);
    }

    public DoubleSeq(int initialMaximum) {
        super(Double.class, initialMaximum);
    }

    public DoubleSeq(Collection elements) {
        super(Double.class, elements);
    }

    public Double get(int index) {
        return (Double) super.get(index);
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

    public DoubleSeq(double[] values) {
        this(values.length);
        for (double v : values) {
            add(v);
        }
    }

    public boolean add(double v) {
        return super.add((Double) v);
    }

    public double getDouble(int index) {
        return get(index);
    }

    public void setDouble(int index, double v) {
        set(index, (Double) v);
    }

    public int indexOf(double v) {
        return indexOf((Double) v);
    }

    /** Copies the elements into array (or a new one when it is null or too short). */
    public double[] toArrayDouble(double[] array) {
        if (array == null || array.length < size()) {
            array = new double[size()];
        }
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
        return array;
    }

    public double[] getPrimitiveArray() {
        return toArrayDouble(null);
    }

    public void addAllDouble(double[] values) {
        for (double v : values) {
            add(v);
        }
    }
}
