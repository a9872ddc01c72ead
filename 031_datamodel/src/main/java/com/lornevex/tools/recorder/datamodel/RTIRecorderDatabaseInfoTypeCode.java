/*
 * Builds the RTIRecorderDatabaseInfo struct TypeCode once, at class initialization, and exposes it
 * as VALUE. RTIRecorderInfoMessageTypeCode uses it for its db_info member.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderDatabaseInfoTypeCode {
    public static final TypeCode VALUE = getTypeCode();


    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];

        // Both counters are declared TC_ULONGLONG and listed in the same order as the fields of
        // RTIRecorderDatabaseInfo.
        sm[__i] = new StructMember(
            "received_bytes",   /* member name */
            false,
            (short) -1,
            false,
            TypeCode.TC_ULONGLONG,
            0,
            false
        );
                  
        ++__i;

        sm[__i] = new StructMember(
            "saved_bytes",   /* member name */
            false,
            (short) -1,
            false,
            TypeCode.TC_ULONGLONG,
            1,
            false
        );
                  
        ++__i;



        // The struct uses mutable extensibility, like the ConfigMessage and InfoMessage type
        // codes.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderDatabaseInfo", 
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm);

        return tc;
    }
}
