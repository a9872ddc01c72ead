// Stand-in for the DDS middleware API: sizes of member headers in the mutable encodings.
package com.lornevex.dds.cdr;

import com.lornevex.dds.typecode.ExtensibilityKind;

/**
 * Only mutable types get a header: padding to 4, then 4 bytes. Extended XCDR1 headers take 12
 * bytes, and XCDR2 headers take 8 from length code 4 up.
 */
public class CdrHeader {
    private static long size(long currentAlignment, boolean xcdr1, ExtensibilityKind kind, boolean extended, int lengthCode) {
        if (kind != ExtensibilityKind.MUTABLE_EXTENSIBILITY) {
            return 0;
        }
        long pad = CdrPrimitiveType.getPadSize(currentAlignment, 4L);
        if (xcdr1) {
            return pad + (extended ? 12 : 4);
        }
        return pad + 4 + (lengthCode >= 4 ? 4 : 0);
    }

    public static long getHeaderMaxSize(long currentAlignment, CdrPrimitiveType type, boolean xcdr1, ExtensibilityKind kind, boolean optional, int lengthCode) {
        return size(currentAlignment, xcdr1, kind, true, lengthCode);
    }

    public static long getHeaderMinSize(long currentAlignment, CdrPrimitiveType type, boolean xcdr1, ExtensibilityKind kind, boolean optional, boolean first, int lengthCode) {
        return size(currentAlignment, xcdr1, kind, false, lengthCode);
    }

    public static long getHeaderSizeAndAlign(Object endpointData, long currentAlignment, CdrPrimitiveType type, boolean xcdr1, ExtensibilityKind kind, boolean optional, boolean extended, int lengthCode) {
        return size(currentAlignment, xcdr1, kind, extended, lengthCode);
    }
}
