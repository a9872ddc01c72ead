/*
 * Holds a list of ColorEnum constants and copies another sequence into itself.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ColorEnum. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ColorEnumSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1136958992L;

    public ColorEnumSeq() {
        super(ColorEnum.class);
    }

    public ColorEnumSeq(int initialMaximum) {
        super(ColorEnum.class, initialMaximum);
    }

    public ColorEnumSeq(java.util.Collection<?> elements) {
        super(ColorEnum.class, elements);
    }

    public ColorEnum get(int index) {
        return (ColorEnum)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {
        // The elements are shared constants, so copying empties this sequence, raises its maximum
        // if the source is longer, and appends the source's references in order; no element
        // objects are created.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        clear();
        if (getMaximum() < typedSrc.size()) {
            setMaximum(typedSrc.size());
        }
        for (int i = 0; i < typedSrc.size(); ++i) {
            add(typedSrc.get(i));
        }
        return this;
    }

}
