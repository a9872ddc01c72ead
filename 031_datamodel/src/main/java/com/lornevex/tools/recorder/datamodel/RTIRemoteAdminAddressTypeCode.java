/*
 * Describes a final-extensibility struct named "RTIRemoteAdminAddress" with three TC_LONG members,
 * host_id, app_id and instance_id, in that order. The description is built once into VALUE when
 * the class loads.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRemoteAdminAddressTypeCode {

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;                
        int index = 0;
        // The array length 3 must equal the number of members filled in. index moves forward after
        // each entry, so the order of these blocks sets the member order, and a missing block
        // would leave a null entry.
        StructMember[] sm = new StructMember[3];      
        sm[index] = new StructMember("host_id", false, 
            (short) -1, false, 
            TypeCode.TC_LONG, 
            0, false);
        index++;
        sm[index] = new StructMember("app_id", false, 
            (short) -1, false, 
            TypeCode.TC_LONG, 
            1, false);
        index++;
        sm[index] = new StructMember("instance_id", false, 
            (short) -1, false, 
            TypeCode.TC_LONG, 
            2, false);
        index++;
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTIRemoteAdminAddress", 
            ExtensibilityKind.FINAL_EXTENSIBILITY, sm);

        return tc;
    }
}
