// Stand-in for the DDS middleware API: the base of the entity QoS classes.
package com.lornevex.dds.infrastructure;

/** Base of the entity QoS classes: copies and compares all public policy fields. */
public abstract class Qos implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /** Copies every public field of src (same class) into this QoS; policies are copied deeply. */
    public Qos copy_from(Qos src) {
        try {
            for (java.lang.reflect.Field f : getClass().getFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object v = f.get(src);
                Object mine = f.get(this);
                if (v instanceof Copyable && mine != null) {
                    ((Copyable) mine).copy_from(v);
                } else if (!java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.set(this, v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        try {
            for (java.lang.reflect.Field f : getClass().getFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())
                        && !java.util.Objects.equals(f.get(this), f.get(o))) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
