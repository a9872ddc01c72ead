// Stand-in for the DDS middleware API: the identifier of a type inside a TypeObject.
package com.lornevex.dds.typeobject;

import java.io.Serializable;

public class TypeId implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Discriminator: up to 13 a primitive type, otherwise a constructed type. */
    public short _d;
    public short primitive_type_id;
    public long constructed_type_id;

    @Override
    public String toString() {
        return _d <= 13 ? Short.toString(primitive_type_id) : Long.toHexString(constructed_type_id);
    }
}
