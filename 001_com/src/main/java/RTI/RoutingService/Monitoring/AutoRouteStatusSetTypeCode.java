/*
 * Builds, once at class load, the struct description that AutoRouteStatusSetTypeSupport passes to
 * its base class and returns from getTypeCode. It lists nine members with ids 0 to 8, in the same
 * order the type support writes them and switches on them when reading. Four are strings bounded
 * at 255, and five use StatisticVariableTypeCode.VALUE, so that class is initialized first. The
 * struct is declared mutable, matching the extensibility the type support passes to every size and
 * serialize call.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of AutoRouteStatusSet under its scoped name.
 */
public class AutoRouteStatusSetTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below; __i advances after each one
        // and ends at 9.
        StructMember[] sm = new StructMember[9];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The fourth argument is true only for name, domain_route_name and session_name. Every
        // member gets its own empty Annotations object.
        sm[__i] = new StructMember("name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("routing_service_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("domain_route_name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("session_name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("input_samples_per_s", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("input_bytes_per_s", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("output_samples_per_s", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("output_bytes_per_s", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("latency_s", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 8, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // This scoped name is the same string as TYPE_NAME in the type support.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::AutoRouteStatusSet", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
