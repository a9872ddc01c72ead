/*
 * Builds, once per class load, the type description of the CommandRequest struct with mutable
 * extensibility. Its four members mirror CommandRequest's fields in name and order.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of CommandRequest under its scoped name.
 */
public class CommandRequestTypeCode {
    /**
     * Set during static initialization. The static fields HostAndAppIdTypeCode.VALUE and
     * CommandTypeCode.VALUE are read while it is built.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below. One more member without a
        // larger array would throw ArrayIndexOutOfBoundsException.
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer after the member type runs 0, 1, 2, 3, following the array slots. Every
        // member gets its own fresh Annotations.
        sm[__i] = new StructMember("targetHostAndAppId", false, (short) -1, false, com.lornevex.dl.HostAndAppIdTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("originatorHostAndAppId", false, (short) -1, false, com.lornevex.dl.HostAndAppIdTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // TC_LONG is the IDL 32-bit long, which matches the Java int field invocation.
        sm[__i] = new StructMember("invocation", false, (short) -1, false, TypeCode.TC_LONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("command", false, (short) -1, false, CommandTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // The struct is registered under this scoped string name.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("com::rti::dl::admin::CommandRequest", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
