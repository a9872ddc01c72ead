// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EndpointTrustInterceptorAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of EndpointTrustInterceptorAlgorithmInfo under its scoped name.
 */
public class EndpointTrustInterceptorAlgorithmInfoTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("required_mask", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("supported_mask", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::Monitoring::EndpointTrustInterceptorAlgorithmInfo", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
