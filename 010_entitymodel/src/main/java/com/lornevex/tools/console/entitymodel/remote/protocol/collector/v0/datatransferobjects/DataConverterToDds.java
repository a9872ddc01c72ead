/*
 * Converts events and settings from the monitoring protocol into the DDS infrastructure types. The
 * convert*Event methods each return a map keyed by BuiltInTopicField. A field gets an entry only
 * when the event carries it, and the stored value is the monitoring object itself, not converted.
 * The other convert* methods copy one monitoring structure field by field into a DDS object that
 * the caller passes in, and nested members go through the helpers for their own types. Enum fields
 * are matched by ordinal through toDdsEnum, which uses a reflective handle looked up once in the
 * static initializer. Serialized type objects are turned into TypeObject or TypeCode instances
 * from their raw bytes.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

import com.lornevex.dds.infrastructure.CompressionSettings_t;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicyKind;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicyScopeKind;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceStateConsistencyKind;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicyKind;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicyAccessScopeKind;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.infrastructure.TrustAlgorithmRequirements;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyKind;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ApplicationEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ChannelSettings_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataReaderEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataReaderProtocolQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataWriterEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataWriterProtocolQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LocatorInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.MultiChannelQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PropertyQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Property_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PublisherEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.RegisteredTypeEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.SubscriberEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Tag;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicEvent;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TransportInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV1;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV2;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.ndds.transport.Transport;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.utils.TypeObjectConverterUtils;
import com.lornevex.tools.dds.utils.DdsTransferUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.log4j.Logger;

public class DataConverterToDds {
    private static final Logger logger = Logger.getLogger(DataConverterToDds.class);
    /**
     * Reflective handle to the static findByOrdinal(Class, int) declared on the DDS Enum base
     * class. It is set once at class load and stays null if the lookup fails; every toDdsEnum call
     * then returns empty, so no enum field of any target is ever written.
     */
    private static Method findByOrdinal;

    static {
        try {
            // getDeclaredMethod finds the method whatever its access level. setAccessible lets
            // invoke reach it even if it is not public; otherwise each call would throw
            // IllegalAccessException and end up as an empty result.
            findByOrdinal = com.lornevex.dds.util.Enum.class.getDeclaredMethod("findByOrdinal", Class.class, int.class);
            findByOrdinal.setAccessible(true);
        }
        catch (NoSuchMethodException e) {
            // Only a warning is logged. The class still loads and the non-enum conversions keep
            // working, while each enum conversion logs "Can't convert enum" and leaves its target
            // field as it was.
            logger.warn("Unable to attach to 'findByOrdinal' method in Enum class.", e);
        }
        // This runs unconditionally as part of class initialisation, after the reflective lookup
        // and whatever its outcome, so it has completed before any conversion method in this class
        // can run.
        TypeCodeFactory.create_typeobjectv2_programs();
    }

    /**
     * Builds the field map for a data writer from a DataWriterEvent. Each non-null field is stored
     * under the key of the same meaning, and a missing field simply has no key. For example, an
     * event with only dds_guid and topic_name set yields three entries: key, topic_name and the
     * constant is_incompatible.
     */
    public static Map<BuiltInTopicField, Object> convertDataWriterEvent(DataWriterEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        // The writer's own GUID goes under key. convertPublisherEvent stores its GUID under
        // publisher_key, so the two maps do not collide on that key.
        if (from.dds_guid != null) {
            map.put(BuiltInTopicField.key, from.dds_guid);
        }
        if (from.topic_name != null) {
            map.put(BuiltInTopicField.topic_name, from.topic_name);
        }
        if (from.registered_type_name != null) {
            map.put(BuiltInTopicField.type_name, from.registered_type_name);
        }

        if (from.max_sample_serialized_size != null) {
            map.put(BuiltInTopicField.max_sample_serialized_size, from.max_sample_serialized_size);
        }
        if (from.qos_durability != null) {
            map.put(BuiltInTopicField.durability, from.qos_durability);
        }
        if (from.qos_durability_service != null) {
            map.put(BuiltInTopicField.durability_service, from.qos_durability_service);
        }
        if (from.qos_deadline != null) {
            map.put(BuiltInTopicField.deadline, from.qos_deadline);
        }
        if (from.qos_latency_budget != null) {
            map.put(BuiltInTopicField.latency_budget, from.qos_latency_budget);
        }
        if (from.qos_liveliness != null) {
            map.put(BuiltInTopicField.liveliness, from.qos_liveliness);
        }
        if (from.qos_reliability != null) {
            map.put(BuiltInTopicField.reliability, from.qos_reliability);
        }
        if (from.qos_lifespan != null) {
            map.put(BuiltInTopicField.lifespan, from.qos_lifespan);
        }
        if (from.qos_user_data != null) {
            map.put(BuiltInTopicField.user_data, from.qos_user_data);
        }
        if (from.qos_ownership != null) {
            map.put(BuiltInTopicField.ownership, from.qos_ownership);
        }
        if (from.qos_ownership_strength != null) {
            map.put(BuiltInTopicField.ownership_strength, from.qos_ownership_strength);
        }
        if (from.qos_destination_order != null) {
            map.put(BuiltInTopicField.destination_order, from.qos_destination_order);
        }
        if (from.qos_representation != null) {
            map.put(BuiltInTopicField.representation, from.qos_representation);
        }
        if (from.qos_data_tags != null) {
            map.put(BuiltInTopicField.data_tags, from.qos_data_tags);
        }
        if (from.unicast_locators != null) {
            map.put(BuiltInTopicField.unicast_locators, from.unicast_locators);
        }
        if (from.qos_property != null) {
            map.put(BuiltInTopicField.property, from.qos_property);
        }
        if (from.qos_service != null) {
            map.put(BuiltInTopicField.service, from.qos_service);
        }
        // The multi-channel policy is stored under locator_filter. Its type,
        // MultiChannelQosPolicy, is the source type that convertLocatorFilter accepts.
        if (from.qos_multi_channel != null) {
            map.put(BuiltInTopicField.locator_filter, from.qos_multi_channel);
        }
        if (from.qos_publication_name != null) {
            map.put(BuiltInTopicField.publication_name, from.qos_publication_name);
        }
        // One protocol policy is split into two separate entries. A HashMap accepts null values,
        // so a protocol object whose virtual_guid is null still creates the virtual_guid key, with
        // a null value.
        if (from.qos_protocol != null) {
            DataWriterProtocolQosPolicy protocol = from.qos_protocol;
            map.put(BuiltInTopicField.virtual_guid, protocol.virtual_guid);
            map.put(BuiltInTopicField.disable_positive_acks, protocol.disable_positive_acks);
        }
        // Trust info is split into a protection entry and an algorithm entry, and the same
        // null-value behaviour applies to each half.
        if (from.trust_info != null) {
            map.put(BuiltInTopicField.trust_protection_info, from.trust_info.protection);
            map.put(BuiltInTopicField.trust_algorithm_info, from.trust_info.algorithm);
        }
        // This key is present in every writer map and is always FALSE, whatever the event holds.
        map.put(BuiltInTopicField.is_incompatible, Boolean.FALSE);
        return map;
    }

    /**
     * Builds the group-level map for a publisher: its GUID under publisher_key plus presentation,
     * partition and group data. No constant entries are added, so an event with every field null
     * gives an empty map.
     */
    public static Map<BuiltInTopicField, Object> convertPublisherEvent(PublisherEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        if (from.dds_guid != null) {
            map.put(BuiltInTopicField.publisher_key, from.dds_guid);
        }
        if (from.qos_presentation != null) {
            map.put(BuiltInTopicField.presentation, from.qos_presentation);
        }
        if (from.qos_partition != null) {
            map.put(BuiltInTopicField.partition, from.qos_partition);
        }
        if (from.qos_group_data != null) {
            map.put(BuiltInTopicField.group_data, from.qos_group_data);
        }
        return map;
    }

    /**
     * Builds the data reader map. Compared with the writer map it adds multicast locators, the
     * content filter, the time-based filter, type consistency and expects_inline_qos. It has no
     * max sample size, lifespan, ownership strength or multi-channel entries.
     */
    public static Map<BuiltInTopicField, Object> convertDataReaderEvent(DataReaderEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();

        // Arrays.equals is true only when the GUID's userData has the same length and bytes as
        // GUID_ZERO.value. The match is only logged: the zero GUID is still stored under key
        // below.
        if (from.dds_guid != null && Arrays.equals(GUID_t.GUID_ZERO.value, from.dds_guid.userData)) {
            logger.error("Received a zero GUID.");
        }

        if (from.dds_guid != null) {
            map.put(BuiltInTopicField.key, from.dds_guid);
        }
        if (from.topic_name != null) {
            map.put(BuiltInTopicField.topic_name, from.topic_name);
        }
        if (from.registered_type_name != null) {
            map.put(BuiltInTopicField.type_name, from.registered_type_name);
        }
        if (from.qos_durability != null) {
            map.put(BuiltInTopicField.durability, from.qos_durability);
        }
        if (from.qos_deadline != null) {
            map.put(BuiltInTopicField.deadline, from.qos_deadline);
        }
        if (from.qos_latency_budget != null) {
            map.put(BuiltInTopicField.latency_budget, from.qos_latency_budget);
        }
        if (from.qos_liveliness != null) {
            map.put(BuiltInTopicField.liveliness, from.qos_liveliness);
        }
        if (from.qos_reliability != null) {
            map.put(BuiltInTopicField.reliability, from.qos_reliability);
        }
        if (from.qos_ownership != null) {
            map.put(BuiltInTopicField.ownership, from.qos_ownership);
        }
        if (from.qos_destination_order != null) {
            map.put(BuiltInTopicField.destination_order, from.qos_destination_order);
        }
        if (from.qos_user_data != null) {
            map.put(BuiltInTopicField.user_data, from.qos_user_data);
        }
        if (from.qos_time_based_filter != null) {
            map.put(BuiltInTopicField.time_based_filter, from.qos_time_based_filter);
        }
        if (from.qos_type_consistency != null) {
            map.put(BuiltInTopicField.type_consistency, from.qos_type_consistency);
        }
        if (from.qos_representation != null) {
            map.put(BuiltInTopicField.representation, from.qos_representation);
        }
        if (from.qos_data_tags != null) {
            map.put(BuiltInTopicField.data_tags, from.qos_data_tags);
        }
        if (from.unicast_locators != null) {
            map.put(BuiltInTopicField.unicast_locators, from.unicast_locators);
        }
        if (from.multicast_locators != null) {
            map.put(BuiltInTopicField.multicast_locators, from.multicast_locators);
        }
        if (from.content_filter_property != null) {
            map.put(BuiltInTopicField.content_filter_property, from.content_filter_property);
        }
        if (from.qos_property != null) {
            map.put(BuiltInTopicField.property, from.qos_property);
        }
        if (from.qos_service != null) {
            map.put(BuiltInTopicField.service, from.qos_service);
        }
        if (from.qos_subscription_name != null) {
            map.put(BuiltInTopicField.subscription_name, from.qos_subscription_name);
        }
        if (from.qos_protocol != null) {
            DataReaderProtocolQosPolicy protocol = from.qos_protocol;
            map.put(BuiltInTopicField.virtual_guid, protocol.virtual_guid);
            map.put(BuiltInTopicField.disable_positive_acks, protocol.disable_positive_acks);
            map.put(BuiltInTopicField.expects_inline_qos, protocol.expects_inline_qos);
        }
        if (from.trust_info != null) {
            map.put(BuiltInTopicField.trust_protection_info, from.trust_info.protection);
            map.put(BuiltInTopicField.trust_algorithm_info, from.trust_info.algorithm);
        }
        // As for writers, every reader map carries is_incompatible set to FALSE.
        map.put(BuiltInTopicField.is_incompatible, Boolean.FALSE);
        return map;
    }

    /**
     * This is the subscriber counterpart of convertPublisherEvent, with the GUID stored under
     * subscriber_key instead of publisher_key.
     */
    public static Map<BuiltInTopicField, Object> convertSubscriberEvent(SubscriberEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        if (from.dds_guid != null) {
            map.put(BuiltInTopicField.subscriber_key, from.dds_guid);
        }
        if (from.qos_presentation != null) {
            map.put(BuiltInTopicField.presentation, from.qos_presentation);
        }
        if (from.qos_partition != null) {
            map.put(BuiltInTopicField.partition, from.qos_partition);
        }
        if (from.qos_group_data != null) {
            map.put(BuiltInTopicField.group_data, from.qos_group_data);
        }
        return map;
    }

    /**
     * Builds the participant map. RTPS protocol info is split into a version entry and a vendor id
     * entry. The discovery config contributes only two lease durations. partial_configuration is
     * always added as FALSE, and unlike the endpoint maps there is no is_incompatible entry.
     */
    public static Map<BuiltInTopicField, Object> convertParticipantEvent(ParticipantEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        if (from.domain_id != null) {
            map.put(BuiltInTopicField.domain_id, from.domain_id);
        }
        if (from.rtps_protocol_info != null) {
            map.put(BuiltInTopicField.rtps_protocol_version, from.rtps_protocol_info.version);
            map.put(BuiltInTopicField.rtps_vendor_id, from.rtps_protocol_info.vendor_id);
        }
        if (from.dds_builtin_endpoints != null) {
            map.put(BuiltInTopicField.dds_builtin_endpoints, from.dds_builtin_endpoints);
        }
        if (from.qos_user_data != null) {
            map.put(BuiltInTopicField.user_data, from.qos_user_data);
        }
        if (from.qos_property != null) {
            map.put(BuiltInTopicField.property, from.qos_property);
        }
        if (from.dds_guid != null) {
            map.put(BuiltInTopicField.key, from.dds_guid);
        }
        if (from.metatraffic_unicast_locators != null) {
            map.put(BuiltInTopicField.metatraffic_unicast_locators, from.metatraffic_unicast_locators);
        }
        if (from.metatraffic_multicast_locators != null) {
            map.put(BuiltInTopicField.metatraffic_multicast_locators, from.metatraffic_multicast_locators);
        }
        if (from.default_unicast_locators != null) {
            map.put(BuiltInTopicField.default_unicast_locators, from.default_unicast_locators);
        }
        if (from.product_version != null) {
            map.put(BuiltInTopicField.product_version, from.product_version);
        }
        if (from.qos_participant_name != null) {
            map.put(BuiltInTopicField.participant_name, from.qos_participant_name);
        }
        if (from.transport_info != null) {
            map.put(BuiltInTopicField.transport_info, from.transport_info);
        }
        if (from.qos_service != null) {
            map.put(BuiltInTopicField.service, from.qos_service);
        }
        if (from.qos_partition != null) {
            map.put(BuiltInTopicField.partition, from.qos_partition);
        }
        if (from.vendor_builtin_endpoints != null) {
            map.put(BuiltInTopicField.vendor_builtin_endpoints, from.vendor_builtin_endpoints);
        }
        if (from.trust_info != null) {
            map.put(BuiltInTopicField.trust_protection_info, from.trust_info.protection);
            map.put(BuiltInTopicField.trust_algorithm_info, from.trust_info.algorithm);
        }
        if (from.qos_discovery_config != null) {
            // Only the participant liveliness lease duration and the locator reachability lease
            // duration are read from the discovery config; its other members are dropped.
            map.put(BuiltInTopicField.lease_duration, from.qos_discovery_config.participant_liveliness_lease_duration);
            map.put(BuiltInTopicField.reachability_lease_duration, from.qos_discovery_config.locator_reachability_lease_duration);
        }
        map.put(BuiltInTopicField.partial_configuration, Boolean.FALSE);
        return map;
    }

    public static Map<BuiltInTopicField, Object> convertApplicationEvent(ApplicationEvent from) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();

        // We build systems_info from the optional fields and add it as a property in the appropriate format as
        // defined in a DDS reference object.
        PropertyQosPolicy properties = new PropertyQosPolicy();
        // The result always holds exactly one entry, update_property, even when hostname and
        // process_id are both null. In that case the value is an empty policy rather than a
        // missing key. The policy built here is the monitoring-side type, which
        // convertPropertyQosPolicy can later turn into a DDS one.
        if (from.hostname != null) {
            Property_t p = new Property_t();
            p.name = "dds.sys_info.hostname";
            p.value = from.hostname;
            // Both system-info properties are marked propagate = true.
            p.propagate = true;
            properties.value.add(p);
        }

        if (from.process_id != null) {
            Property_t p = new Property_t();
            p.name = "dds.sys_info.process_id";
            // The process id is stored as text, so a process_id of 4242 becomes the property value
            // "4242".
            p.value = from.process_id.toString();
            p.propagate = true;
            properties.value.add(p);
        }

        map.put(BuiltInTopicField.update_property, properties);

        return map;
    }

    /**
     * Keeps the type in its serialized form. The V1 object goes under type and the V2 object under
     * typeV2, and when both are present the map has two entries. Decoding them is what
     * convertTypeObjectSerializedV1, convertTypeObjectSerializedV2 and convertTypeCode do.
     */
    public static Map<BuiltInTopicField, Object> convertTypeEvent(RegisteredTypeEvent type) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        if (type.type_object_v1 != null) {
            map.put(BuiltInTopicField.type, type.type_object_v1);
        }
        if (type.type_object_v2 != null) {
            map.put(BuiltInTopicField.typeV2, type.type_object_v2);
        }

        return map;
    }

    /**
     * Only topic_data is carried over from a topic event. When it is null the returned map is
     * empty.
     */
    public static Map<BuiltInTopicField, Object> convertTopicEvent(TopicEvent topicEvent) {
        Map<BuiltInTopicField, Object> map = new HashMap<>();
        if (topicEvent.qos_topic_data != null) {
            map.put(BuiltInTopicField.topic_data, topicEvent.qos_topic_data);

        }

        return map;
    }

    /**
     * Copies the vendor id bytes in place into the target's existing array. If the target array is
     * shorter than the source, the method logs an error and returns without touching the target.
     */
    public static void convertVendorId(VendorId_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.VendorId_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        if (to.vendorId.length < from.vendorId.length) {
            logger.error("to smaller (" + to.vendorId.length + ") than from (" + from.vendorId.length + ")");
            return;
        }
        System.arraycopy(from.vendorId, 0, to.vendorId, 0, to.vendorId.length);
    }

    /**
     * Copies the major and minor protocol numbers as they are.
     */
    public static void convertProtocolVersion(ProtocolVersion_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProtocolVersion_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.major = from.major;
        to.minor = from.minor;
    }

    /**
     * Clearing first makes this a replacement, not a merge. For example, source [1, 2, 3] written
     * over a target holding [9] leaves [1, 2, 3]. Elements are added as plain objects, with no
     * per-element conversion.
     */
    public static void convertUserDataQosPolicy(UserDataQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.UserDataQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.value.clear();

        for (Object _byte : from.value) {
            to.value.add(_byte);
        }
    }

    /**
     * When clear is true the target's properties are replaced. When it is false the converted
     * entries are appended after the existing ones, and no matching by name is done here.
     */
    public static void convertPropertyQosPolicy(com.lornevex.dds.infrastructure.PropertyQosPolicy to, PropertyQosPolicy from, boolean clear) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        if (clear) {
            to.value.clear();
        }
        from.value.forEach(p -> {
            // Each element is cast to the monitoring Property_t, so any other element type fails
            // with ClassCastException partway through, leaving the target partly filled.
            to.value.add(convertProperty((Property_t) p));
        });
    }

    /**
     * Creates a new DDS Property_t from the name, value and propagate flag, so the monitoring
     * object is not referenced afterwards.
     */
    public static com.lornevex.dds.infrastructure.Property_t convertProperty(Property_t property) {
        Objects.requireNonNull(property, "property cannot be null");

        return new com.lornevex.dds.infrastructure.Property_t(property.name, property.value, property.propagate);
    }

    /**
     * Assigns the name and role name directly, so a null in the source becomes null in the target.
     */
    public static void convertEntityNameQosPolicy(EntityNameQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.EntityNameQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.name = from.name;
        to.role_name = from.role_name;
    }

    /**
     * Seconds and nanoseconds are assigned as they are, with no normalising. For example, sec 5
     * and nanosec 1500000000 stay exactly that. The other duration-bearing policies below write
     * through this method into the target's existing Duration_t.
     */
    public static void convertDuration(Duration_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.Duration_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.sec = from.sec;
        to.nanosec = from.nanosec;
    }

    /**
     * Each component is narrowed with a char cast, which keeps the low 16 bits of an integral
     * source. A non-negative value below 65536 comes through unchanged.
     */
    public static void convertProductVersion(ProductVersion_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProductVersion_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        to.major = (char) from.major;
        to.minor = (char) from.minor;
        to.release = (char) from.release;
        to.revision = (char) from.revision;
    }

    /**
     * Replaces the target's partition names with the source's names, in the same order.
     */
    public static void convertPartitionQosPolicy(PartitionQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.PartitionQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.name.clear();
        for (Object name : from.name) {
            to.name.add(name);
        }
    }

    /**
     * The enum mapping is positional: the ordinal of the monitoring constant selects the DDS
     * constant at the same ordinal. If nothing is found, the existing kind is kept and an error
     * naming the source constant is logged.
     */
    public static void convertServiceQosPolicy(ServiceQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ServiceQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        toDdsEnum(ServiceQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
    }

    /**
     * The kind is converted first. direct_communication and writer_depth are copied whether or not
     * the enum lookup succeeded.
     */
    public static void convertDurabilityQosPolicy(DurabilityQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        toDdsEnum(DurabilityQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
        to.direct_communication = from.direct_communication;
        to.writer_depth = from.writer_depth;
    }

    /**
     * Writes into the target's existing nested service_cleanup_delay. If that nested object is
     * null, convertDuration throws NullPointerException before the history and resource limits are
     * copied.
     */
    public static void convertDurabilityServiceQosPolicy(DurabilityServiceQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityServiceQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertDuration(to.service_cleanup_delay, from.service_cleanup_delay);
        toDdsEnum(HistoryQosPolicyKind.class, from.history_kind.ordinal())
                .ifPresentOrElse(kind -> to.history_kind = kind,
                        () -> logger.error("Can't convert enum " + from.history_kind));
        to.history_depth = from.history_depth;
        to.max_samples = from.max_samples;
        to.max_instances = from.max_instances;
        to.max_samples_per_instance = from.max_samples_per_instance;
    }

    /**
     * The deadline period is written into the target's existing Duration_t.
     */
    public static void convertDeadlineQosPolicy(DeadlineQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DeadlineQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertDuration(to.period, from.period);
    }

    /**
     * The budget duration is written into the target's existing Duration_t.
     */
    public static void convertLatencyBudgetQosPolicy(LatencyBudgetQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.LatencyBudgetQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertDuration(to.duration, from.duration);
    }

    /**
     * The kind may fail to convert and stay unchanged; the lease duration and the assertion count
     * are still copied after it.
     */
    public static void convertLivelinessQosPolicy(LivelinessQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.LivelinessQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        toDdsEnum(LivelinessQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
        convertDuration(to.lease_duration, from.lease_duration);
        to.assertions_per_lease_duration = from.assertions_per_lease_duration;
    }

    /**
     * The three enums (kind, acknowledgment mode and instance state consistency) are each resolved
     * separately by ordinal. A failed lookup logs an error and leaves only that field untouched.
     * The source field acknowledgementKind feeds the target field acknowledgment_kind.
     */
    public static void convertReliabilityQosPolicy(ReliabilityQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ReliabilityQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        toDdsEnum(ReliabilityQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
        convertDuration(to.max_blocking_time, from.max_blocking_time);
        toDdsEnum(ReliabilityQosPolicyAcknowledgmentModeKind.class, from.acknowledgementKind.ordinal())
                .ifPresentOrElse(acknowledgment_kind -> to.acknowledgment_kind = acknowledgment_kind,
                        () -> logger.error("Can't convert enum " + from.acknowledgementKind));
        toDdsEnum(InstanceStateConsistencyKind.class, from.instance_state_consistency_kind.ordinal())
                .ifPresentOrElse(instance_state_consistency_kind -> to.instance_state_consistency_kind = instance_state_consistency_kind,
                        () -> logger.error("Can't convert enum " + from.instance_state_consistency_kind));
        to.exact_reliability_kind_match = from.exact_reliability_kind_match;
    }

    /**
     * The lifespan duration is written into the target's existing Duration_t.
     */
    public static void convertLifespanQosPolicy(LifespanQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.LifespanQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertDuration(to.duration, from.duration);
    }

    /**
     * Only the ownership kind is carried, and it is matched by ordinal.
     */
    public static void convertOwnershipQosPolicy(OwnershipQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        toDdsEnum(OwnershipQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
    }

    /**
     * The strength value is assigned as it is, with no range check.
     */
    public static void convertOwnershipStrengthQosPolicy(OwnershipStrengthQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipStrengthQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.value = from.value;
    }

    /**
     * Kind and scope are two independent ordinal lookups. The source timestamp tolerance is copied
     * afterwards whatever their outcome.
     */
    public static void convertDestinationOrderQosPolicy(DestinationOrderQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DestinationOrderQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        toDdsEnum(DestinationOrderQosPolicyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
        toDdsEnum(DestinationOrderQosPolicyScopeKind.class, from.scope.ordinal())
                .ifPresentOrElse(scope -> to.scope = scope,
                        () -> logger.error("Can't convert enum " + from.scope));
        convertDuration(to.source_timestamp_tolerance, from.source_timestamp_tolerance);
    }

    /**
     * The access scope is matched by ordinal; the three boolean flags are then copied directly.
     */
    public static void convertPresentationQosPolicy(PresentationQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.PresentationQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        toDdsEnum(PresentationQosPolicyAccessScopeKind.class, from.access_scope.ordinal())
                .ifPresentOrElse(scope -> to.access_scope = scope,
                        () -> logger.error("Can't convert enum " + from.access_scope));
        to.coherent_access = from.coherent_access;
        to.ordered_access = from.ordered_access;
        to.drop_incomplete_coherent_set = from.drop_incomplete_coherent_set;
    }

    /**
     * Works like convertUserDataQosPolicy: the target's bytes are cleared and then refilled from
     * the source in order.
     */
    public static void convertTopicDataQosPolicy(TopicDataQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicDataQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.value.clear();
        for (Object _byte : from.value) {
            to.value.add(_byte);
        }
    }

    /**
     * The same clear-then-refill replacement is applied to group data.
     */
    public static void convertGroupDataQosPolicy(GroupDataQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.GroupDataQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.value.clear();
        for (Object _byte : from.value) {
            to.value.add(_byte);
        }

    }

    /**
     * Fills an existing GUID_t by handing its value array and the source's userData to
     * DdsTransferUtils.copy.
     */
    public static void convertGuid(GUID_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        DdsTransferUtils.copy(to.value, from.userData);
    }

    /**
     * Allocating variant: it creates a new GUID_t, fills it the same way, and returns it.
     */
    public static GUID_t convertGuid(com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t from) {
        Objects.requireNonNull(from, "from cannot be null");

        GUID_t to = new GUID_t();
        DdsTransferUtils.copy(to.value, from.userData);

        return to;
    }

    /**
     * Converts and replaces the content of a {@link DataRepresentationQosPolicy}
     *
     * @param to   The policy to populate, cannot be {@code null}
     * @param from The source policy, cannot be {@code null}
     */
    public static void convertDataRepresentationQosPolicy(DataRepresentationQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataRepresentationQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        // The representation list is replaced, not appended to. After that, the compression
        // settings are written into the target's existing compression_settings object, which must
        // not be null.
        to.value.clear();
        for (Object obj : from.value) {
            to.value.add(obj);
        }
        convertCompressionSettings(to.compression_settings, from.compression_settings);
    }

    /**
     * @param to   The DDS compression settings to populate
     * @param from The source compression settings to copy
     */
    public static void convertCompressionSettings(CompressionSettings_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.CompressionSettings_t from) {
        // All three compression fields are assigned directly, with no check on level or threshold
        // ranges.
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.compression_ids = from.compression_ids;
        to.writer_compression_level = from.writer_compression_level;
        to.writer_compression_threshold = from.writer_compression_threshold;
    }

    /**
     * Replaces the target's tags. Each source element is cast to the monitoring Tag and rebuilt as
     * a new DDS Tag from its name and value.
     */
    public static void convertDataTagQosPolicy(DataTagQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataTagQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.tags.clear();
        from.tags.forEach(t -> {
                    Tag tag = (Tag) t;
                    to.tags.add(new com.lornevex.dds.infrastructure.Tag(tag.name, tag.value));
                }

        );
    }

    /**
     * The minimum separation is written into the target's existing Duration_t.
     */
    public static void convertTimeBasedFilterQosPolicy(TimeBasedFilterQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.TimeBasedFilterQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertDuration(to.minimum_separation, from.minimum_separation);
    }

    /**
     * The consistency kind is matched by ordinal. The six ignore/prevent/force flags are copied
     * even when that lookup fails.
     */
    public static void convertTypeConsistencyEnforcementQosPolicy(TypeConsistencyEnforcementQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeConsistencyEnforcementQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        toDdsEnum(TypeConsistencyKind.class, from.kind.ordinal())
                .ifPresentOrElse(kind -> to.kind = kind,
                        () -> logger.error("Can't convert enum " + from.kind));
        to.ignore_sequence_bounds = from.ignore_sequence_bounds;
        to.ignore_string_bounds = from.ignore_string_bounds;
        to.ignore_member_names = from.ignore_member_names;
        to.prevent_type_widening = from.prevent_type_widening;
        to.force_type_validation = from.force_type_validation;
        to.ignore_enum_literal_names = from.ignore_enum_literal_names;
    }

    /**
     * The two protection bitmasks are copied as they are.
     */
    public static void convertParticipantTrustProtectionInfo(ParticipantTrustProtectionInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustProtectionInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.bitmask = from.bitmask;
        to.plugin_bitmask = from.plugin_bitmask;
    }

    /**
     * Only class_id and message_size_max are carried into the DDS transport info. The public list
     * overload below calls this for each element.
     */
    private static void convertTransportInfo(TransportInfo_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.TransportInfo_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");
        to.class_id = from.class_id;
        to.message_size_max = from.message_size_max;
    }

    /**
     * Returns empty in three cases: the reflective handle could not be found, invoke threw a
     * checked reflection exception, or findByOrdinal itself returned null, which ofNullable turns
     * into empty. Callers therefore treat empty as "leave the target field alone and log".
     */
    public static <T extends com.lornevex.dds.util.Enum> Optional<T> toDdsEnum(Class<T> clazz, int ddsOrdinal) {
        Objects.requireNonNull(clazz, "clazz cannot be null");
        if (findByOrdinal == null) {
            return Optional.empty();
        }
        try {
            // A null receiver is how Method.invoke calls a static method. The result is cast to T
            // unchecked, so the returned value is trusted to be a constant of clazz.
            return Optional.ofNullable((T) findByOrdinal.invoke(null, clazz, ddsOrdinal));
        }
        catch (IllegalAccessException | InvocationTargetException e) {
            logger.warn("Failed to convert ordinal " + ddsOrdinal + " for class " + clazz + " to an enumeration.");
            return Optional.empty();
        }
    }

    /**
     * Fills the target's three existing sub-objects (signature, key establishment and
     * interceptor), each through its own helper.
     */
    public static void convertParticipantTrustAlgorithmInfo(ParticipantTrustAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertParticipantTrustSignatureAlgorithmInfo(to.signature, from.signature);
        convertParticipantTrustKeyEstablishmentAlgorithmInfo(to.key_establishment, from.key_establishment);
        convertParticipantTrustInterceptorAlgorithmInfo(to.interceptor, from.interceptor);
    }

    /**
     * The trust chain and message authentication requirements are converted through the same
     * helper.
     */
    public static void convertParticipantTrustSignatureAlgorithmInfo(ParticipantTrustSignatureAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustSignatureAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertTrustAlgorithmRequirements(to.trust_chain, from.trust_chain);
        convertTrustAlgorithmRequirements(to.message_auth, from.message_auth);
    }

    /**
     * Only the shared secret requirements are carried.
     */
    public static void convertParticipantTrustKeyEstablishmentAlgorithmInfo(ParticipantTrustKeyEstablishmentAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustKeyEstablishmentAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertTrustAlgorithmRequirements(to.shared_secret, from.shared_secret);
    }

    /**
     * The four interceptor masks are copied directly.
     */
    public static void convertParticipantTrustInterceptorAlgorithmInfo(ParticipantTrustInterceptorAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustInterceptorAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.supported_mask = from.supported_mask;
        to.builtin_endpoints_required_mask = from.builtin_endpoints_required_mask;
        to.builtin_kx_endpoints_required_mask = from.builtin_kx_endpoints_required_mask;
        to.user_endpoints_default_required_mask = from.user_endpoints_default_required_mask;
    }

    /**
     * Copies the supported mask and the required mask. The signature and key-establishment helpers
     * reuse this method.
     */
    public static void convertTrustAlgorithmRequirements(TrustAlgorithmRequirements to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.TrustAlgorithmRequirements from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.supported_mask = from.supported_mask;
        to.required_mask = from.required_mask;

    }

    /**
     * Writes the same two interceptor masks that convertEndpointTrustAlgorithmInfo sets through
     * convertEndpointTrustInterceptorAlgorithmInfo, but assigns them inline instead of calling the
     * helper.
     */
    public static void convertEndpointTrustInfoAlgorithm(EndpointTrustAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.interceptor.required_mask = from.interceptor.required_mask;
        to.interceptor.supported_mask = from.interceptor.supported_mask;
    }

    /**
     * The endpoint protection bitmasks are copied as they are.
     */
    public static void convertEndpointTrustProtectionInfo(EndpointTrustProtectionInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustProtectionInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.bitmask = from.bitmask;
        to.plugin_bitmask = from.plugin_bitmask;
    }

    /**
     * Delegates to the interceptor helper, writing into the target's existing interceptor object.
     */
    public static void convertEndpointTrustAlgorithmInfo(EndpointTrustAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        convertEndpointTrustInterceptorAlgorithmInfo(to.interceptor, from.interceptor);
    }

    public static void convertEndpointTrustInterceptorAlgorithmInfo(EndpointTrustInterceptorAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustInterceptorAlgorithmInfo from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.required_mask = from.required_mask;
        to.supported_mask = from.supported_mask;
    }

    /**
     * Builds a new DDS locator; kind, port and encapsulations are set before the address. When the
     * source address is shorter than the target array, only its leading bytes are overwritten. For
     * example, a 4-byte source fills indices 0 to 3 of a 16-byte array, and the rest keep their
     * initial content.
     */
    private static Locator_t convertLocator(com.lornevex.dds.tools.monitoring.DDS.Monitoring.Locator_t from) {
        Objects.requireNonNull(from, "from cannot be null");

        Locator_t locator = new Locator_t();
        locator.kind = from.kind;
        locator.port = from._port;
        for (Object _short : from.encapsulations) {
            locator.encapsulations.add(_short);
        }
        // If the source address is longer than the target array, the method logs and returns the
        // locator with every field set except the address.
        if (locator.address.length < from.address.userData.length) {
            logger.error("to smaller (" + locator.address.length + ") than from (" + from.address.userData.length + ")");
            return locator;
        }
        System.arraycopy(from.address.userData, 0, locator.address, 0, from.address.userData.length);

        return locator;
    }

    /**
     * Replaces the target sequence: each list element is cast to the monitoring Locator_t and
     * turned into a new DDS locator, in order.
     */
    public static void convertLocators(LocatorSeq to, LocatorInfoList from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.clear();

        from.value.forEach(locator -> to.add(convertLocator((com.lornevex.dds.tools.monitoring.DDS.Monitoring.Locator_t) locator)));
    }

    /**
     * Replaces the target sequence: one new TransportInfo_t per source element, filled by the
     * private overload.
     */
    public static void convertTransportInfo(TransportInfoSeq to, TransportInfoList from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.clear();

        for (Object transport : from.value) {
            TransportInfo_t t = new TransportInfo_t();
            convertTransportInfo(t, ((com.lornevex.dds.tools.monitoring.DDS.Monitoring.TransportInfo_t) transport));
            to.add(t);
        }
    }

    /**
     * Converts a {@link TypeObjectSerializedV1} to the DDS reference implementation
     *
     * @param from The source type, cannot be {@code null}
     * @return The converted DDS type
     */
    public static TypeObject convertTypeObjectSerializedV1(TypeObjectSerializedV1 from) {
        // An empty byte buffer yields null, not an empty TypeObject. Otherwise the bytes are
        // copied into an array of exactly that size and deserialized as CDR into a newly created
        // TypeObject. The length is passed explicitly and equals the array size.
        Objects.requireNonNull(from, "from cannot be null");

        if (from.userData.size() == 0) {
            return null;
        }

        TypeObject to = (TypeObject) TypeObject.create();
        byte[] byteArray = new byte[from.userData.size()];
        from.userData.toArrayByte(byteArray);

        TypeObjectConverterUtils.deserialize_typeobject_from_cdr_buffer(to, byteArray, byteArray.length);

        return to;
    }

    /**
     * Converts a {@link TypeObjectSerializedV2} to the DDS reference implementation
     *
     * @param from The source type, cannot be {@code null}
     * @return The converted DDS type
     */
    public static TypeCode convertTypeObjectSerializedV2(TypeObjectSerializedV2 from) {
        // Uses the same empty-buffer-to-null rule as the V1 path. The bytes go to the
        // TypeCodeFactory singleton and the result is a TypeCode, not a TypeObject. Exceptions
        // from the factory are not caught here and reach the caller.
        Objects.requireNonNull(from, "from cannot be null");

        if (from.userData.size() == 0) {
            return null;
        }

        byte[] byteArray = new byte[from.userData.size()];
        from.userData.toArrayByte(byteArray);

        return TypeCodeFactory.get_instance().create_tc_from_serialized_typeobject_v2(byteArray);
    }

    /**
     * Decodes the V1 serialized bytes straight into a TypeCode. Null is returned both for an empty
     * buffer and when the factory throws; the exception is logged, so callers cannot tell those
     * two cases apart from the return value.
     */
    public static TypeCode convertTypeCode(TypeObjectSerializedV1 from) {
        if (from.userData.size() == 0) {
            return null;
        }
        byte[] byteArray = new byte[from.userData.size()];
        from.userData.toArrayByte(byteArray);

        try {
            return TypeCodeFactory.get_instance().create_tc_from_serialized_typeobject(byteArray);
        }
        catch (Exception e) {
            logger.error("Error converting typecode", e);
        }
        return null;
    }

    /**
     * The four name and expression strings are assigned directly. The parameter list is cleared
     * and refilled, each element converted with toString, so its order is kept.
     */
    public static void convertContentFilterProperty(ContentFilterProperty_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ContentFilterProperty_t from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.content_filter_topic_name = from.content_filter_topic_name;
        to.filter_class_name = from.filter_class_name;
        to.filter_expression = from.filter_expression;
        to.related_topic_name = from.related_topic_name;
        to.expression_parameters.clear();
        for (Object str : from.expression_parameters) {
            to.expression_parameters.add(str.toString());
        }
    }

    /**
     * Rebuilds the target's locator filters from the channels, one filter per channel in order.
     * Each filter gets the channel's filter expression and a new LocatorSeq holding one locator
     * per multicast setting; filter_name is copied first.
     */
    public static void convertLocatorFilter(LocatorFilterQosPolicy to, MultiChannelQosPolicy from) {
        Objects.requireNonNull(to, "to cannot be null");
        Objects.requireNonNull(from, "from cannot be null");

        to.filter_name = from.filter_name;
        to.locator_filters.clear();
        for (int i = 0; i < from.channels.size(); i++) {
            ChannelSettings_t channel = from.channels.get(i);
            LocatorFilter_t locatorFilter = new LocatorFilter_t();
            locatorFilter.filter_expression = channel.filter_expression;
            locatorFilter.locators = new LocatorSeq();
            for (int j = 0; j < channel.multicast_settings.size(); j++) {
                Locator_t theLocator = new Locator_t();

                // The locator kind comes only from the first transport name of each multicast
                // setting, compared case-insensitively. For example, "UDPv6" lowercases to "udpv6"
                // and gives kind 2, while "udpv4" gives kind 1.
                if (((String) channel.multicast_settings.get(j).transports.get(0)).toLowerCase().contains("udpv6")) {
                    theLocator.kind = 2;
                }
                else {
                    theLocator.kind = 1;
                }
                // The receive address string is parsed by the transport helper using the kind just
                // chosen, so the same text is read differently for kind 1 and kind 2.
                byte[] addressBytes = Transport.Property_t.convert_string_address_to_transport_address(channel.multicast_settings.get(j).receive_address, theLocator.kind);
                // Exactly 16 bytes are copied, so both the parsed address array and the locator's
                // address array must hold at least 16 bytes.
                System.arraycopy(addressBytes, 0, theLocator.address, 0, 16);
                // The port is the setting's receive_port. The finished locator is then appended to
                // this channel's filter.
                theLocator.port = channel.multicast_settings.get(j).receive_port;
                locatorFilter.locators.add(theLocator);
            }
            to.locator_filters.add(locatorFilter);
        }
    }

}
