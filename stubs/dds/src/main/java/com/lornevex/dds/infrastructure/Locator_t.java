// Stand-in for the DDS middleware API: the data type Locator_t.
package com.lornevex.dds.infrastructure;

/** Data type Locator_t. */
public class Locator_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int kind = LOCATOR_KIND_UDPv4;
    public int port;
    public byte[] address = new byte[16];
    public ShortSeq encapsulations = new ShortSeq();

    public Locator_t() {
    }

    public Locator_t(Locator_t src) {
        copy_from(src);
    }

    public static Locator_t create() {
        return new Locator_t();
    }

    public Object copy_from(Object src) {
        Locator_t o = (Locator_t) src;
        kind = o.kind;
        port = o.port;
        address = o.address == null ? null : o.address.clone();
        if (o.encapsulations == null) { encapsulations = null; } else { if (encapsulations == null) { encapsulations = new ShortSeq(); } encapsulations.copy_from(o.encapsulations); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Locator_t)) {
            return false;
        }
        Locator_t o = (Locator_t) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(port, o.port) && java.util.Arrays.equals(address, o.address) && java.util.Objects.equals(encapsulations, o.encapsulations);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, port, java.util.Arrays.hashCode(address), encapsulations);
    }

    public String toString() {
        return "Locator_t" + java.util.Arrays.asList(kind, port, java.util.Arrays.toString(address), encapsulations);
    }

    public static final int LOCATOR_KIND_INVALID = -1;
    public static final int LOCATOR_KIND_RESERVED = 0;
    public static final int LOCATOR_KIND_UDPv4 = 1;
    public static final int LOCATOR_KIND_UDPv6 = 2;
    public static final int LOCATOR_KIND_SHMEM = 0x01000000;
    public static final int LOCATOR_ADDRESS_LENGTH_MAX = 16;
}
