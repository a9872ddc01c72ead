/*
 * Describes a final-extensibility struct named "RTITimeStamp" with two TC_LONG members, sec then
 * nanosec. It is built once into VALUE during class initialization.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTITimeStampTypeCode {

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;                
        int index = 0;
        // The array length 2 must match the entries filled in. Incrementing index after each entry
        // keeps sec ahead of nanosec.
        StructMember[] sm = new StructMember[2];      
        sm[index] = new StructMember("sec", false, 
            (short) -1, false, 
            TypeCode.TC_LONG, 
            0, false);
        index++;
        sm[index] = new StructMember("nanosec", false, 
            (short) -1, false, 
            TypeCode.TC_LONG, 
            1, false);
        index++;
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTITimeStamp", 
            ExtensibilityKind.FINAL_EXTENSIBILITY, sm);

        return tc;
    }
}
