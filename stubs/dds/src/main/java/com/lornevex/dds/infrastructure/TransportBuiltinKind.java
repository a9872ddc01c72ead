// Stand-in for the DDS middleware API: the builtin transport bits.
package com.lornevex.dds.infrastructure;

/** Bits that select the builtin transports. */
public final class TransportBuiltinKind {
    public static final int UDPv4 = 1;
    public static final int SHMEM = 2;
    public static final int UDPv6 = 8;
    public static final int MASK_NONE = 0;
    public static final int MASK_DEFAULT = UDPv4 | SHMEM;
    public static final int MASK_ALL = 0xffffffff;

    private TransportBuiltinKind() {
    }
}
