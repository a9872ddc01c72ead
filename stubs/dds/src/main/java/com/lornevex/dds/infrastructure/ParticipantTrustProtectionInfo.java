// Stand-in for the DDS middleware API: the data type ParticipantTrustProtectionInfo.
package com.lornevex.dds.infrastructure;

/** Data type ParticipantTrustProtectionInfo. */
public class ParticipantTrustProtectionInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int bitmask;
    public int plugin_bitmask;

    public ParticipantTrustProtectionInfo() {
    }

    public ParticipantTrustProtectionInfo(ParticipantTrustProtectionInfo src) {
        copy_from(src);
    }

    public static ParticipantTrustProtectionInfo create() {
        return new ParticipantTrustProtectionInfo();
    }

    public Object copy_from(Object src) {
        ParticipantTrustProtectionInfo o = (ParticipantTrustProtectionInfo) src;
        bitmask = o.bitmask;
        plugin_bitmask = o.plugin_bitmask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantTrustProtectionInfo)) {
            return false;
        }
        ParticipantTrustProtectionInfo o = (ParticipantTrustProtectionInfo) other;
        return java.util.Objects.equals(bitmask, o.bitmask) && java.util.Objects.equals(plugin_bitmask, o.plugin_bitmask);
    }

    public int hashCode() {
        return java.util.Objects.hash(bitmask, plugin_bitmask);
    }

    public String toString() {
        return "ParticipantTrustProtectionInfo" + java.util.Arrays.asList(bitmask, plugin_bitmask);
    }
}
