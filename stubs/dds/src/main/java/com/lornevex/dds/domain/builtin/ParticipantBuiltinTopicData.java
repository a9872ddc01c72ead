// Stand-in for the DDS middleware API: the data type ParticipantBuiltinTopicData.
package com.lornevex.dds.domain.builtin;

import com.lornevex.dds.infrastructure.*;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;

/** Data type ParticipantBuiltinTopicData. */
public class ParticipantBuiltinTopicData extends AbstractBuiltinTopicData implements Copyable {
    private static final long serialVersionUID = 1L;

    public BuiltinTopicKey_t key = new BuiltinTopicKey_t();
    public UserDataQosPolicy user_data = new UserDataQosPolicy();
    public PropertyQosPolicy property = new PropertyQosPolicy();
    public ProtocolVersion_t rtps_protocol_version = new ProtocolVersion_t();
    public VendorId_t rtps_vendor_id = new VendorId_t();
    public int dds_builtin_endpoints;
    public int available_builtin_endpoints_ext;
    public LocatorSeq metatraffic_unicast_locators = new LocatorSeq();
    public LocatorSeq metatraffic_multicast_locators = new LocatorSeq();
    public LocatorSeq default_unicast_locators = new LocatorSeq();
    public Duration_t lease_duration = new Duration_t(100, 0);
    public ProductVersion_t product_version = new ProductVersion_t();
    public int vendor_builtin_endpoints;
    public EntityNameQosPolicy participant_name = new EntityNameQosPolicy();
    public int domain_id;
    public TransportInfoSeq transport_info = new TransportInfoSeq();
    public Duration_t reachability_lease_duration = new Duration_t();
    public PartitionQosPolicy partition = new PartitionQosPolicy();
    public ServiceQosPolicy service = new ServiceQosPolicy();
    public ParticipantTrustAlgorithmInfo trust_algorithm_info = new ParticipantTrustAlgorithmInfo();
    public ParticipantTrustProtectionInfo trust_protection_info = new ParticipantTrustProtectionInfo();
    public boolean partial_configuration;

    public ParticipantBuiltinTopicData() {
    }

    public ParticipantBuiltinTopicData(ParticipantBuiltinTopicData src) {
        copy_from(src);
    }

    public static ParticipantBuiltinTopicData create() {
        return new ParticipantBuiltinTopicData();
    }

    public Object copy_from(Object src) {
        ParticipantBuiltinTopicData o = (ParticipantBuiltinTopicData) src;
        if (o.key == null) { key = null; } else { if (key == null) { key = new BuiltinTopicKey_t(); } key.copy_from(o.key); }
        if (o.user_data == null) { user_data = null; } else { if (user_data == null) { user_data = new UserDataQosPolicy(); } user_data.copy_from(o.user_data); }
        if (o.property == null) { property = null; } else { if (property == null) { property = new PropertyQosPolicy(); } property.copy_from(o.property); }
        if (o.rtps_protocol_version == null) { rtps_protocol_version = null; } else { if (rtps_protocol_version == null) { rtps_protocol_version = new ProtocolVersion_t(); } rtps_protocol_version.copy_from(o.rtps_protocol_version); }
        if (o.rtps_vendor_id == null) { rtps_vendor_id = null; } else { if (rtps_vendor_id == null) { rtps_vendor_id = new VendorId_t(); } rtps_vendor_id.copy_from(o.rtps_vendor_id); }
        dds_builtin_endpoints = o.dds_builtin_endpoints;
        available_builtin_endpoints_ext = o.available_builtin_endpoints_ext;
        if (o.metatraffic_unicast_locators == null) { metatraffic_unicast_locators = null; } else { if (metatraffic_unicast_locators == null) { metatraffic_unicast_locators = new LocatorSeq(); } metatraffic_unicast_locators.copy_from(o.metatraffic_unicast_locators); }
        if (o.metatraffic_multicast_locators == null) { metatraffic_multicast_locators = null; } else { if (metatraffic_multicast_locators == null) { metatraffic_multicast_locators = new LocatorSeq(); } metatraffic_multicast_locators.copy_from(o.metatraffic_multicast_locators); }
        if (o.default_unicast_locators == null) { default_unicast_locators = null; } else { if (default_unicast_locators == null) { default_unicast_locators = new LocatorSeq(); } default_unicast_locators.copy_from(o.default_unicast_locators); }
        if (o.lease_duration == null) { lease_duration = null; } else { if (lease_duration == null) { lease_duration = new Duration_t(); } lease_duration.copy_from(o.lease_duration); }
        if (o.product_version == null) { product_version = null; } else { if (product_version == null) { product_version = new ProductVersion_t(); } product_version.copy_from(o.product_version); }
        vendor_builtin_endpoints = o.vendor_builtin_endpoints;
        if (o.participant_name == null) { participant_name = null; } else { if (participant_name == null) { participant_name = new EntityNameQosPolicy(); } participant_name.copy_from(o.participant_name); }
        domain_id = o.domain_id;
        if (o.transport_info == null) { transport_info = null; } else { if (transport_info == null) { transport_info = new TransportInfoSeq(); } transport_info.copy_from(o.transport_info); }
        if (o.reachability_lease_duration == null) { reachability_lease_duration = null; } else { if (reachability_lease_duration == null) { reachability_lease_duration = new Duration_t(); } reachability_lease_duration.copy_from(o.reachability_lease_duration); }
        if (o.partition == null) { partition = null; } else { if (partition == null) { partition = new PartitionQosPolicy(); } partition.copy_from(o.partition); }
        if (o.service == null) { service = null; } else { if (service == null) { service = new ServiceQosPolicy(); } service.copy_from(o.service); }
        if (o.trust_algorithm_info == null) { trust_algorithm_info = null; } else { if (trust_algorithm_info == null) { trust_algorithm_info = new ParticipantTrustAlgorithmInfo(); } trust_algorithm_info.copy_from(o.trust_algorithm_info); }
        if (o.trust_protection_info == null) { trust_protection_info = null; } else { if (trust_protection_info == null) { trust_protection_info = new ParticipantTrustProtectionInfo(); } trust_protection_info.copy_from(o.trust_protection_info); }
        partial_configuration = o.partial_configuration;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantBuiltinTopicData)) {
            return false;
        }
        ParticipantBuiltinTopicData o = (ParticipantBuiltinTopicData) other;
        return java.util.Objects.equals(key, o.key) && java.util.Objects.equals(user_data, o.user_data) && java.util.Objects.equals(property, o.property) && java.util.Objects.equals(rtps_protocol_version, o.rtps_protocol_version) && java.util.Objects.equals(rtps_vendor_id, o.rtps_vendor_id) && java.util.Objects.equals(dds_builtin_endpoints, o.dds_builtin_endpoints) && java.util.Objects.equals(available_builtin_endpoints_ext, o.available_builtin_endpoints_ext) && java.util.Objects.equals(metatraffic_unicast_locators, o.metatraffic_unicast_locators) && java.util.Objects.equals(metatraffic_multicast_locators, o.metatraffic_multicast_locators) && java.util.Objects.equals(default_unicast_locators, o.default_unicast_locators) && java.util.Objects.equals(lease_duration, o.lease_duration) && java.util.Objects.equals(product_version, o.product_version) && java.util.Objects.equals(vendor_builtin_endpoints, o.vendor_builtin_endpoints) && java.util.Objects.equals(participant_name, o.participant_name) && java.util.Objects.equals(domain_id, o.domain_id) && java.util.Objects.equals(transport_info, o.transport_info) && java.util.Objects.equals(reachability_lease_duration, o.reachability_lease_duration) && java.util.Objects.equals(partition, o.partition) && java.util.Objects.equals(service, o.service) && java.util.Objects.equals(trust_algorithm_info, o.trust_algorithm_info) && java.util.Objects.equals(trust_protection_info, o.trust_protection_info) && java.util.Objects.equals(partial_configuration, o.partial_configuration);
    }

    public int hashCode() {
        return java.util.Objects.hash(key, user_data, property, rtps_protocol_version, rtps_vendor_id, dds_builtin_endpoints, available_builtin_endpoints_ext, metatraffic_unicast_locators, metatraffic_multicast_locators, default_unicast_locators, lease_duration, product_version, vendor_builtin_endpoints, participant_name, domain_id, transport_info, reachability_lease_duration, partition, service, trust_algorithm_info, trust_protection_info, partial_configuration);
    }

    public String toString() {
        return "ParticipantBuiltinTopicData" + java.util.Arrays.asList(key, user_data, property, rtps_protocol_version, rtps_vendor_id, dds_builtin_endpoints, available_builtin_endpoints_ext, metatraffic_unicast_locators, metatraffic_multicast_locators, default_unicast_locators, lease_duration, product_version, vendor_builtin_endpoints, participant_name, domain_id, transport_info, reachability_lease_duration, partition, service, trust_algorithm_info, trust_protection_info, partial_configuration);
    }
}
