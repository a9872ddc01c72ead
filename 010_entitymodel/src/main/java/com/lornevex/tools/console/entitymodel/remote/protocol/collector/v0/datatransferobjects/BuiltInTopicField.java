package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

/**
 * This set of values represents the set of fields that can be present in a
 * built-in topic. The allowable values are the fields in
 * DDS_PublicationBuiltinTopicData, DDS_SubscriptionBuiltinTopicData,
 * DDS_ParticipantBuiltinTopicData and DCPS_TopicBuiltinTopicData.
 *
 */
public enum BuiltInTopicField {
    /**
     * Constant names are matched as written, including the mixed-case typeV2 and the spaced
     * trailing entries, so renaming any constant changes which incoming field it matches.
     * Participant handling reads update_property as a variant of property rather than a separate
     * field.
     */
    content_filter_property,data_tags,dds_builtin_endpoints,deadline,default_unicast_locators,destination_order,disable_positive_acks,domain_id,durability,durability_service,expects_inline_qos,group_data,is_incompatible,key,latency_budget,lease_duration,lifespan,liveliness,locator_filter,max_sample_serialized_size,metatraffic_multicast_locators,metatraffic_unicast_locators,multicast_locators,ownership,ownership_strength,partial_configuration,participant_key,participant_name,partition,presentation,product_version,property,publication_name,publisher_key,reachability_lease_duration,reliability,representation,rtps_protocol_version,rtps_vendor_id,service,subscriber_key,subscription_name,time_based_filter,topic_data,topic_name,transport_info,trust_algorithm_info,trust_protection_info,type,typeV2,type_code,type_consistency,type_name,unicast_locators,user_data,vendor_builtin_endpoints, virtual_guid, update_property
}
