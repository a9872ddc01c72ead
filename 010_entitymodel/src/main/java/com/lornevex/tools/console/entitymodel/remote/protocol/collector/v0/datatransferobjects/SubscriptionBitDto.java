/*
 * Collects the discovery data of one remote data reader into a single SubscriptionBuiltinTopicData
 * and reports it to a WebSocketToDdsAdapter once it is complete. The constructor fills the
 * inherited fieldsRemaining set from REQUIRED_FIELDS. Each mergeBitData call copies whatever
 * fields its map carries into the held record, and the cases handled inline take their field off
 * that set. setParent takes the participant key from the parent participant's builtin data.
 * notifyAdapter does nothing until isComplete holds; it then builds a detached sample and calls
 * the adapter method that matches the added, removed or dirty state.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ContentFilterProperty_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataRepresentationQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataTagQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DeadlineQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DestinationOrderQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustProtectionInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EntityNameQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.GroupDataQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LatencyBudgetQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LivelinessQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LocatorInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PartitionQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PresentationQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProductVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PropertyQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProtocolVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ReliabilityQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ServiceQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TimeBasedFilterQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicDataQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV1;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV2;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.UserDataQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.VendorId_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.RemoteSystemRepresentation;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.ResourceRegistryItem;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.WebSocketToDdsAdapter;
import com.lornevex.tools.dds.utils.DdsTransferUtils;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SubscriptionBitDto extends AbstractBitDto {
    private static final Logger logger = LogManager.getLogger(SubscriptionBitDto.class);
    /**
     * Builds a new DTO from a registry item using only its GUID and name. The name lands in
     * subscription_name through setName, but nothing is removed from fieldsRemaining, so the DTO
     * stays incomplete until later merges supply every required field.
     */
    static final Function<ResourceRegistryItem, AbstractBitDto> MAPPER = resource -> {
        SubscriptionBitDto cache = new SubscriptionBitDto(resource.getGuid());
        cache.setName(resource.getName());
        return cache;
    };

    /**
     * The single mutable record that the setters and mergeBitData all write into.
     * getBuiltinTopicData and getDdsKey hand out this live instance or its key, while
     * createBitInternal returns a separate instance.
     */
    private final SubscriptionBuiltinTopicData builtinTopicData = new SubscriptionBuiltinTopicData();
    /**
     * Each of these fields must be merged before isComplete can return true. type, typeV2 and
     * update_property are handled by mergeBitData but are not listed, so they never hold back
     * completion.
     */
    private static final Set<BuiltInTopicField> REQUIRED_FIELDS = Set.of(
        BuiltInTopicField.key,
        BuiltInTopicField.participant_key,
        BuiltInTopicField.subscriber_key,
        BuiltInTopicField.user_data,
        BuiltInTopicField.trust_algorithm_info,
        BuiltInTopicField.trust_protection_info,
        BuiltInTopicField.property,
        BuiltInTopicField.partition,
        BuiltInTopicField.service,
        BuiltInTopicField.unicast_locators,
        BuiltInTopicField.multicast_locators,
        BuiltInTopicField.subscription_name,
        BuiltInTopicField.product_version,
        BuiltInTopicField.rtps_protocol_version,
        BuiltInTopicField.rtps_vendor_id,
        BuiltInTopicField.durability,
        BuiltInTopicField.deadline,
        BuiltInTopicField.latency_budget,
        BuiltInTopicField.liveliness,
        BuiltInTopicField.reliability,
        BuiltInTopicField.virtual_guid,
        BuiltInTopicField.data_tags,
        BuiltInTopicField.destination_order,
        BuiltInTopicField.group_data,
        BuiltInTopicField.ownership,
        BuiltInTopicField.presentation,
        BuiltInTopicField.representation,
        BuiltInTopicField.topic_data,
        BuiltInTopicField.type_consistency,
        BuiltInTopicField.time_based_filter,
        BuiltInTopicField.content_filter_property,
        BuiltInTopicField.is_incompatible,
        BuiltInTopicField.disable_positive_acks,
        BuiltInTopicField.topic_name,
        BuiltInTopicField.type_name,
        BuiltInTopicField.expects_inline_qos
    );

    public SubscriptionBitDto(GUID_t resourceGuid) {
        super(resourceGuid);
        // A new instance starts with every required field outstanding; merging shrinks the
        // inherited set from here.
        fieldsRemaining.addAll(REQUIRED_FIELDS);
    }

    @Override
    public BuiltinTopicKey_t getDdsKey() {
        return builtinTopicData.key;
    }

    @Override
    public boolean isComplete() {
        // Both conditions are needed: a DTO with every field merged but no domain assigned still
        // reports incomplete, and so does one with a domain but fields outstanding.
        if (fieldsRemaining.isEmpty()
                && getDomain().isPresent()) {
            return true;
        }
        return false;
    }

    public SubscriptionBuiltinTopicData getBuiltinTopicData() {
        return builtinTopicData;
    }

    /**
     * Writes the same subscription_name field as setSubscriptionName, so the two setters are
     * interchangeable.
     */
    public void setName(String name) {
        builtinTopicData.subscription_name.name = name;
    }

    public void setTopicName(String topicName) {
        builtinTopicData.topic_name = topicName;
    }

    public String getTopicName() {
        return builtinTopicData.topic_name;
    }

    /**
     * Writes into the existing subscriber_key object through copy_from instead of replacing the
     * reference.
     */
    public void setSubscriptionKey(BuiltinTopicKey_t key) {
        builtinTopicData.subscriber_key.copy_from(key);
    }

    public void setSubscriptionName(String name) {
        builtinTopicData.subscription_name.name = name;
    }

    @Override
    public boolean setParent(AbstractBitDto parent) {
        // The participant key is taken only when the base class accepts the parent; on rejection
        // nothing is changed and false is returned.
        if(super.setParent(parent)) {
            // Take the participant key from the parent participant.
            final ParticipantBuiltinTopicData bit =
                (ParticipantBuiltinTopicData)parent.createBitInternal();
            // The cast above assumes the parent builds ParticipantBuiltinTopicData; a parent of
            // another kind makes it throw ClassCastException before the key is set.
            builtinTopicData.participant_key.from_int_array(bit.key.value);
            return true;
        }
        return false;
    }

    @Override
    protected AbstractBuiltinTopicData createBitInternal() {
        // Returns a new instance instead of builtinTopicData itself, filled from the held data by
        // DdsTransferUtils.copy. This is what notifyAdapter sends, and setParent reads the
        // parent's instance the same way.
        final SubscriptionBuiltinTopicData data =  new SubscriptionBuiltinTopicData();
        DdsTransferUtils.copy(data, builtinTopicData);
        return data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean notifyAdapter(
            WebSocketToDdsAdapter adapter,
            RemoteSystemRepresentation.State state) {

        // An incomplete DTO reports false so the caller can try again after more merges. Because
        // isComplete already requires a domain, the domain check below always holds once this
        // point is passed, and the method then returns true.
        if (!isComplete()) {
            return false;
        }

        final Optional<DdsDomain> domain = getDomain();
        if (domain.isPresent()) {
            SubscriptionBuiltinTopicData bit =
                (SubscriptionBuiltinTopicData)createBitInternal();
            Sample<SubscriptionBuiltinTopicData> sample =
                createSampleBuilinTopicData(bit.key, bit, state);

            // ADDED and DIRTY pass the full sample data, while REMOVED passes only the key with
            // the sample info. Any other state value throws IllegalArgumentException instead of
            // being ignored.
            switch(state) {
            case ADDED:
                adapter.dataReaderDiscovered(domain.get(), sample.getData(), sample.getInfo());
                break;
            case REMOVED:
                adapter.dataReaderDisposed(domain.get(), bit.key, sample.getInfo());
                break;
            case DIRTY:
                adapter.dataReaderUpdated(domain.get(), sample.getData(), sample.getInfo());
                break;
            default:
                throw new IllegalArgumentException("Unexpected value: " + state);
            }
        }
        return true;
    }

    @Override
    public EntityKind getKind() {
        return EntityKind.DATA_READER;
    }


    /**
     * Every entry in the map is merged into builtinTopicData in turn, and entries absent from the
     * map leave earlier values in place. An unknown key is logged rather than thrown, so the
     * remaining entries in the same map are still merged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void mergeBitData(Map<BuiltInTopicField, Object> fields) {
        for (Map.Entry<BuiltInTopicField, Object> pair : fields.entrySet()) {
            switch(pair.getKey()) {
                case content_filter_property:
                    copyContentFilterProperty(builtinTopicData.content_filter_property,
                            (ContentFilterProperty_t)pair.getValue());
                    break;
                case data_tags:
                    copyDataTags(builtinTopicData.data_tags, (DataTagQosPolicy) pair.getValue());
                    break;
                case deadline:
                    copyDeadline(builtinTopicData.deadline, (DeadlineQosPolicy) pair.getValue());
                    break;
                case destination_order:
                    copyDestinationOrder(builtinTopicData.destination_order,
                            (DestinationOrderQosPolicy) pair.getValue());
                    break;
                case disable_positive_acks:
                {
                    BuiltInTopicField field = BuiltInTopicField.disable_positive_acks;
                    // Looks the value up by its key instead of using pair.getValue(); both read
                    // the same entry. A null value leaves the field outstanding, which keeps
                    // isComplete false. A non-null value must be a Boolean, or the unboxing cast
                    // throws ClassCastException.
                    Object disablePositiveAcks = fields.get(field);
                    if (disablePositiveAcks != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.disable_positive_acks = (boolean)disablePositiveAcks;
                    }
                    break;
                }
                case durability:
                    copyDurability(builtinTopicData.durability, (DurabilityQosPolicy) pair.getValue());
                    break;
                case expects_inline_qos:
                {
                    BuiltInTopicField field = BuiltInTopicField.expects_inline_qos;
                    // Same pattern as disable_positive_acks: the field is cleared from
                    // fieldsRemaining only when a non-null value arrives.
                    Object expectsInlineQos = fields.get(field);
                    if (expectsInlineQos != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.expects_inline_qos = (boolean)expectsInlineQos;
                    }
                    break;
                }
                case group_data:
                    copyGroupData(builtinTopicData.group_data, (GroupDataQosPolicy) pair.getValue());
                    break;
                case is_incompatible:
                {
                    BuiltInTopicField field = BuiltInTopicField.is_incompatible;
                    // Same null-skipping pattern. Here is_incompatible is marked done as soon as a
                    // value arrives, whether that value is true or false.
                    Object isIncompatible = fields.get(field);
                    if (isIncompatible != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.is_incompatible = (boolean)isIncompatible;
                    }
                    break;
                }
                case key:
                    // Unlike the imported GUID_t used for the resource GUID, the incoming key is
                    // the monitoring GUID_t type, named in full here. copyKey also receives the
                    // field name along with its target.
                    copyKey(BuiltInTopicField.key,
                            builtinTopicData.key,
                            (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case latency_budget:
                    copyLatencyBudget(builtinTopicData.latency_budget,
                            (LatencyBudgetQosPolicy) pair.getValue());
                    break;
                case liveliness:
                    copyLiveliness(builtinTopicData.liveliness, (LivelinessQosPolicy) pair.getValue());
                    break;
                case multicast_locators:
                    copyLocators(BuiltInTopicField.multicast_locators,
                            builtinTopicData.multicast_locators,
                            (LocatorInfoList) pair.getValue());
                    break;
                case ownership:
                    copyOwnership(builtinTopicData.ownership, (OwnershipQosPolicy) pair.getValue());
                    break;
                case participant_key:
                    // participant_key can arrive here and can also be set by setParent; whichever
                    // writes last wins.
                    copyKey(BuiltInTopicField.participant_key,
                            builtinTopicData.participant_key,
                            (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case partition:
                    copyPartition(builtinTopicData.partition, (PartitionQosPolicy) pair.getValue());
                    break;
                case presentation:
                    copyPresentation(builtinTopicData.presentation, (PresentationQosPolicy) pair.getValue());
                    break;
                case product_version:
                    copyProductVersion(builtinTopicData.product_version, (ProductVersion_t) pair.getValue());
                    break;
                case property:
                    // The final true separates this case from update_property, which merges into
                    // the same property policy with false.
                    copyPropertyQosPolicy(builtinTopicData.property,
                            (PropertyQosPolicy) pair.getValue(),
                            true);
                    break;
                case reliability:
                    copyReliability(builtinTopicData.reliability, (ReliabilityQosPolicy) pair.getValue());
                    break;
                case representation:
                    copyDataRepresentation(builtinTopicData.representation,
                            (DataRepresentationQosPolicy) pair.getValue());
                    break;
                case rtps_protocol_version:
                    copyProtocolVersion(builtinTopicData.rtps_protocol_version,
                            (ProtocolVersion_t) pair.getValue());
                    break;
                case rtps_vendor_id:
                    copyVendorId(builtinTopicData.rtps_vendor_id, (VendorId_t) pair.getValue());
                    break;
                case service:
                    copyService(builtinTopicData.service, (ServiceQosPolicy) pair.getValue());
                    break;
                case subscriber_key:
                    copyKey(BuiltInTopicField.subscriber_key,
                            builtinTopicData.subscriber_key,
                            (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case subscription_name:
                    // copyEntityName receives the field name as well as the target, as copyKey and
                    // copyLocators do; most other copy helpers receive only target and value.
                    copyEntityName(BuiltInTopicField.subscription_name,
                            builtinTopicData.subscription_name,
                            (EntityNameQosPolicy) pair.getValue());
                    break;
                case time_based_filter:
                    copyTimeBasedFilter(builtinTopicData.time_based_filter,
                            (TimeBasedFilterQosPolicy) pair.getValue());
                    break;
                case topic_data:
                    copyTopicData(builtinTopicData.topic_data,
                            (TopicDataQosPolicy) pair.getValue());
                    break;
                case topic_name:
                {
                    BuiltInTopicField field = BuiltInTopicField.topic_name;
                    // A null topic name leaves topic_name outstanding. A non-null value must be a
                    // String, or the cast throws.
                    Object topicName = fields.get(field);
                    if (topicName != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.topic_name = (String)topicName;
                    }
                    break;
                }
                case trust_algorithm_info:
                    copyEndpointTrustAlgorithmInfo(builtinTopicData.trust_algorithm_info,
                            (EndpointTrustAlgorithmInfo) pair.getValue());
                    break;
                case trust_protection_info:
                    copyEndpointTrustProtectionInfo(builtinTopicData.trust_protection_info,
                            (EndpointTrustProtectionInfo) pair.getValue());
                    break;
                // type and typeV2 share one body that reads both keys from the map directly. If
                // the map carries both, the body runs twice with the same outcome. Nothing is
                // removed from fieldsRemaining here, and neither key is required.
                case type:
                case typeV2:
                    // typeV2 is preferred when present. Its result becomes type_code, and the V1
                    // fallback below runs only if type_code is still null afterwards.
                    if(fields.get(BuiltInTopicField.typeV2) != null) {
                        builtinTopicData.type_code = copyType((TypeObjectSerializedV2)fields.get(BuiltInTopicField.typeV2));
                    }
                    // Fall back to typeV1 when no type code was obtained from typeV2
                    if (builtinTopicData.type_code == null) {
                        // The fallback checks the stored type_code, not just this map. If an
                        // earlier merge already set a type_code, a later V1-only entry changes
                        // nothing. Otherwise both type and type_code are filled from the V1
                        // object, which may be null if only typeV2 was in the map and yielded no
                        // type code.
                        builtinTopicData.type = copyType((TypeObjectSerializedV1) fields.get(BuiltInTopicField.type));
                        builtinTopicData.type_code = copyTypeCode((TypeObjectSerializedV1) fields.get(BuiltInTopicField.type));
                    }
                    break;
                case type_consistency:
                    copyTypeConsistency(builtinTopicData.type_consistency,
                            (TypeConsistencyEnforcementQosPolicy)
                            pair.getValue());
                    break;
                case type_name:
                {
                    BuiltInTopicField field = BuiltInTopicField.type_name;
                    // A null type name leaves type_name outstanding. A non-null value must be a
                    // String, or the cast throws.
                    Object typeName = fields.get(field);
                    if (typeName != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.type_name = (String)typeName;
                    }
                    break;
                }
                case unicast_locators:
                    // Unicast and multicast locators go through the same helper, with the field
                    // name telling them apart.
                    copyLocators(BuiltInTopicField.unicast_locators,
                            builtinTopicData.unicast_locators,
                            (LocatorInfoList) pair.getValue());
                    break;
                case user_data:
                    copyUserData(builtinTopicData.user_data, (UserDataQosPolicy) pair.getValue());
                    break;
                case virtual_guid:
                    // copyVirtualGuid gets no field name, unlike the key cases above.
                    copyVirtualGuid(builtinTopicData.virtual_guid,
                            (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case update_property:
                    // Merges into the same property policy as the property case but with false.
                    // update_property is not in REQUIRED_FIELDS, so it never affects completion.
                    copyPropertyQosPolicy(builtinTopicData.property,
                            (PropertyQosPolicy) pair.getValue(),
                            false);
                    break;
                default:
                    // Only logged at error level; the loop goes on to the next entry and the
                    // unknown value is dropped.
                    logger.error(
                            "Unexpected field: "
                            + pair.getKey());
                    break;
            }
        }
    }

}
