// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ParticipantEvent under its scoped name.
 */
public class ParticipantEventTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[17];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("dds_guid", false, (short) -1, false, GUID_tTypeCode.VALUE, 0, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("domain_id", false, (short) -1, false, TypeCode.TC_LONG, 1, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("product_version", false, (short) -1, false, ProductVersion_tTypeCode.VALUE, 2, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("rtps_protocol_info", false, (short) -1, false, RtpsProtocolInfoTypeCode.VALUE, 3, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_participant_name", false, (short) -1, false, EntityNameQosPolicyTypeCode.VALUE, 4, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_partition", false, (short) -1, false, PartitionQosPolicyTypeCode.VALUE, 5, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_property", false, (short) -1, false, PropertyQosPolicyTypeCode.VALUE, 6, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_service", false, (short) -1, false, ServiceQosPolicyTypeCode.VALUE, 7, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_user_data", false, (short) -1, false, UserDataQosPolicyTypeCode.VALUE, 8, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos_discovery_config", false, (short) -1, false, DiscoveryConfigQosPolicyTypeCode.VALUE, 9, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("default_unicast_locators", false, (short) -1, false, LocatorInfoListTypeCode.VALUE, 10, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("metatraffic_unicast_locators", false, (short) -1, false, LocatorInfoListTypeCode.VALUE, 11, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("metatraffic_multicast_locators", false, (short) -1, false, LocatorInfoListTypeCode.VALUE, 12, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("transport_info", false, (short) -1, false, TransportInfoListTypeCode.VALUE, 13, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("trust_info", false, (short) -1, false, ParticipantTrustInfoTypeCode.VALUE, 14, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("dds_builtin_endpoints", false, (short) -1, false, new TypeCode(TCKind.TK_ULONG), 15, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("vendor_builtin_endpoints", false, (short) -1, false, new TypeCode(TCKind.TK_ULONG), 16, true, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::Monitoring::ParticipantEvent", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
