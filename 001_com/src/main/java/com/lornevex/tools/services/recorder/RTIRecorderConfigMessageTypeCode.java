/*
 * Builds the type description of RTIRecorderConfigMessage as a mutable struct. It is built twice:
 * as VALUE_WO_MEMBERS with no members, and as VALUE with four members. The members follow the Java
 * class: two booleans defaulting to false, then two strings defaulting to empty. Both constants
 * are created during static initialisation, in declaration order.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderConfigMessageTypeCode {
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {

        TypeCode tc = null;

        StructMember[] sm = new StructMember[0];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderConfigMessage",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            sm, /* members */
            annotation);
        return tc;
        
    }

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {

        TypeCode tc = null;

        int __i = 0;
        // Four slots filled in field order; the integer after each member type runs 0 to 3 in the
        // same order.
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.FALSE_BOOLEAN);
        sm[__i] = new StructMember("final_config", false, (short)-1, false, TypeCode.TC_BOOLEAN, 0, false, memberAnnotations, false);

        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.FALSE_BOOLEAN);
        sm[__i] = new StructMember("config_from_file", false, (short)-1, false, TypeCode.TC_BOOLEAN, 1, false, memberAnnotations, false);

        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);
        // Both string members are bounded to 512 characters in the type description; the Java
        // fields themselves carry no length check.
        sm[__i] = new StructMember("config_from_string", false, (short)-1, false, new TypeCode(TCKind.TK_STRING, 512) /* maximum */, 2, false, memberAnnotations, false);

        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);
        sm[__i] = new StructMember("config_name", false, (short)-1, false, new TypeCode(TCKind.TK_STRING, 512) /* maximum */, 3, false, memberAnnotations, false);

        __i++;

        // Same struct-level annotations as VALUE_WO_MEMBERS, so the two descriptions differ only
        // in their member lists.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTIRecorderConfigMessage",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            sm, /* members */
            annotation);
        return tc;
        
    }

}
