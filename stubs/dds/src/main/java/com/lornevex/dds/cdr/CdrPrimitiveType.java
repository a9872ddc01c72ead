// Stand-in for the DDS middleware API: sizes and alignments of the CDR primitive types.
package com.lornevex.dds.cdr;

/**
 * Computes CDR padding and worst-case or actual serialized sizes of primitives, strings and string
 * sequences. The per-type constants and the two per-encoding instances differ only in size and in
 * the alignment cap: 8 for XCDR1 (encapsulation ids up to 3) and 4 for XCDR2. For example, a long
 * at offset 4 costs 4 pad bytes plus 8 in XCDR1, but needs no padding in XCDR2. A string of "ab"
 * at offset 1 costs 3 pad bytes, a 4-byte length, 2 characters and the NUL, 10 in all.
 */
public class CdrPrimitiveType {
    /** Sizes in bytes: boolean, octet, char, wchar-unit, short, ushort, int, float, long, double, long double. */
    public static final int[] STANDARD_SIZES = {1, 1, 1, 1, 2, 2, 4, 4, 8, 8, 16};

    public static final CdrPrimitiveType BOOLEAN = new CdrPrimitiveType(1, 8);
    public static final CdrPrimitiveType BYTE = new CdrPrimitiveType(1, 8);
    public static final CdrPrimitiveType CHAR = new CdrPrimitiveType(1, 8);
    public static final CdrPrimitiveType WCHAR = new CdrPrimitiveType(4, 8);
    public static final CdrPrimitiveType SHORT = new CdrPrimitiveType(2, 8);
    public static final CdrPrimitiveType INT = new CdrPrimitiveType(4, 8);
    public static final CdrPrimitiveType FLOAT = new CdrPrimitiveType(4, 8);
    public static final CdrPrimitiveType LONG = new CdrPrimitiveType(8, 8);
    public static final CdrPrimitiveType DOUBLE = new CdrPrimitiveType(8, 8);
    public static final CdrPrimitiveType LONG_DOUBLE = new CdrPrimitiveType(16, 8);

    private static final CdrPrimitiveType XCDR1 = new CdrPrimitiveType(0, 8);
    private static final CdrPrimitiveType XCDR2 = new CdrPrimitiveType(0, 4);

    /** Size of this primitive (0 for the per-encoding instances). */
    public final int size;
    public final int[] sizes = STANDARD_SIZES;
    /** Largest alignment the encoding uses: 8 in XCDR1, 4 in XCDR2. */
    private final int maxAlign;

    private CdrPrimitiveType(int size, int maxAlign) {
        this.size = size;
        this.maxAlign = maxAlign;
    }

    public static CdrPrimitiveType getInstance(short encapsulationId) {
        return encapsulationId <= 3 ? XCDR1 : XCDR2;
    }

    public long getMaxSizeSerialized(long currentAlignment) {
        return getPadSize(currentAlignment, Math.min(size, maxAlign)) + size;
    }

    public static int getPadSize(long currentAlignment, int alignment) {
        return (int) getPadSize(currentAlignment, (long) alignment);
    }

    public static long getPadSize(long currentAlignment, long alignment) {
        if (alignment <= 1) {
            return 0;
        }
        long rem = currentAlignment % alignment;
        return rem == 0 ? 0 : alignment - rem;
    }

    private long sized(long currentAlignment, int sz) {
        return getPadSize(currentAlignment, Math.min(sz, maxAlign)) + sz;
    }

    public long getBooleanMaxSizeSerialized(long a) { return 1; }
    public long getByteMaxSizeSerialized(long a) { return 1; }
    public long getCharMaxSizeSerialized(long a) { return 1; }
    public long getWCharMaxSizeSerialized(long a) { return sized(a, 4); }
    public long getShortMaxSizeSerialized(long a) { return sized(a, 2); }
    public long getIntMaxSizeSerialized(long a) { return sized(a, 4); }
    public long getFloatMaxSizeSerialized(long a) { return sized(a, 4); }
    public long getLongMaxSizeSerialized(long a) { return sized(a, 8); }
    public long getDoubleMaxSizeSerialized(long a) { return sized(a, 8); }
    public long getLongDoubleMaxSizeSerialized(long a) { return sized(a, 16); }

    /** Size of a string whose bound (with the terminating NUL) is given: length word plus characters. */
    public static long getStringMaxSizeSerialized(long currentAlignment, long boundWithNul) {
        return getPadSize(currentAlignment, 4L) + 4 + boundWithNul;
    }

    public static int getStringMaxSizeSerialized(int currentAlignment, int boundWithNul) {
        return (int) getStringMaxSizeSerialized((long) currentAlignment, (long) boundWithNul);
    }

    /** A string sequence: length word plus maxLength strings of the given bound (NUL included). */
    public long getStringSeqMaxSizeSerialized(long currentAlignment, int boundWithNul, int maxLength) {
        long size = getPadSize(currentAlignment, 4L) + 4;
        for (int i = 0; i < maxLength; i++) {
            size += getStringMaxSizeSerialized(currentAlignment + size, (long) boundWithNul);
        }
        return size;
    }

    @SuppressWarnings("rawtypes")
    public long getStringSeqSerializedSize(long currentAlignment, java.util.List seq) {
        long size = getPadSize(currentAlignment, 4L) + 4;
        for (Object o : seq) {
            size += getStringSerializedSize(currentAlignment + size, (String) o);
        }
        return size;
    }

    public static long getStringSerializedSize(long currentAlignment, String s) {
        int n = s == null ? 0 : s.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        return getPadSize(currentAlignment, 4L) + 4 + n + 1;
    }

    public static int getStringSerializedSize(int currentAlignment, String s) {
        return (int) getStringSerializedSize((long) currentAlignment, s);
    }
}
