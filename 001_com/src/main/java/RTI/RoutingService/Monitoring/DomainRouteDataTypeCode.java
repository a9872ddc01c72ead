/*
 * Holds in VALUE, computed once when the class loads, a mutable struct with four members whose ids
 * 0 to 3 are the ones DomainRouteDataTypeSupport writes and switches on. The two connection
 * members reuse DomainRouteConnectionDataTypeCode.VALUE, and reading it triggers that class's
 * initialization.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DomainRouteData under its scoped name.
 */
public class DomainRouteDataTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The string bound 255 matches the limit that serialize and deserialize_sample pass to
        // writeString and readString; the fourth argument is true only for this member.
        sm[__i] = new StructMember("name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("routing_service_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("connection_1", false, (short) -1, false, DomainRouteConnectionDataTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("connection_2", false, (short) -1, false, DomainRouteConnectionDataTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::DomainRouteData", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
