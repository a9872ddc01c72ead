// Stand-in for the DDS middleware API: the enumeration TypeConsistencyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration TypeConsistencyKind. */
public class TypeConsistencyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final TypeConsistencyKind DISALLOW_TYPE_COERCION = new TypeConsistencyKind("DISALLOW_TYPE_COERCION", 0);
    public static final TypeConsistencyKind ALLOW_TYPE_COERCION = new TypeConsistencyKind("ALLOW_TYPE_COERCION", 1);
    public static final TypeConsistencyKind AUTO_TYPE_COERCION = new TypeConsistencyKind("AUTO_TYPE_COERCION", 2);

    private TypeConsistencyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static TypeConsistencyKind valueOf(int ordinal) {
        return (TypeConsistencyKind) findByOrdinal(TypeConsistencyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
