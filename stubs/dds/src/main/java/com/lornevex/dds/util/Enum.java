// Stand-in for the DDS middleware API: the base class of the enumerations.
package com.lornevex.dds.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Base of the middleware's enumerations: named constants with an ordinal (the IDL value). */
public abstract class Enum implements Serializable, Comparable<Object>, com.lornevex.dds.infrastructure.Copyable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final int ordinal;

    protected Enum(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    public final String name() {
        return name;
    }

    public final int ordinal() {
        return ordinal;
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((Enum) o).ordinal == ordinal;
    }

    public int hashCode() {
        return ordinal;
    }

    public int compareTo(Object o) {
        return Integer.compare(ordinal, ((Enum) o).ordinal);
    }

    /** The constant of the given class with this name (IllegalArgumentException if none). */
    @SuppressWarnings("unchecked")
    public static <T extends Enum> T valueOf(Class<T> enumClass, String name) {
        for (Enum e : constants(enumClass)) {
            if (e.name.equals(name)) {
                return (T) e;
            }
        }
        throw new IllegalArgumentException("No constant " + enumClass.getName() + "." + name);
    }

    /** The constant of the given class with this ordinal, or null. */
    protected static Enum findByOrdinal(Class<?> enumClass, int ordinal) {
        for (Enum e : constants(enumClass)) {
            if (e.ordinal == ordinal) {
                return e;
            }
        }
        return null;
    }

    private static java.util.List<Enum> constants(Class<?> enumClass) {
        java.util.List<Enum> result = new java.util.ArrayList<>();
        for (Field f : enumClass.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && Modifier.isPublic(m) && enumClass.isAssignableFrom(f.getType())) {
                try {
                    Object v = f.get(null);
                    if (v != null && !result.contains(v)) {
                        result.add((Enum) v);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /** Enumeration constants are immutable: copying one yields the source constant itself. */
    public Object copy_from(Object src) {
        return src;
    }
}
