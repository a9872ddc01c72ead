// Stand-in for the DDS middleware API: CDR encapsulation identifiers.
package com.lornevex.dds.cdr;

import com.lornevex.dds.typecode.ExtensibilityKind;

/**
 * Odd ids are little-endian, 0 to 3 are XCDR1 and 6 to 11 are XCDR2. getEncapsulationFromFinal
 * picks the plain, delimited or parameter-list id for an extensibility and keeps the final id's
 * endianness.
 */
public class CdrEncapsulation {
    public static final short CDR_ENCAPSULATION_ID_CDR_BE = 0;
    public static final short CDR_ENCAPSULATION_ID_CDR_LE = 1;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR_BE = 2;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR_LE = 3;
    public static final short CDR_ENCAPSULATION_ID_CDR2_BE = 6;
    public static final short CDR_ENCAPSULATION_ID_CDR2_LE = 7;
    public static final short CDR_ENCAPSULATION_ID_D_CDR2_BE = 8;
    public static final short CDR_ENCAPSULATION_ID_D_CDR2_LE = 9;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR2_BE = 10;
    public static final short CDR_ENCAPSULATION_ID_PL_CDR2_LE = 11;
    public static final short CDR_ENCAPSULATION_ID_CDR_NATIVE = CDR_ENCAPSULATION_ID_CDR_LE;
    public static final short CDR_ENCAPSULATION_ID_CDR2_NATIVE = CDR_ENCAPSULATION_ID_CDR2_LE;

    public static boolean isValidEncapsulationKind(short kind) {
        return (kind >= 0 && kind <= 3) || (kind >= 6 && kind <= 11);
    }

    public static boolean isXcdr1(short kind) {
        return kind <= 3;
    }

    public static boolean isLittleEndian(short kind) {
        return (kind & 1) == 1;
    }

    /** The encapsulation a type of the given extensibility uses when the final (outer) one is given. */
    public static short getEncapsulationFromFinal(short finalId, ExtensibilityKind kind) {
        int le = finalId & 1;
        if (finalId <= 3) {
            return (short) ((kind == ExtensibilityKind.MUTABLE_EXTENSIBILITY ? 2 : 0) + le);
        }
        if (kind == ExtensibilityKind.MUTABLE_EXTENSIBILITY) {
            return (short) (10 + le);
        }
        if (kind == ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY) {
            return (short) (8 + le);
        }
        return (short) (6 + le);
    }
}
