// Stand-in for the DDS middleware API: the data type EndpointTrustProtectionInfo.
package com.lornevex.dds.infrastructure;

/** Data type EndpointTrustProtectionInfo. */
public class EndpointTrustProtectionInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int bitmask;
    public int plugin_bitmask;

    public EndpointTrustProtectionInfo() {
    }

    public EndpointTrustProtectionInfo(EndpointTrustProtectionInfo src) {
        copy_from(src);
    }

    public static EndpointTrustProtectionInfo create() {
        return new EndpointTrustProtectionInfo();
    }

    public Object copy_from(Object src) {
        EndpointTrustProtectionInfo o = (EndpointTrustProtectionInfo) src;
        bitmask = o.bitmask;
        plugin_bitmask = o.plugin_bitmask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EndpointTrustProtectionInfo)) {
            return false;
        }
        EndpointTrustProtectionInfo o = (EndpointTrustProtectionInfo) other;
        return java.util.Objects.equals(bitmask, o.bitmask) && java.util.Objects.equals(plugin_bitmask, o.plugin_bitmask);
    }

    public int hashCode() {
        return java.util.Objects.hash(bitmask, plugin_bitmask);
    }

    public String toString() {
        return "EndpointTrustProtectionInfo" + java.util.Arrays.asList(bitmask, plugin_bitmask);
    }
}
