/*
 * An ArrayList that trims itself after add and addAll by removing elements from the front until at
 * most depth remain.
 */
package com.lornevex.tools.console.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList holding at most depth elements: adding beyond that drops the oldest (first)
 * elements.
 */
public class BoundArrayList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    private final int depth;

    public BoundArrayList(int depth) {
        this.depth = depth;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        // With depth 3 and elements [a, b, c], adding d gives excess 1 and leaves [b, c, d].
        trim();
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // The whole collection is appended first and the oldest are trimmed afterwards, so adding
        // five elements to depth 3 keeps only the last three.
        boolean changed = super.addAll(c);
        trim();
        return changed;
    }

    private void trim() {
        int excess = size() - depth;
        if (excess > 0) {
            removeRange(0, excess);
        }
    }
}
