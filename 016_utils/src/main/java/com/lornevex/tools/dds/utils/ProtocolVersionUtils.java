/*
 * Compares RTPS protocol versions major first, then minor, through one shared comparator, and
 * formats a version as its major and minor numbers joined by a dot.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.ProtocolVersion_t;

import java.io.Serializable;
import java.util.Comparator;

/**
 * RTPS protocol versions as text ("2.3") and in version order.
 */
public final class ProtocolVersionUtils {

    private ProtocolVersionUtils() {
    }

    private static class VersionComparator implements Comparator<ProtocolVersion_t>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ProtocolVersion_t v1, ProtocolVersion_t v2) {
            int c = Integer.compare(v1.major, v2.major);
            // Minor only breaks a tie on major: 2.3 against 2.1 compares 2 with 2, which is equal,
            // then 3 with 1, so 2.3 sorts after 2.1.
            return c != 0 ? c : Integer.compare(v1.minor, v2.minor);
        }
    }

    public static final Comparator<ProtocolVersion_t> comparator = new VersionComparator();

    public static String protocolVersionToString(ProtocolVersion_t version) {
        return version.major + "." + version.minor;
    }
}
