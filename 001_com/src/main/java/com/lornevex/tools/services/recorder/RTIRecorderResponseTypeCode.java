/*
 * Builds two struct type codes named RTIRecorderResponse, both MUTABLE and nested and with the
 * same representation mask. VALUE_WO_MEMBERS has no members. VALUE has seven members, and three of
 * them refer to the VALUE fields of RTIRemoteAdminAddressTypeCode,
 * RTIRecorderAdminMessageTypeTypeCode and RTIRecorderResponseKindTypeCode, so reading VALUE first
 * initializes those classes. Static fields initialize in textual order, so VALUE_WO_MEMBERS is set
 * before VALUE.
 */
package com.lornevex.tools.services.recorder;

public class RTIRecorderResponseTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    // Struct type code with the same name and annotations but no members
    public static com.lornevex.dds.typecode.TypeCode
    getTypeCodeWOMembers() {
        com.lornevex.dds.typecode.TypeCode tc = null;

        // The array is empty, so the struct is built with no fields while keeping the full
        // struct's name, extensibility and annotations.
        com.lornevex.dds.typecode.StructMember[] sm =
            new com.lornevex.dds.typecode.StructMember[0];

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTIRecorderResponse", com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    public static final com.lornevex.dds.typecode.TypeCode VALUE =  getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;

        int __i = 0;
        // The length of 7 must equal the number of members added below. Any slot left unfilled
        // would stay null.
        com.lornevex.dds.typecode.StructMember[] sm =
            new com.lornevex.dds.typecode.StructMember[7];
        com.lornevex.dds.typecode.Annotations memberAnnotations = null;

        // Each member gets a new Annotations object, so an annotation set for one member never
        // carries over to the next.
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
        // destination gets no default or range annotations. The number after each member's type
        // code runs 0 through 6 in the order the members are added.
        sm[__i] = new com.lornevex.dds.typecode.StructMember("destination",false,(short)-1,false,RTIRemoteAdminAddressTypeCode.VALUE,0,false, memberAnnotations,false);
        ++__i;
          // last_msg and kind are both annotated with a long default of 0 and the full MIN_LONG to
          // MAX_LONG range.
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          // default
          memberAnnotations.default_annotation(new com.lornevex.dds.typecode.AnnotationParameterValue(com.lornevex.dds.typecode.TCKind.TK_LONG,0));
          memberAnnotations.min_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.MIN_LONG);
          memberAnnotations.max_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.MAX_LONG);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("last_msg",false,(short)-1,false,RTIRecorderAdminMessageTypeTypeCode.VALUE,1,false, memberAnnotations,false);
        ++__i;
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          // default
          memberAnnotations.default_annotation(new com.lornevex.dds.typecode.AnnotationParameterValue(com.lornevex.dds.typecode.TCKind.TK_LONG,0));
          memberAnnotations.min_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.MIN_LONG);
          memberAnnotations.max_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.MAX_LONG);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("kind",false,(short)-1,false,RTIRecorderResponseKindTypeCode.VALUE,2,false, memberAnnotations,false);
        ++__i;
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          // final_response and model_included both default to false.
          memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.FALSE_BOOLEAN);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("final_response",false,(short)-1,false,com.lornevex.dds.typecode.TypeCode.TC_BOOLEAN,3,false, memberAnnotations,false);
        ++__i;
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.FALSE_BOOLEAN);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("model_included",false,(short)-1,false,com.lornevex.dds.typecode.TypeCode.TC_BOOLEAN,4,false, memberAnnotations,false);
        ++__i;
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          // recorder_model is a string type code built with 512, messageString one built with 255,
          // and both default to the empty string.
          memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.EMPTY_STRING);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("recorder_model",false,(short)-1,false,new com.lornevex.dds.typecode.TypeCode(com.lornevex.dds.typecode.TCKind.TK_STRING,512),5,false, memberAnnotations,false);
        ++__i;
          memberAnnotations = new com.lornevex.dds.typecode.Annotations();
          memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.EMPTY_STRING);
        sm[__i] = new com.lornevex.dds.typecode.StructMember("messageString",false,(short)-1,false,new com.lornevex.dds.typecode.TypeCode(com.lornevex.dds.typecode.TCKind.TK_STRING,255),6,false, memberAnnotations,false);
        // At this point __i is 7, which matches the array length, so every slot has been filled.
        ++__i;


        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The settings here must stay equal to those in getTypeCodeWOMembers so that the two type
        // codes describe the same struct apart from its members.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTIRecorderResponse", com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }

}
