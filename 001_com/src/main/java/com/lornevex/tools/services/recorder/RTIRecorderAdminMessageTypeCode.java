/*
 * Builds, at class initialization, two struct type descriptions named RTIRecorderAdminMessage
 * through the library's TypeCodeFactory. VALUE_WO_MEMBERS has no members. VALUE has four members
 * that mirror the fields of RTIRecorderAdminMessage in declaration order. Both use mutable
 * extensibility and the same representation mask value. Building VALUE reads
 * RTIRemoteAdminAddressTypeCode.VALUE and RTIRecorderAdminUnionTypeCode.VALUE, so those classes
 * are initialized first if they have not been already.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderAdminMessageTypeCode {

    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    /**
     * Public and rebuilds a new description on every call, while the VALUE_WO_MEMBERS field keeps
     * the one built at class initialization.
     */
    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember[] sm = new StructMember[0];

        Annotations annotation = new Annotations();
        // Kept equal to the mask set on VALUE below, so both descriptions declare the same allowed
        // representations.
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderAdminMessage",
ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
             sm, annotation);

         return tc;

    }


    public static final TypeCode VALUE = getTypeCode();
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        Annotations memberAnnotations = null;



        // __i indexes sm and must end at 4, the array length, or the later slots stay null.
        int __i = 0;
        StructMember[] sm = new StructMember[4];


        // Each member gets a fresh Annotations object, so the default, min and max set on the int
        // members do not carry over to the struct-typed ones.
        memberAnnotations =  new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        // The sequential int argument runs 0, 1, 2, 3 across the members, following the field
        // order of RTIRecorderAdminMessage.
        sm[__i] = new StructMember("destination_mask",
                                   false,
                                   (short)-1,
                                   false,
                                   TypeCode.TC_LONG,
                                   0, 
                                   false,
                                   memberAnnotations,
                                   false);
        
        __i++;

        memberAnnotations =  new Annotations();

        // Reading RTIRemoteAdminAddressTypeCode.VALUE here triggers that class's initialization if
        // it has not run yet.
        sm[__i] = new StructMember("destination",
                                   false,
                                   (short)-1,
                                   false,
                                   RTIRemoteAdminAddressTypeCode.VALUE,
                                   1, 
                                   false,
                                   memberAnnotations,
                                   false);
        
        __i++;

        memberAnnotations =  new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        sm[__i] = new StructMember("msg_id",
                                   false,
                                   (short)-1,
                                   false,
                                   TypeCode.TC_LONG,
                                   2, 
                                   false,
                                   memberAnnotations,
                                   false);
        
        __i++;

        memberAnnotations =  new Annotations();

        // The union member's type comes from RTIRecorderAdminUnionTypeCode.VALUE, which is read
        // the same way.
        sm[__i] = new StructMember("msg",
                                   false,
                                   (short)-1,
                                   false,
                                   RTIRecorderAdminUnionTypeCode.VALUE,
                                   3, 
                                   false,
                                   memberAnnotations,
                                   false);
        
        __i++;


        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Same name, extensibility and mask as VALUE_WO_MEMBERS; only the member array differs.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderAdminMessage",
ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
             sm, annotation);

         return tc;

    }

}
