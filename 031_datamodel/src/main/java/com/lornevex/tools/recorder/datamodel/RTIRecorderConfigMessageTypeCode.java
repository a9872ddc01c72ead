/*
 * Builds the TypeCode of the RTIRecorderConfigMessage struct once, at class initialization, and
 * exposes it as VALUE. Its four members follow the field order of the Java class: two booleans,
 * then two strings with a bound of 512.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderConfigMessageTypeCode {
    public static final TypeCode VALUE = getTypeCode();


    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array is sized for exactly four members, so a new member needs both a larger array
        // and its own StructMember entry.
        StructMember[] sm = new StructMember[4];

        sm[__i] = new StructMember(
            "final_config",   /* member name */
            false,
            (short) -1,
            false,
            TypeCode.TC_BOOLEAN,
            0,
            false
        );
                  
        ++__i;

        sm[__i] = new StructMember(
            "config_from_file",   /* member name */
            false,
            (short) -1,
            false,
            TypeCode.TC_BOOLEAN,
            1,
            false
        );
                  
        ++__i;

        // RTIRecorderConfigMessage itself does not check its strings against the 512 given here.
        sm[__i] = new StructMember(
            "config_from_string",   /* member name */
            false,
            (short) -1,
            false,
            new TypeCode(TCKind.TK_STRING, 512),
            2,
            false
        );
               
        ++__i;

        sm[__i] = new StructMember(
            "config_name",   /* member name */
            false,
            (short) -1,
            false,
            new TypeCode(TCKind.TK_STRING, 512),
            3,
            false
        );
               
        ++__i;



        // The struct is created with mutable extensibility, and its name matches the Java class
        // name.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderConfigMessage", 
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm);

        return tc;
    }
}
