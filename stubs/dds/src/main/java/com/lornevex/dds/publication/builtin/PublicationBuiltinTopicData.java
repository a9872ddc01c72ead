// Stand-in for the DDS middleware API: the data type PublicationBuiltinTopicData.
package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.infrastructure.*;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;

/** Data type PublicationBuiltinTopicData. */
public class PublicationBuiltinTopicData extends AbstractBuiltinTopicData implements Copyable {
    private static final long serialVersionUID = 1L;

    public BuiltinTopicKey_t key = new BuiltinTopicKey_t();
    public BuiltinTopicKey_t participant_key = new BuiltinTopicKey_t();
    public String topic_name;
    public String type_name;
    public DurabilityQosPolicy durability = new DurabilityQosPolicy();
    public DeadlineQosPolicy deadline = new DeadlineQosPolicy();
    public LatencyBudgetQosPolicy latency_budget = new LatencyBudgetQosPolicy();
    public LivelinessQosPolicy liveliness = new LivelinessQosPolicy();
    public ReliabilityQosPolicy reliability = new ReliabilityQosPolicy();
    public OwnershipQosPolicy ownership = new OwnershipQosPolicy();
    public DestinationOrderQosPolicy destination_order = new DestinationOrderQosPolicy();
    public UserDataQosPolicy user_data = new UserDataQosPolicy();
    public PresentationQosPolicy presentation = new PresentationQosPolicy();
    public PartitionQosPolicy partition = new PartitionQosPolicy();
    public TopicDataQosPolicy topic_data = new TopicDataQosPolicy();
    public GroupDataQosPolicy group_data = new GroupDataQosPolicy();
    public DataRepresentationQosPolicy representation = new DataRepresentationQosPolicy();
    public DataTagQosPolicy data_tags = new DataTagQosPolicy();
    public TypeCode type_code = null;
    public TypeObject type = null;
    public ProductVersion_t product_version = new ProductVersion_t();
    public ProtocolVersion_t rtps_protocol_version = new ProtocolVersion_t();
    public VendorId_t rtps_vendor_id = new VendorId_t();
    public GUID_t virtual_guid = new GUID_t();
    public LocatorSeq unicast_locators = new LocatorSeq();
    public PropertyQosPolicy property = new PropertyQosPolicy();
    public ServiceQosPolicy service = new ServiceQosPolicy();
    public boolean disable_positive_acks;
    public boolean is_incompatible;
    public EndpointTrustAlgorithmInfo trust_algorithm_info = new EndpointTrustAlgorithmInfo();
    public EndpointTrustProtectionInfo trust_protection_info = new EndpointTrustProtectionInfo();
    public BuiltinTopicKey_t publisher_key = new BuiltinTopicKey_t();
    public DurabilityServiceQosPolicy durability_service = new DurabilityServiceQosPolicy();
    public LifespanQosPolicy lifespan = new LifespanQosPolicy();
    public OwnershipStrengthQosPolicy ownership_strength = new OwnershipStrengthQosPolicy();
    public LocatorFilterQosPolicy locator_filter = new LocatorFilterQosPolicy();
    public int send_queue_size = -1;
    public EntityNameQosPolicy publication_name = new EntityNameQosPolicy();
    public int max_sample_serialized_size;

    public PublicationBuiltinTopicData() {
    }

    public PublicationBuiltinTopicData(PublicationBuiltinTopicData src) {
        copy_from(src);
    }

    public static PublicationBuiltinTopicData create() {
        return new PublicationBuiltinTopicData();
    }

    public Object copy_from(Object src) {
        PublicationBuiltinTopicData o = (PublicationBuiltinTopicData) src;
        if (o.key == null) { key = null; } else { if (key == null) { key = new BuiltinTopicKey_t(); } key.copy_from(o.key); }
        if (o.participant_key == null) { participant_key = null; } else { if (participant_key == null) { participant_key = new BuiltinTopicKey_t(); } participant_key.copy_from(o.participant_key); }
        topic_name = o.topic_name;
        type_name = o.type_name;
        if (o.durability == null) { durability = null; } else { if (durability == null) { durability = new DurabilityQosPolicy(); } durability.copy_from(o.durability); }
        if (o.deadline == null) { deadline = null; } else { if (deadline == null) { deadline = new DeadlineQosPolicy(); } deadline.copy_from(o.deadline); }
        if (o.latency_budget == null) { latency_budget = null; } else { if (latency_budget == null) { latency_budget = new LatencyBudgetQosPolicy(); } latency_budget.copy_from(o.latency_budget); }
        if (o.liveliness == null) { liveliness = null; } else { if (liveliness == null) { liveliness = new LivelinessQosPolicy(); } liveliness.copy_from(o.liveliness); }
        if (o.reliability == null) { reliability = null; } else { if (reliability == null) { reliability = new ReliabilityQosPolicy(); } reliability.copy_from(o.reliability); }
        if (o.ownership == null) { ownership = null; } else { if (ownership == null) { ownership = new OwnershipQosPolicy(); } ownership.copy_from(o.ownership); }
        if (o.destination_order == null) { destination_order = null; } else { if (destination_order == null) { destination_order = new DestinationOrderQosPolicy(); } destination_order.copy_from(o.destination_order); }
        if (o.user_data == null) { user_data = null; } else { if (user_data == null) { user_data = new UserDataQosPolicy(); } user_data.copy_from(o.user_data); }
        if (o.presentation == null) { presentation = null; } else { if (presentation == null) { presentation = new PresentationQosPolicy(); } presentation.copy_from(o.presentation); }
        if (o.partition == null) { partition = null; } else { if (partition == null) { partition = new PartitionQosPolicy(); } partition.copy_from(o.partition); }
        if (o.topic_data == null) { topic_data = null; } else { if (topic_data == null) { topic_data = new TopicDataQosPolicy(); } topic_data.copy_from(o.topic_data); }
        if (o.group_data == null) { group_data = null; } else { if (group_data == null) { group_data = new GroupDataQosPolicy(); } group_data.copy_from(o.group_data); }
        if (o.representation == null) { representation = null; } else { if (representation == null) { representation = new DataRepresentationQosPolicy(); } representation.copy_from(o.representation); }
        if (o.data_tags == null) { data_tags = null; } else { if (data_tags == null) { data_tags = new DataTagQosPolicy(); } data_tags.copy_from(o.data_tags); }
        type_code = o.type_code;
        type = o.type;
        if (o.product_version == null) { product_version = null; } else { if (product_version == null) { product_version = new ProductVersion_t(); } product_version.copy_from(o.product_version); }
        if (o.rtps_protocol_version == null) { rtps_protocol_version = null; } else { if (rtps_protocol_version == null) { rtps_protocol_version = new ProtocolVersion_t(); } rtps_protocol_version.copy_from(o.rtps_protocol_version); }
        if (o.rtps_vendor_id == null) { rtps_vendor_id = null; } else { if (rtps_vendor_id == null) { rtps_vendor_id = new VendorId_t(); } rtps_vendor_id.copy_from(o.rtps_vendor_id); }
        if (o.virtual_guid == null) { virtual_guid = null; } else { if (virtual_guid == null) { virtual_guid = new GUID_t(); } virtual_guid.copy_from(o.virtual_guid); }
        if (o.unicast_locators == null) { unicast_locators = null; } else { if (unicast_locators == null) { unicast_locators = new LocatorSeq(); } unicast_locators.copy_from(o.unicast_locators); }
        if (o.property == null) { property = null; } else { if (property == null) { property = new PropertyQosPolicy(); } property.copy_from(o.property); }
        if (o.service == null) { service = null; } else { if (service == null) { service = new ServiceQosPolicy(); } service.copy_from(o.service); }
        disable_positive_acks = o.disable_positive_acks;
        is_incompatible = o.is_incompatible;
        if (o.trust_algorithm_info == null) { trust_algorithm_info = null; } else { if (trust_algorithm_info == null) { trust_algorithm_info = new EndpointTrustAlgorithmInfo(); } trust_algorithm_info.copy_from(o.trust_algorithm_info); }
        if (o.trust_protection_info == null) { trust_protection_info = null; } else { if (trust_protection_info == null) { trust_protection_info = new EndpointTrustProtectionInfo(); } trust_protection_info.copy_from(o.trust_protection_info); }
        if (o.publisher_key == null) { publisher_key = null; } else { if (publisher_key == null) { publisher_key = new BuiltinTopicKey_t(); } publisher_key.copy_from(o.publisher_key); }
        if (o.durability_service == null) { durability_service = null; } else { if (durability_service == null) { durability_service = new DurabilityServiceQosPolicy(); } durability_service.copy_from(o.durability_service); }
        if (o.lifespan == null) { lifespan = null; } else { if (lifespan == null) { lifespan = new LifespanQosPolicy(); } lifespan.copy_from(o.lifespan); }
        if (o.ownership_strength == null) { ownership_strength = null; } else { if (ownership_strength == null) { ownership_strength = new OwnershipStrengthQosPolicy(); } ownership_strength.copy_from(o.ownership_strength); }
        if (o.locator_filter == null) { locator_filter = null; } else { if (locator_filter == null) { locator_filter = new LocatorFilterQosPolicy(); } locator_filter.copy_from(o.locator_filter); }
        send_queue_size = o.send_queue_size;
        if (o.publication_name == null) { publication_name = null; } else { if (publication_name == null) { publication_name = new EntityNameQosPolicy(); } publication_name.copy_from(o.publication_name); }
        max_sample_serialized_size = o.max_sample_serialized_size;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PublicationBuiltinTopicData)) {
            return false;
        }
        PublicationBuiltinTopicData o = (PublicationBuiltinTopicData) other;
        return java.util.Objects.equals(key, o.key) && java.util.Objects.equals(participant_key, o.participant_key) && java.util.Objects.equals(topic_name, o.topic_name) && java.util.Objects.equals(type_name, o.type_name) && java.util.Objects.equals(durability, o.durability) && java.util.Objects.equals(deadline, o.deadline) && java.util.Objects.equals(latency_budget, o.latency_budget) && java.util.Objects.equals(liveliness, o.liveliness) && java.util.Objects.equals(reliability, o.reliability) && java.util.Objects.equals(ownership, o.ownership) && java.util.Objects.equals(destination_order, o.destination_order) && java.util.Objects.equals(user_data, o.user_data) && java.util.Objects.equals(presentation, o.presentation) && java.util.Objects.equals(partition, o.partition) && java.util.Objects.equals(topic_data, o.topic_data) && java.util.Objects.equals(group_data, o.group_data) && java.util.Objects.equals(representation, o.representation) && java.util.Objects.equals(data_tags, o.data_tags) && java.util.Objects.equals(type_code, o.type_code) && java.util.Objects.equals(type, o.type) && java.util.Objects.equals(product_version, o.product_version) && java.util.Objects.equals(rtps_protocol_version, o.rtps_protocol_version) && java.util.Objects.equals(rtps_vendor_id, o.rtps_vendor_id) && java.util.Objects.equals(virtual_guid, o.virtual_guid) && java.util.Objects.equals(unicast_locators, o.unicast_locators) && java.util.Objects.equals(property, o.property) && java.util.Objects.equals(service, o.service) && java.util.Objects.equals(disable_positive_acks, o.disable_positive_acks) && java.util.Objects.equals(is_incompatible, o.is_incompatible) && java.util.Objects.equals(trust_algorithm_info, o.trust_algorithm_info) && java.util.Objects.equals(trust_protection_info, o.trust_protection_info) && java.util.Objects.equals(publisher_key, o.publisher_key) && java.util.Objects.equals(durability_service, o.durability_service) && java.util.Objects.equals(lifespan, o.lifespan) && java.util.Objects.equals(ownership_strength, o.ownership_strength) && java.util.Objects.equals(locator_filter, o.locator_filter) && java.util.Objects.equals(send_queue_size, o.send_queue_size) && java.util.Objects.equals(publication_name, o.publication_name) && java.util.Objects.equals(max_sample_serialized_size, o.max_sample_serialized_size);
    }

    public int hashCode() {
        return java.util.Objects.hash(key, participant_key, topic_name, type_name, durability, deadline, latency_budget, liveliness, reliability, ownership, destination_order, user_data, presentation, partition, topic_data, group_data, representation, data_tags, type_code, type, product_version, rtps_protocol_version, rtps_vendor_id, virtual_guid, unicast_locators, property, service, disable_positive_acks, is_incompatible, trust_algorithm_info, trust_protection_info, publisher_key, durability_service, lifespan, ownership_strength, locator_filter, send_queue_size, publication_name, max_sample_serialized_size);
    }

    public String toString() {
        return "PublicationBuiltinTopicData" + java.util.Arrays.asList(key, participant_key, topic_name, type_name, durability, deadline, latency_budget, liveliness, reliability, ownership, destination_order, user_data, presentation, partition, topic_data, group_data, representation, data_tags, type_code, type, product_version, rtps_protocol_version, rtps_vendor_id, virtual_guid, unicast_locators, property, service, disable_positive_acks, is_incompatible, trust_algorithm_info, trust_protection_info, publisher_key, durability_service, lifespan, ownership_strength, locator_filter, send_queue_size, publication_name, max_sample_serialized_size);
    }
}
