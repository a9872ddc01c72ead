/*
 * Builds the runtime type description of State once, at class initialization: a
 * mutable-extensibility struct of seven named members, made by the type-code factory under its
 * scoped name and read through VALUE.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of State under its scoped name.
 */
public class StateTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below; __i counts them, and each
        // member id, 0 to 6, follows declaration order.
        StructMember[] sm = new StructMember[7];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member types come from other type-code classes' VALUE fields, so those classes
        // initialize first.
        sm[__i] = new StructMember("hostAndAppId", false, (short) -1, false, com.lornevex.dl.HostAndAppIdTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("administrationDomainId", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("state", false, (short) -1, false, StateKindTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("applicationKind", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("filterLevel", false, (short) -1, false, TypeCode.TC_LONG, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // This type is made from the dimension list {5} and another type-code class's VALUE.
        sm[__i] = new StructMember("rtiLoggerVerbosities", false, (short) -1, false, new TypeCode(new int[] {5}, RTILoggerCategoryAndVerbosityTypeCode.VALUE), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("rtiLoggerPrintFormat", false, (short) -1, false, RTILoggerPrintFormatTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        // The same mask value, 5, is set by every type-code builder in this document.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("com::rti::dl::admin::State", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
