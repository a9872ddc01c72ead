// Stand-in for the DDS middleware API: the data type TransportUnicastSettings_t.
package com.lornevex.dds.infrastructure;

/** Data type TransportUnicastSettings_t. */
public class TransportUnicastSettings_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public StringSeq transports = new StringSeq();
    public int receive_port;

    public TransportUnicastSettings_t() {
    }

    public TransportUnicastSettings_t(TransportUnicastSettings_t src) {
        copy_from(src);
    }

    public static TransportUnicastSettings_t create() {
        return new TransportUnicastSettings_t();
    }

    public Object copy_from(Object src) {
        TransportUnicastSettings_t o = (TransportUnicastSettings_t) src;
        if (o.transports == null) { transports = null; } else { if (transports == null) { transports = new StringSeq(); } transports.copy_from(o.transports); }
        receive_port = o.receive_port;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TransportUnicastSettings_t)) {
            return false;
        }
        TransportUnicastSettings_t o = (TransportUnicastSettings_t) other;
        return java.util.Objects.equals(transports, o.transports) && java.util.Objects.equals(receive_port, o.receive_port);
    }

    public int hashCode() {
        return java.util.Objects.hash(transports, receive_port);
    }

    public String toString() {
        return "TransportUnicastSettings_t" + java.util.Arrays.asList(transports, receive_port);
    }
}
