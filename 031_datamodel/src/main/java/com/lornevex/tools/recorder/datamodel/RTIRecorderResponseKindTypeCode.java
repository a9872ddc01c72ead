/*
 * Builds the enum type code for RTIRecorderResponseKind once, at class initialization. The member
 * names and values are taken from the enum class itself, so the type code follows its constants,
 * and the enum is marked extensible.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class  RTIRecorderResponseKindTypeCode {

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int i = 0;
        EnumMember em[] = new EnumMember[6];

        int ordinals[] = RTIRecorderResponseKind.getOrdinals();

        // Loops six times, matching the length of getOrdinals, and pairs each constant's string
        // form with its ordinal.
        for(i = 0; i < 6; i++) {
            em[i] = new EnumMember(
                RTIRecorderResponseKind.valueOf(ordinals[i]).toString(),
                ordinals[i]);
        }

        tc = TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTIRecorderResponseKind",ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, em);
        return tc;
    }
}
