// Stand-in for the DDS middleware API: the builtin discovery plugin bits.
package com.lornevex.dds.infrastructure;

/** Bits that select the builtin discovery plugins. */
public final class DiscoveryConfigBuiltinPluginKind {
    public static final int SPDP = 1;
    public static final int SEDP = 2;
    public static final int SDP = SPDP | SEDP;
    public static final int MASK_NONE = 0;
    public static final int MASK_DEFAULT = SDP;
    public static final int MASK_ALL = 0xffffffff;

    private DiscoveryConfigBuiltinPluginKind() {
    }
}
