/*
 * Describes the RoutingServiceStatusSet structure as a type code, built once during class
 * initialisation and published as VALUE. It lists eleven members, each with a name, a type and a
 * member id from 0 to 10. The struct is marked mutable, so on the wire every member carries its
 * own id header. The ids, member order and string bound here must agree with the hard-coded ids
 * and bounds that RoutingServiceStatusSetTypeSupport uses when it sizes, serializes and
 * deserializes samples.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of RoutingServiceStatusSet under its scoped name.
 */
public class RoutingServiceStatusSetTypeCode {
    /**
     * Assigned during static initialisation. The type support's constructor and its getTypeCode
     * both read this field.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size equals the member count. Adding a member means growing the array and
        // giving the new member the next unused id, here 11.
        StructMember[] sm = new StructMember[11];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Bound 255 matches the limit that the type support passes to writeString and readString.
        sm[__i] = new StructMember("routing_service_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Members 1 to 4 are 64-bit unsigned values. The type support writes them with writeLong
        // and sizes them as longs.
        sm[__i] = new StructMember("uptime", false, (short) -1, false, TypeCode.TC_ULONGLONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_uptime", false, (short) -1, false, TypeCode.TC_ULONGLONG, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_total_memory_kb", false, (short) -1, false, TypeCode.TC_ULONGLONG, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_total_swap_memory_kb", false, (short) -1, false, TypeCode.TC_ULONGLONG, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Members 5 to 10 embed the StatisticVariable type code, read from its VALUE field while
        // this class initialises. Their bodies are written and read by
        // StatisticVariableTypeSupport.
        sm[__i] = new StructMember("cpu_usage_percentage", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("physical_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("total_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_cpu_usage_percentage", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_free_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host_free_swap_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 10, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // This scoped name is the same text as TYPE_NAME in RoutingServiceStatusSetTypeSupport,
        // which registers the type under it.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::RoutingServiceStatusSet", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
