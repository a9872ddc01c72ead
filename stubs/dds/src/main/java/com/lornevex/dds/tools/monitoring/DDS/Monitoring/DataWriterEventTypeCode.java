// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataWriterEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataWriterEvent under its scoped name.
 */
public class DataWriterEventTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[24];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("dds_guid", false, (short) -1, false, GUID_tTypeCode.VALUE, 0, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("topic_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("registered_type_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 2, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_durability", false, (short) -1, false, DurabilityQosPolicyTypeCode.VALUE, 3, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_deadline", false, (short) -1, false, DeadlineQosPolicyTypeCode.VALUE, 4, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_latency_budget", false, (short) -1, false, LatencyBudgetQosPolicyTypeCode.VALUE, 5, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_liveliness", false, (short) -1, false, LivelinessQosPolicyTypeCode.VALUE, 6, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_reliability", false, (short) -1, false, ReliabilityQosPolicyTypeCode.VALUE, 7, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_ownership", false, (short) -1, false, OwnershipQosPolicyTypeCode.VALUE, 8, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_destination_order", false, (short) -1, false, DestinationOrderQosPolicyTypeCode.VALUE, 9, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_user_data", false, (short) -1, false, UserDataQosPolicyTypeCode.VALUE, 10, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_representation", false, (short) -1, false, DataRepresentationQosPolicyTypeCode.VALUE, 11, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_data_tags", false, (short) -1, false, DataTagQosPolicyTypeCode.VALUE, 12, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_property", false, (short) -1, false, PropertyQosPolicyTypeCode.VALUE, 13, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_service", false, (short) -1, false, ServiceQosPolicyTypeCode.VALUE, 14, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("unicast_locators", false, (short) -1, false, LocatorInfoListTypeCode.VALUE, 15, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("trust_info", false, (short) -1, false, EndpointTrustInfoTypeCode.VALUE, 16, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("max_sample_serialized_size", false, (short) -1, false, TypeCode.TC_LONG, 17, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_durability_service", false, (short) -1, false, DurabilityServiceQosPolicyTypeCode.VALUE, 18, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_lifespan", false, (short) -1, false, LifespanQosPolicyTypeCode.VALUE, 19, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_ownership_strength", false, (short) -1, false, OwnershipStrengthQosPolicyTypeCode.VALUE, 20, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_multi_channel", false, (short) -1, false, MultiChannelQosPolicyTypeCode.VALUE, 21, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_publication_name", false, (short) -1, false, EntityNameQosPolicyTypeCode.VALUE, 22, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_protocol", false, (short) -1, false, DataWriterProtocolQosPolicyTypeCode.VALUE, 23, true, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::Monitoring::DataWriterEvent", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
