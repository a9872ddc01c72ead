/*
 * Builds once, at class initialization, the type code describing the admin message struct. Its
 * four members follow the Java field order, and the two nested members refer to the VALUE of the
 * address and union type code classes, so those classes are initialized first. The struct is
 * declared with mutable extensibility.
 */
package com.lornevex.tools.recorder.datamodel;

public class RTIRecorderAdminMessageTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below. __i advances after each one
        // so the slots fill from 0 to 3.
        com.lornevex.dds.typecode.StructMember[] sm  =new com.lornevex.dds.typecode.StructMember[4];    
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
            "destination_mask",   
            false,     
            (short)-1, 
            false,  
            com.lornevex.dds.typecode.TypeCode.TC_LONG,    
            0,    
            false);     
        __i++;
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
            "destination",   
            false,     
            (short)-1, 
            false,  
            com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddressTypeCode.VALUE,    
            1,    
            false);     
        __i++;
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
            "msg_id",   
            false,     
            (short)-1, 
            false,  
            com.lornevex.dds.typecode.TypeCode.TC_LONG,    
            2,    
            false);     
        __i++;
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
            "msg",   
            false,     
            (short)-1, 
            false,  
            com.lornevex.tools.recorder.datamodel.RTIRecorderAdminUnionTypeCode.VALUE,    
            3,    
            false);     
        __i++;

        // The name and member order given here are what the struct's type code records.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderAdminMessage", 
            com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            sm);
        return tc;
    }

}
