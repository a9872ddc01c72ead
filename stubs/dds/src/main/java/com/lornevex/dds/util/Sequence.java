// Stand-in for the DDS middleware API: a sequence of elements.
package com.lornevex.dds.util;

import java.util.List;

/** A list with a maximum (capacity) that the middleware's sequences share. */
@SuppressWarnings("rawtypes")
public interface Sequence extends List {
    int getMaximum();

    void setMaximum(int maximum);

    Class getElementType();
}
