// Stand-in for the DDS middleware API: the copy contract of the data types.
package com.lornevex.dds.infrastructure;

/** A value that can copy the contents of another value of its type into itself. */
public interface Copyable {
    /** Copies src into this object and returns this object. */
    Object copy_from(Object src);
}
