// Stand-in for the DDS middleware API: the data type TransportInfo_t.
package com.lornevex.dds.infrastructure;

/** Data type TransportInfo_t. */
public class TransportInfo_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int class_id;
    public int message_size_max;

    public TransportInfo_t() {
    }

    public TransportInfo_t(TransportInfo_t src) {
        copy_from(src);
    }

    public static TransportInfo_t create() {
        return new TransportInfo_t();
    }

    public Object copy_from(Object src) {
        TransportInfo_t o = (TransportInfo_t) src;
        class_id = o.class_id;
        message_size_max = o.message_size_max;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TransportInfo_t)) {
            return false;
        }
        TransportInfo_t o = (TransportInfo_t) other;
        return java.util.Objects.equals(class_id, o.class_id) && java.util.Objects.equals(message_size_max, o.message_size_max);
    }

    public int hashCode() {
        return java.util.Objects.hash(class_id, message_size_max);
    }

    public String toString() {
        return "TransportInfo_t" + java.util.Arrays.asList(class_id, message_size_max);
    }
}
