/*
 * Builds the type descriptors for RTIRemoteAdminAddress through the shared type code factory as
 * two static constants when the class loads. VALUE_WO_MEMBERS is a final-extensibility struct with
 * the same name but no members. VALUE adds the three int members in field order. Both carry the
 * same struct-level annotations, so they differ only in their member list.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.TypeCode;

public class RTIRemoteAdminAddressTypeCode { 
    /**
     * Static initializers run in declaration order, so this descriptor is built before VALUE.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS = 
    getTypeCodeWOMembers();

    public static com.lornevex.dds.typecode.TypeCode getTypeCodeWOMembers() {

        com.lornevex.dds.typecode.TypeCode tc = null;

        com.lornevex.dds.typecode.StructMember sm[] = 
        new com.lornevex.dds.typecode.StructMember[0];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.
        create_struct_tc("RTIRemoteAdminAddress", 
        com.lornevex.dds.typecode.ExtensibilityKind.FINAL_EXTENSIBILITY,
        sm, annotation);

        return tc;
    }

    public static final com.lornevex.dds.typecode.TypeCode VALUE = 
    getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {

        com.lornevex.dds.typecode.TypeCode tc = null;

        // __i walks the member array, whose size must equal the member count. Adding a member
        // without enlarging the array throws ArrayIndexOutOfBoundsException.
        int __i = 0;
        com.lornevex.dds.typecode.StructMember sm[] = 
        new com.lornevex.dds.typecode.StructMember[3];
        Annotations memberAnnotations = null;

        // A fresh Annotations object is made for each member, so no two members share one
        // annotation instance.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        // Member ids 0, 1 and 2 follow the field order of RTIRemoteAdminAddress, and the same
        // order is used by equals, hashCode and copy_from there.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
          "host_id", 
          false, 
          (short)-1, 
          false, 
          TypeCode.TC_LONG,
          0,          
          false,
          memberAnnotations, 
          false);
        ++__i;
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
          "app_id", 
          false, 
          (short)-1, 
          false, 
          TypeCode.TC_LONG,
          1,          
          false,
          memberAnnotations, 
          false);
        ++__i;
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
          "instance_id", 
          false, 
          (short)-1, 
          false, 
          TypeCode.TC_LONG,
          2,          
          false,
          memberAnnotations, 
          false);
        ++__i;

        // These struct annotations match those in getTypeCodeWOMembers, so both descriptors
        // describe the same struct apart from the members.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.
        create_struct_tc("RTIRemoteAdminAddress", 
        com.lornevex.dds.typecode.ExtensibilityKind.FINAL_EXTENSIBILITY,
        sm, annotation);

        return tc;
    }

}
