/*
 * Builds the type description of RTIRecorderDatabaseInfo as a mutable struct with two unsigned
 * 64-bit members, received_bytes and saved_bytes. Each member defaults to zero and is allowed the
 * full unsigned range. VALUE_WO_MEMBERS carries the same name, extensibility and annotations but
 * no members; both constants are built when the class is initialised.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderDatabaseInfoTypeCode {
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    /**
     * Public, so callers can build a member-less description on demand; each call goes through the
     * factory again instead of returning VALUE_WO_MEMBERS.
     */
    public static TypeCode getTypeCodeWOMembers() {

        TypeCode tc = null;

        StructMember[] sm = new StructMember[0];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderDatabaseInfo",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            sm, /* members */
            annotation);
        return tc;
        
    }

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {

        TypeCode tc = null;

        int __i = 0;
        // Two slots in field order; the integer after each member type is 0 then 1, and __i ends
        // at 2.
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_ULONGLONG);;
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_ULONGLONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_ULONGLONG);
        sm[__i] = new StructMember("received_bytes", false, (short)-1, false, TypeCode.TC_ULONGLONG, 0, false, memberAnnotations, false);

        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_ULONGLONG);;
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_ULONGLONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_ULONGLONG);
        sm[__i] = new StructMember("saved_bytes", false, (short)-1, false, TypeCode.TC_ULONGLONG, 1, false, memberAnnotations, false);

        __i++;

        // Struct-level annotations are identical to those of VALUE_WO_MEMBERS.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderDatabaseInfo",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            sm, /* members */
            annotation);
        return tc;
        
    }

}
