// Stand-in for the DDS middleware API: the base of the typed sequences.
package com.lornevex.dds.util;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/** Base class of the typed sequences: a growable list of elements of one type with a maximum. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LoanableSequence extends AbstractList implements Sequence, Serializable {
    private static final long serialVersionUID = 1L;

    private final Class elementType;
    private final ArrayList elements;
    private int maximum;

    protected LoanableSequence(Class elementType) {
        this(elementType, 0);
    }

    protected LoanableSequence(Class elementType, int initialMaximum) {
        this.elementType = elementType;
        this.maximum = Math.max(0, initialMaximum);
        this.elements = new ArrayList(this.maximum);
    }

    protected LoanableSequence(Class elementType, Collection elements) {
        this(elementType, elements.size());
        this.elements.addAll(elements);
    }

    public Class getElementType() {
        return elementType;
    }

    public int getMaximum() {
        return maximum;
    }

    /** Sets the capacity; a maximum below the current length drops the elements past it. */
    public void setMaximum(int newMaximum) {
        if (newMaximum < 0) {
            throw new IllegalArgumentException("negative maximum " + newMaximum);
        }
        if (newMaximum < elements.size()) {
            removeRange(newMaximum, elements.size());
        }
        maximum = newMaximum;
        elements.ensureCapacity(newMaximum);
    }

    /** Reserves room for this many reusable elements. */
    public void setObjectReuseMemoryManagement(int count) {
        if (count > maximum) {
            setMaximum(count);
        }
    }

    /** Raises the maximum to at least minCapacity. */
    public void ensureCapacity(int minCapacity) {
        if (minCapacity > maximum) {
            setMaximum(minCapacity);
        }
    }

    /** Appends an empty (null) slot, to be filled with set. */
    public void incrementSize() {
        add(null);
    }

    public Object get(int index) {
        return elements.get(index);
    }

    public Object set(int index, Object element) {
        return elements.set(index, element);
    }

    public void add(int index, Object element) {
        elements.add(index, element);
        if (elements.size() > maximum) {
            maximum = elements.size();
        }
        modCount++;
    }

    public Object remove(int index) {
        modCount++;
        return elements.remove(index);
    }

    public int size() {
        return elements.size();
    }

    protected void removeRange(int fromIndex, int toIndex) {
        elements.subList(fromIndex, toIndex).clear();
        modCount++;
    }
}
