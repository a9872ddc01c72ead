// Stand-in for the DDS middleware API: the data type Cookie_t.
package com.lornevex.dds.infrastructure;

/** Data type Cookie_t. */
public class Cookie_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public ByteSeq value = new ByteSeq();

    public Cookie_t() {
    }

    public Cookie_t(Cookie_t src) {
        copy_from(src);
    }

    public static Cookie_t create() {
        return new Cookie_t();
    }

    public Object copy_from(Object src) {
        Cookie_t o = (Cookie_t) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new ByteSeq(); } value.copy_from(o.value); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Cookie_t)) {
            return false;
        }
        Cookie_t o = (Cookie_t) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "Cookie_t" + java.util.Arrays.asList(value);
    }
}
