// Stand-in for the DDS middleware API: the data type Property_t.
package com.lornevex.dds.infrastructure;

/** Data type Property_t. */
public class Property_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public String name = "";
    public String value = "";
    public boolean propagate;

    public Property_t() {
    }

    public Property_t(Property_t src) {
        copy_from(src);
    }

    public Property_t(String name, String value) {
        this(name, value, false);
    }

    public Property_t(String name, String value, boolean propagate) {
        this.name = name;
        this.value = value;
        this.propagate = propagate;
    }

    public static Property_t create() {
        return new Property_t();
    }

    public Object copy_from(Object src) {
        Property_t o = (Property_t) src;
        name = o.name;
        value = o.value;
        propagate = o.propagate;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Property_t)) {
            return false;
        }
        Property_t o = (Property_t) other;
        return java.util.Objects.equals(name, o.name) && java.util.Objects.equals(value, o.value) && java.util.Objects.equals(propagate, o.propagate);
    }

    public int hashCode() {
        return java.util.Objects.hash(name, value, propagate);
    }

    public String toString() {
        return "Property_t" + java.util.Arrays.asList(name, value, propagate);
    }

    /** The value read as a boolean: "1", "true", "yes" (any case) are true. */
    public boolean valueAsBoolean() {
        String v = value == null ? "" : value.trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("yes");
    }
}
