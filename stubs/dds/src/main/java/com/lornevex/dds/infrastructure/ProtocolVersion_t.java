// Stand-in for the DDS middleware API: the data type ProtocolVersion_t.
package com.lornevex.dds.infrastructure;

/** Data type ProtocolVersion_t. */
public class ProtocolVersion_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public byte major;
    public byte minor;

    public ProtocolVersion_t() {
    }

    public ProtocolVersion_t(ProtocolVersion_t src) {
        copy_from(src);
    }

    public static ProtocolVersion_t create() {
        return new ProtocolVersion_t();
    }

    public Object copy_from(Object src) {
        ProtocolVersion_t o = (ProtocolVersion_t) src;
        major = o.major;
        minor = o.minor;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ProtocolVersion_t)) {
            return false;
        }
        ProtocolVersion_t o = (ProtocolVersion_t) other;
        return java.util.Objects.equals(major, o.major) && java.util.Objects.equals(minor, o.minor);
    }

    public int hashCode() {
        return java.util.Objects.hash(major, minor);
    }

    public String toString() {
        return "ProtocolVersion_t" + java.util.Arrays.asList(major, minor);
    }
}
