/*
 * Builds, once at class load, an enum type description named "RTIRecorderState" with extensible
 * extensibility. Each member takes its name from a constant's toString() and its number from
 * getOrdinals, in that array's order.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderStateTypeCode {

    /**
     * Assigned during class initialization, so getTypeCode runs once and every reader shares this
     * object.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int i = 0;
        EnumMember[] em = new EnumMember[9];
        int[] ordinals = RTIRecorderState.getOrdinals();            
        // The bound 9 must match getOrdinals' length: a shorter array throws, and a longer one
        // leaves states out.
        for (i = 0; i < 9; ++i) {
            em[i] = new EnumMember(
                RTIRecorderState.valueOf(ordinals[i]).toString(), ordinals[i]);
        }
        
        tc = TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTIRecorderState", 
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, em);
        return tc;
    }
}
