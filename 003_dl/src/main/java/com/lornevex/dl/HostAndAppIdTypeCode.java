/*
 * Describes a struct with two integer members in order, rtps_host_id then rtps_app_id, with
 * mutable extensibility, held in VALUE and built once when the class loads.
 */
package com.lornevex.dl;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of HostAndAppId under its scoped name.
 */
public class HostAndAppIdTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // HostAndAppIdTypeSupport writes and switches on member ID 0 for rtps_host_id and 1 for
        // rtps_app_id; keep this order and the 0 and 1 here in step with it.
        sm[__i] = new StructMember("rtps_host_id", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("rtps_app_id", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        // The mask value 5 is passed as given; the enum type code uses the same value.
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("com::rti::dl::HostAndAppId", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
