/*
 * Builds, once at class load, the runtime type description of LogMessage: a mutable struct whose
 * five members name the Java fields in order with matching types, nesting the HostAndAppId type
 * code.
 */
package com.lornevex.dl;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of LogMessage under its scoped name.
 */
public class LogMessageTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Members must stay in the order of LogMessage's fields; the integer after each member
        // type counts 0 to 4 in that order.
        StructMember[] sm = new StructMember[5];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("hostAndAppId", false, (short) -1, false, HostAndAppIdTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // TC_LONG is the 32-bit integer type, matching the Java int field.
        sm[__i] = new StructMember("level", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Both strings are bounded: 512 for category here and 4096 for message below.
        sm[__i] = new StructMember("category", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 512), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("message", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 4096), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // A 64-bit integer, matching the Java long.
        sm[__i] = new StructMember("messageId", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 4, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // The scoped name is the type's identity in the type system, so it is kept as written even
        // though it differs from the Java package.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("com::rti::dl::LogMessage", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
