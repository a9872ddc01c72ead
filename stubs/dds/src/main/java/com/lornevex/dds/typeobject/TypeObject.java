// Stand-in for the DDS middleware API: a type description as announced in discovery.
package com.lornevex.dds.typeobject;

import java.io.Serializable;

public class TypeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public TypeId the_type = new TypeId();

    public static Object create() {
        return new TypeObject();
    }
}
