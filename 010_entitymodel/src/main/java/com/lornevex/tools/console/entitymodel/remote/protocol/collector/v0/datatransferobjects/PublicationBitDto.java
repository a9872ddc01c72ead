/*
 * Gathers a data writer's discovery data field by field from collector messages into one
 * PublicationBuiltinTopicData, then reports it to a WebSocketToDdsAdapter. The constructor marks
 * every field in REQUIRED_FIELDS as outstanding in the inherited fieldsRemaining set. mergeBitData
 * writes each incoming value into the shared builtinTopicData, and its inline cases take their
 * field out of fieldsRemaining once a non-null value arrives. isComplete needs that set to be
 * empty and a domain to be known. notifyAdapter does nothing and returns false until then; after
 * that it sends a separate instance built from the gathered data, as an add, remove or update.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataRepresentationQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataTagQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DeadlineQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DestinationOrderQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityServiceQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustProtectionInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EntityNameQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.GroupDataQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LatencyBudgetQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LifespanQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LivelinessQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LocatorInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.MultiChannelQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipStrengthQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PartitionQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PresentationQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProductVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PropertyQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProtocolVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ReliabilityQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ServiceQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicDataQosPolicy;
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
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.dds.utils.DdsTransferUtils;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PublicationBitDto extends AbstractBitDto {
    private static final Logger logger = LogManager.getLogger(PublicationBitDto.class);
    /**
     * Builds a skeleton DTO from a registry item that holds only the GUID and the name; the name
     * goes into publication_name.name, so getName returns it at once, while every required field
     * is still outstanding.
     */
    static final Function<ResourceRegistryItem, AbstractBitDto> MAPPER =
        item -> {
            PublicationBitDto cache = new PublicationBitDto(item.getGuid());
            cache.setName(item.getName());
            return cache;
        };

    /**
     * Fields that must all arrive before isComplete can be true; update_property, type and typeV2
     * are handled by mergeBitData but are not listed here, so they never hold back completeness.
     */
    private static final Set<BuiltInTopicField> REQUIRED_FIELDS = Set.of(
        BuiltInTopicField.key,
        BuiltInTopicField.participant_key,
        BuiltInTopicField.publisher_key,
        BuiltInTopicField.user_data,
        BuiltInTopicField.trust_algorithm_info,
        BuiltInTopicField.trust_protection_info,
        BuiltInTopicField.property,
        BuiltInTopicField.partition,
        BuiltInTopicField.service,
        BuiltInTopicField.unicast_locators,
        BuiltInTopicField.publication_name,
        BuiltInTopicField.product_version,
        BuiltInTopicField.rtps_protocol_version,
        BuiltInTopicField.rtps_vendor_id,
        BuiltInTopicField.durability_service,
        BuiltInTopicField.durability,
        BuiltInTopicField.deadline,
        BuiltInTopicField.latency_budget,
        BuiltInTopicField.liveliness,
        BuiltInTopicField.reliability,
        BuiltInTopicField.virtual_guid,
        BuiltInTopicField.data_tags,
        BuiltInTopicField.destination_order,
        BuiltInTopicField.group_data,
        BuiltInTopicField.lifespan,
        BuiltInTopicField.locator_filter,
        BuiltInTopicField.ownership,
        BuiltInTopicField.ownership_strength,
        BuiltInTopicField.presentation,
        BuiltInTopicField.representation,
        BuiltInTopicField.topic_data,
        BuiltInTopicField.is_incompatible,
        BuiltInTopicField.disable_positive_acks,
        BuiltInTopicField.topic_name,
        BuiltInTopicField.type_name,
        BuiltInTopicField.max_sample_serialized_size
    );
    /**
     * Shared state that every setter and merge case changes in place; notifyAdapter sends an
     * instance made by createBitInternal rather than this one.
     */
    private final PublicationBuiltinTopicData builtinTopicData = new PublicationBuiltinTopicData();

    public PublicationBitDto(GUID_t resourceGuid) {
        super(resourceGuid);
        // fieldsRemaining is inherited and starts with all required fields; merges shrink it until
        // isComplete can pass.
        fieldsRemaining.addAll(REQUIRED_FIELDS);
    }

    @Override
    public BuiltinTopicKey_t getDdsKey() {
        // Returns the key object held inside the gathered data, so it reflects the most recent
        // merge of the key field.
        return builtinTopicData.key;
    }

    @Override
    public boolean isComplete() {
        // Both conditions are needed: a DTO with every field merged but no domain yet still counts
        // as incomplete, and so does one with a domain but fields still outstanding.
        if (fieldsRemaining.isEmpty() && getDomain().isPresent()) {
            return true;
        }

        return false;
    }

    public String getName() {
        return builtinTopicData.publication_name.name;
    }

    /**
     * Writes the same field as setPublicationName; neither setter takes publication_name out of
     * fieldsRemaining, so only a merge of that field counts toward completeness.
     */
    public void setName(String name) {
        builtinTopicData.publication_name.name = name;
    }

    public void setTopicName(String topicName) {
        // Sets the topic name directly without touching fieldsRemaining, so topic_name still has
        // to arrive through mergeBitData before isComplete can be true.
        builtinTopicData.topic_name = topicName;
    }

    public String getTopicName() {
        return builtinTopicData.topic_name;
    }

    public void setPublicationName(String name) {
        builtinTopicData.publication_name.name = name;
    }

    @Override
    protected AbstractBuiltinTopicData createBitInternal() {
        PublicationBuiltinTopicData data = new PublicationBuiltinTopicData();
        // Fills a fresh instance from the gathered data; notifyAdapter casts the returned value
        // back to PublicationBuiltinTopicData, so it depends on this type.
        DdsTransferUtils.copy(data, builtinTopicData);
        return data;
    }

    @Override
    public EntityKind getKind() {
        return EntityKind.DATA_WRITER;
    }

    @Override
    public boolean notifyAdapter(WebSocketToDdsAdapter adapter, RemoteSystemRepresentation.State state) {
        // Returning false lets the caller tell that nothing was sent and try again after later
        // merges; true means the adapter was called.
        if (!isComplete()) {
            return false;
        }

        Optional<DdsDomain> domain = getDomain();
        // isComplete has already required a domain, so this branch is taken whenever control gets
        // here.
        if (domain.isPresent()) {
            PublicationBuiltinTopicData bit = (PublicationBuiltinTopicData) createBitInternal();
            // The sample pairs the copied data with sample info built for the given state; the
            // ADDED and DIRTY cases send its data, while REMOVED sends only the key.
            Sample<PublicationBuiltinTopicData> sample = createSampleBuilinTopicData(bit.key, bit, state);
            switch (state) {
                case ADDED:
                    adapter.dataWriterDiscovered(domain.get(), (PublicationBuiltinTopicData) sample.getData(), sample.getInfo());
                    break;
                case REMOVED:
                    // A disposal needs only the endpoint key and the info, not the full QoS data.
                    adapter.dataWriterDisposed(domain.get(), bit.key, sample.getInfo());
                    break;
                case DIRTY:
                    adapter.dataWriterUpdated(domain.get(), (PublicationBuiltinTopicData) sample.getData(), sample.getInfo());
                    break;
                default:
                    // Any State other than the three handled ones throws after the completeness
                    // check, so an incomplete DTO returns false instead of throwing.
                    throw new IllegalArgumentException("Unexpected value: " + state);
            }
        }
        return true;
    }

    @Override
    public void mergeBitData(Map<BuiltInTopicField, Object> fields) {
        // Each entry in the map is sent to the case for its key; a map may hold only some fields,
        // and repeated merges overwrite earlier values.
        for (Map.Entry<BuiltInTopicField, Object> pair : fields.entrySet()) {
            switch (pair.getKey()) {
                case key:
                    // copyKey receives the field constant as well as the target and source, unlike
                    // the plain QoS copies.
                    copyKey(BuiltInTopicField.key, builtinTopicData.key, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t)pair.getValue());

                    GUID_t ddsGuid = new GUID_t();
                    BuiltinTopicKeyUtils.builtinKeyToGuid(builtinTopicData.key, ddsGuid);
                    break;
                case participant_key:
                    copyKey(BuiltInTopicField.participant_key, builtinTopicData.participant_key, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t)pair.getValue());
                    break;
                case publisher_key:
                    copyKey(BuiltInTopicField.publisher_key, builtinTopicData.publisher_key, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t)pair.getValue());
                    break;
                case user_data:
                    copyUserData(builtinTopicData.user_data, (UserDataQosPolicy) pair.getValue());
                    break;
                case trust_algorithm_info:
                    copyEndpointTrustAlgorithmInfo(builtinTopicData.trust_algorithm_info, (EndpointTrustAlgorithmInfo) pair.getValue());
                    break;
                case trust_protection_info:
                    copyEndpointTrustProtectionInfo(builtinTopicData.trust_protection_info, (EndpointTrustProtectionInfo) pair.getValue());
                    break;
                case property:
                    // Writes the same target as update_property, but with the flag set to true;
                    // only property is listed in REQUIRED_FIELDS.
                    copyPropertyQosPolicy(builtinTopicData.property, (PropertyQosPolicy) pair.getValue(), true);
                    break;
                case partition:
                    copyPartition(builtinTopicData.partition, (PartitionQosPolicy) pair.getValue());
                    break;
                case service:
                    copyService(builtinTopicData.service, (ServiceQosPolicy) pair.getValue());
                    break;
                case unicast_locators:
                    // The locator and entity-name copies also receive their field constant along
                    // with the target and source.
                    copyLocators(BuiltInTopicField.unicast_locators, builtinTopicData.unicast_locators, (LocatorInfoList) pair.getValue());
                    break;
                case publication_name:
                    copyEntityName(BuiltInTopicField.publication_name, builtinTopicData.publication_name, (EntityNameQosPolicy) pair.getValue());
                    break;
                case product_version:
                    copyProductVersion(builtinTopicData.product_version, (ProductVersion_t) pair.getValue());
                    break;
                case rtps_protocol_version:
                    copyProtocolVersion(builtinTopicData.rtps_protocol_version, (ProtocolVersion_t) pair.getValue());
                    break;
                case rtps_vendor_id:
                    copyVendorId(builtinTopicData.rtps_vendor_id, (VendorId_t) pair.getValue());
                    break;
                case durability_service:
                    copyDurabilityService(builtinTopicData.durability_service, (DurabilityServiceQosPolicy) pair.getValue());
                    break;
                case durability:
                    copyDurability(builtinTopicData.durability, (DurabilityQosPolicy) pair.getValue());
                    break;
                case deadline:
                    copyDeadline(builtinTopicData.deadline, (DeadlineQosPolicy) pair.getValue());
                    break;
                case latency_budget:
                    copyLatencyBudget(builtinTopicData.latency_budget, (LatencyBudgetQosPolicy) pair.getValue());
                    break;
                case liveliness:
                    copyLiveliness(builtinTopicData.liveliness, (LivelinessQosPolicy) pair.getValue());
                    break;
                case reliability:
                    copyReliability(builtinTopicData.reliability, (ReliabilityQosPolicy) pair.getValue());
                    break;
                case virtual_guid:
                    copyVirtualGuid(builtinTopicData.virtual_guid, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case data_tags:
                    copyDataTags(builtinTopicData.data_tags , (DataTagQosPolicy) pair.getValue());
                    break;
                case destination_order:
                    copyDestinationOrder(builtinTopicData.destination_order , (DestinationOrderQosPolicy) pair.getValue());
                    break;
                case group_data:
                    copyGroupData(builtinTopicData.group_data , (GroupDataQosPolicy) pair.getValue());
                    break;
                case lifespan:
                    copyLifespan(builtinTopicData.lifespan , (LifespanQosPolicy) pair.getValue());
                    break;
                case locator_filter:
                    copyLocatorFilter(builtinTopicData.locator_filter, (MultiChannelQosPolicy) pair.getValue());
                    break;
                case ownership:
                    copyOwnership(builtinTopicData.ownership , (OwnershipQosPolicy) pair.getValue());
                    break;
                case ownership_strength:
                    copyOwnershipStrength(builtinTopicData.ownership_strength , (OwnershipStrengthQosPolicy) pair.getValue());
                    break;
                case presentation:
                    copyPresentation(builtinTopicData.presentation, (PresentationQosPolicy) pair.getValue());
                    break;
                case representation:
                    copyDataRepresentation(builtinTopicData.representation, (DataRepresentationQosPolicy) pair.getValue());
                    break;
                case topic_data:
                    copyTopicData(builtinTopicData.topic_data, (TopicDataQosPolicy) pair.getValue());
                    break;
                case type_name: {
                    BuiltInTopicField field = BuiltInTopicField.type_name;
                    // Reads the value again by key, which gives the same object as
                    // pair.getValue(); a null value leaves type_name outstanding and keeps the old
                    // name. For example, a map holding type_name mapped to null changes nothing,
                    // and isComplete stays false.
                    Object typeName = fields.get(field);
                    if (typeName != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.type_name = (String) typeName;
                    }
                    break;
                }
                case topic_name: {
                    BuiltInTopicField field = BuiltInTopicField.topic_name;
                    Object topicName = fields.get(field);
                    if (topicName != null) {
                        fieldsRemaining.remove(field);
                        // The inline string cases cast directly, so a value of another type would
                        // throw ClassCastException and stop the rest of this merge.
                        builtinTopicData.topic_name = (String) topicName;
                    }
                    break;
                }
                case is_incompatible: {
                    BuiltInTopicField field = BuiltInTopicField.is_incompatible;
                    Object isIncompatible = fields.get(field);
                    // A null Boolean is skipped before the cast, so only a value that is present
                    // clears is_incompatible from the outstanding set.
                    if (isIncompatible != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.is_incompatible = (Boolean) isIncompatible;
                    }
                    break;
                }
                case max_sample_serialized_size: {
                    BuiltInTopicField field = BuiltInTopicField.max_sample_serialized_size;
                    Object maxSerializedSize = fields.get(field);
                    // The null check keeps a missing size from being unboxed, which would throw
                    // NullPointerException.
                    if (maxSerializedSize != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.max_sample_serialized_size = (Integer) maxSerializedSize;
                    }
                    break;
                }
                case disable_positive_acks: {
                    BuiltInTopicField field = BuiltInTopicField.disable_positive_acks;
                    Object disablePositiveAcks = fields.get(field);
                    if (disablePositiveAcks != null) {
                        fieldsRemaining.remove(field);
                        builtinTopicData.disable_positive_acks = (Boolean) disablePositiveAcks;
                    }
                    break;
                }
                case update_property:
                    // Uses the same property target as the property case, with the flag set to
                    // false; this key is not required, so it can arrive at any time without
                    // affecting completeness.
                    copyPropertyQosPolicy(builtinTopicData.property, (PropertyQosPolicy) pair.getValue(), false);
                    break;
                case typeV2:
                    // A V2 type sets type_code and then falls through to the type case, where the
                    // non-null type_code skips the V1 copy. If the map holds both type and typeV2,
                    // type_code ends up as the V2 value either way. The type field, however, gets
                    // the V1 value only if the type entry is handled first: type_code is still
                    // null then, and the typeV2 case later overwrites only type_code.
                    if (fields.get(BuiltInTopicField.typeV2) != null) {
                        builtinTopicData.type_code = copyType((TypeObjectSerializedV2) fields.get(BuiltInTopicField.typeV2));
                    }
                    // fallthrough
                case type:
                    // V1 type data is only used when no type code has been set yet
                    if (builtinTopicData.type_code == null) {
                        // Both type and type_code come from the same V1 object; once a merge has
                        // set type_code, later V1 data is ignored.
                        builtinTopicData.type = copyType((TypeObjectSerializedV1) fields.get(BuiltInTopicField.type));
                        builtinTopicData.type_code = copyTypeCode((TypeObjectSerializedV1) fields.get(BuiltInTopicField.type));
                    }
                    break;
                default:
                    // An unknown field is logged instead of thrown, so the remaining entries in
                    // the map are still merged.
                    logger.error("Unexpected field: " + pair.getKey());
            }
        }
    }

}
