/*
 * Builds a participant built-in topic sample piece by piece from field maps sent by a remote
 * collector and hands it to a WebSocketToDdsAdapter once every required field has arrived. An
 * instance starts with all required fields pending in the inherited fieldsRemaining set.
 * mergeBitData writes incoming values into one ParticipantBuiltinTopicData accumulator and clears
 * fields from that set. notifyAdapter does nothing until isComplete holds. After that, it sends a
 * copy of the accumulator as a discovered, disposed or updated participant, depending on the
 * state.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

import static com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.BuiltInTopicField.*;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Duration_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EntityNameQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LocatorInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustProtectionInfo;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PartitionQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProductVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.PropertyQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProtocolVersion_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ServiceQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TransportInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.UserDataQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.VendorId_t;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.impl.DdsDomainImpl;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.RemoteSystemRepresentation;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.ResourceRegistryItem;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.WebSocketToDdsAdapter;

import java.math.BigInteger;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ParticipantBitDto extends AbstractBitDto {
    private static final Logger logger = LogManager.getLogger(ParticipantBitDto.class);
    /**
     * Registered mapping from a registry item: the DTO takes the item's GUID and its name, but
     * participant_name stays in fieldsRemaining until a merge supplies that field.
     */
    static final Function<ResourceRegistryItem, AbstractBitDto> MAPPER = r -> {
        ParticipantBitDto p = new ParticipantBitDto(r.getGuid());
        p.fillFromRegistryItem(r);
        return p;
    };

    /**
     * These twenty fields must all be merged before isComplete can return true. transport_info is
     * handled by mergeBitData but is not listed here, so it never blocks completion. Set.of throws
     * IllegalArgumentException on a duplicate element, so an entry added twice fails when the
     * class is initialised.
     */
    private static final Set<BuiltInTopicField> REQUIRED_FIELDS = Set
            .of(key, user_data, trust_algorithm_info, trust_protection_info,
                    property,
                    partition, service, metatraffic_multicast_locators, metatraffic_unicast_locators, default_unicast_locators,
                    lease_duration, reachability_lease_duration, participant_name, product_version,
                    rtps_protocol_version, rtps_vendor_id, domain_id, partial_configuration,
                    dds_builtin_endpoints, vendor_builtin_endpoints
                    );

    /**
     * Single mutable accumulator that every merge writes into; the getters and createBitInternal
     * read from it.
     */
    private final ParticipantBuiltinTopicData builtinTopicData = new ParticipantBuiltinTopicData();

    public ParticipantBitDto(GUID_t guid) {
        super(guid);
        // Seeds the pending set so a freshly built DTO reports incomplete until merges remove
        // entries.
        fieldsRemaining.addAll(REQUIRED_FIELDS);
    }

    @Override
    public boolean isComplete() {
        // Both conditions must hold: a DTO with all twenty fields merged is complete only if
        // getDomain also yields a value.
        if (fieldsRemaining.isEmpty() && getDomain().isPresent()) {
            return true;
        }
        return false;
    }

    public void setPid(BigInteger pid) {
        // Records the process id as a string property on the accumulator. A null pid throws
        // NullPointerException from toString before the helper is reached.
        PropertyQosPolicyHelper.assert_property(builtinTopicData.property,
                "dds.sys_info.process_id", pid.toString(), false);
    }

    @Override
    public Optional<DdsDomain> getDomain() {
        if (null != builtinTopicData) {
            // The domain is rebuilt on each call from whatever domain_id the accumulator holds, so
            // it reflects the latest merge.
            return Optional.of(new DdsDomainImpl(builtinTopicData.domain_id));
        }
        return Optional.empty();
    }

    @Override
    public BuiltinTopicKey_t getDdsKey() {
        return builtinTopicData.key;
    }

    private void fillFromRegistryItem(ResourceRegistryItem item) {
        builtinTopicData.participant_name.name = item.getName();
    }

    @Override
    protected AbstractBuiltinTopicData createBitInternal() {
        // Fills a separate instance with copy_from, so later merges into builtinTopicData do not
        // change the object handed to the adapter.
        ParticipantBuiltinTopicData data = new ParticipantBuiltinTopicData();
        data.copy_from(builtinTopicData);
        return data;
    }

    @Override
    public boolean notifyAdapter(WebSocketToDdsAdapter adapter, RemoteSystemRepresentation.State state) {
        // Returns false, not an error, so the caller can retry after further merges. Once
        // complete, the method returns true whatever the domain check below finds.
        if (!isComplete()) {
            return false; // not ready yet
        }

        Optional<DdsDomain> domain = this.getDomain();
        if (domain.isPresent()) {
            ParticipantBuiltinTopicData bit = (ParticipantBuiltinTopicData) createBitInternal();
            // The sample is built with the copy's key and the state, so the sample info matches
            // the notification chosen below.
            Sample<ParticipantBuiltinTopicData> sample = createSampleBuilinTopicData(bit.key, bit, state);
            switch (state) {
                case ADDED:
                    adapter.participantDiscovered(domain.get(), sample.getData(), sample.getInfo());
                    break;
                case REMOVED:
                    // A disposal passes only the key and info, not the full data.
                    adapter.participantDisposed(domain.get(), bit.key, sample.getInfo());
                    break;
                case DIRTY:
                    adapter.participantUpdated(domain.get(), sample.getData(), sample.getInfo());
                    break;
                default:
                    // Any state other than ADDED, REMOVED or DIRTY aborts with
                    // IllegalArgumentException after the copy and sample have already been built.
                    throw new IllegalArgumentException("Unexpected value: " + state);
            }
        }
        return true;
    }

    @Override
    public EntityKind getKind() {
        return EntityKind.DOMAIN_PARTICIPANT;
    }

    @Override
    public void mergeBitData(Map<BuiltInTopicField, Object> fields) {
        // Entries are processed independently. An unrecognised field is logged and the loop
        // continues with the rest of the map.
        for (Map.Entry<BuiltInTopicField, Object> pair : fields.entrySet()) {
            BuiltInTopicField field = pair.getKey();
            switch (field) {
                case dds_builtin_endpoints:
                    // This reads the same entry again through fields.get. A null value leaves the
                    // field pending and the previous value untouched. A non-Integer value throws
                    // ClassCastException on the unboxing cast.
                    Object val = fields.get(dds_builtin_endpoints);
                    if (val != null) {
                        fieldsRemaining.remove(dds_builtin_endpoints);
                        builtinTopicData.dds_builtin_endpoints = ((int) val);
                    }
                    break;
                case default_unicast_locators:
                    copyLocators(default_unicast_locators, builtinTopicData.default_unicast_locators, (LocatorInfoList) pair.getValue());
                    break;
                case domain_id:
                    // Example: merging {domain_id: 5} sets domain_id to 5 and removes domain_id
                    // from the pending set. A null value leaves both unchanged.
                    Object domainid = fields.get(domain_id);
                    if (domainid != null) {
                        fieldsRemaining.remove(domain_id);
                        builtinTopicData.domain_id = (int) domainid;
                    }
                    break;
                case key:
                    // The monitoring GUID type is converted into the DDS key. The field constant
                    // is passed so the helper can account for it.
                    copyKey(key, builtinTopicData.key, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t) pair.getValue());
                    break;
                case lease_duration:
                    copyDuration(lease_duration, builtinTopicData.lease_duration, (Duration_t) pair.getValue());
                    break;
                case metatraffic_multicast_locators:
                    copyLocators(metatraffic_multicast_locators, builtinTopicData.metatraffic_multicast_locators, (LocatorInfoList) pair.getValue());
                    break;
                case metatraffic_unicast_locators:
                    copyLocators(metatraffic_unicast_locators, builtinTopicData.metatraffic_unicast_locators, (LocatorInfoList) pair.getValue());
                    break;
                case partial_configuration:
                    Object partialconfig = fields.get(partial_configuration);
                    // Same null rule as the integer fields: only a non-null Boolean clears
                    // partial_configuration.
                    if (partialconfig != null) {
                        fieldsRemaining.remove(partial_configuration);
                        builtinTopicData.partial_configuration = (boolean) partialconfig;
                    }
                    break;
                case participant_name:
                    copyEntityName(participant_name, builtinTopicData.participant_name, (EntityNameQosPolicy) pair.getValue());
                    break;
                case partition:
                    copyPartition(builtinTopicData.partition, (PartitionQosPolicy) pair.getValue());
                    break;
                case product_version:
                    copyProductVersion(builtinTopicData.product_version, (ProductVersion_t) pair.getValue());
                    break;
                case property:
                // Both the property and update_property fields go to one helper. The final flag is
                // true only for property, which tells the two apart. update_property is not a
                // required field.
                case update_property:
                    copyPropertyQosPolicy(builtinTopicData.property, (PropertyQosPolicy) pair.getValue(), field == property);
                    break;
                case reachability_lease_duration:
                    copyDuration(reachability_lease_duration, builtinTopicData.reachability_lease_duration, (Duration_t) pair.getValue());
                    break;
                case rtps_protocol_version:
                    copyProtocolVersion(builtinTopicData.rtps_protocol_version, (ProtocolVersion_t) pair.getValue());
                    break;
                case rtps_vendor_id:
                    copyVendorId(builtinTopicData.rtps_vendor_id, (VendorId_t) pair.getValue());
                    break;
                case service:
                    copyService(builtinTopicData.service, (ServiceQosPolicy) pair.getValue());
                    break;
                case transport_info:
                    // This is copied into the accumulator but, not being in REQUIRED_FIELDS, it
                    // has no effect on isComplete.
                    copyTransportInfo(builtinTopicData.transport_info, (TransportInfoList) pair.getValue());
                    break;
                case trust_algorithm_info:
                    copyParticipantTrustAlgorithmInfo(builtinTopicData.trust_algorithm_info, (ParticipantTrustAlgorithmInfo) pair.getValue());
                    break;
                case trust_protection_info:
                    copyParticipantTrustProtectionInfo(builtinTopicData.trust_protection_info, (ParticipantTrustProtectionInfo) pair.getValue());
                    break;
                case user_data:
                    copyUserData(builtinTopicData.user_data, (UserDataQosPolicy) pair.getValue());
                    break;
                case vendor_builtin_endpoints:
                    // The vendor endpoint mask follows the same null check and unboxing cast as
                    // dds_builtin_endpoints.
                    Object builtendpoints = fields.get(vendor_builtin_endpoints);
                    if (builtendpoints != null) {
                        fieldsRemaining.remove(vendor_builtin_endpoints);
                        builtinTopicData.vendor_builtin_endpoints = (int) builtendpoints;
                    }
                    break;
                default:
                    // Reached for any field without a case here, such as publication or topic
                    // fields sent for a participant. The value is dropped.
                    logger.error("Unexpected field: " + pair.getKey());
            }
        }
    }

}
