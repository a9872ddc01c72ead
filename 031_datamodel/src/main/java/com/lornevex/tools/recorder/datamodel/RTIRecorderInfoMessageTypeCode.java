/*
 * Builds the RTIRecorderInfoMessage struct TypeCode once, at class initialization, and exposes it
 * as VALUE. Its six members follow the Java class's field order and combine three bounded strings
 * with the type codes of RTIRecorderState, RTITimeStamp and RTIRecorderDatabaseInfo. Reading VALUE
 * therefore initializes those three TypeCode classes first.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderInfoMessageTypeCode {
    public static final TypeCode VALUE = getTypeCode();


    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[6];

        // version has a bound of 64, while config_file and database_file below use 255.
        // RTIRecorderInfoMessage does not check string lengths itself.
        sm[__i] = new StructMember(
            "version",   /* member name */
            false,
            (short) -1,
            false,
            new TypeCode(TCKind.TK_STRING, 64),
            0,
            false
        );
               
        ++__i;

        // Nested struct members reuse the shared VALUE of each member's TypeCode class rather than
        // building a new one.
        sm[__i] = new StructMember(
            "state",   /* member name */
            false,
            (short) -1,
            false,
            RTIRecorderStateTypeCode.VALUE,
            1,
            false
        );
                  
        ++__i;

        sm[__i] = new StructMember(
            "local_timestamp",   /* member name */
            false,
            (short) -1,
            false,
            RTITimeStampTypeCode.VALUE,
            2,
            false
        );
                  
        ++__i;

        sm[__i] = new StructMember(
            "config_file",   /* member name */
            false,
            (short) -1,
            false,
            new TypeCode(TCKind.TK_STRING, 255),
            3,
            false
        );
               
        ++__i;

        sm[__i] = new StructMember(
            "database_file",   /* member name */
            false,
            (short) -1,
            false,
            new TypeCode(TCKind.TK_STRING, 255),
            4,
            false
        );
               
        ++__i;

        sm[__i] = new StructMember(
            "db_info",   /* member name */
            false,
            (short) -1,
            false,
            RTIRecorderDatabaseInfoTypeCode.VALUE,
            5,
            false
        );
                  
        ++__i;



        // The union in RTIRecorderAdminUnionTypeCode uses this result for its info member.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderInfoMessage", 
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm);

        return tc;
    }
}
