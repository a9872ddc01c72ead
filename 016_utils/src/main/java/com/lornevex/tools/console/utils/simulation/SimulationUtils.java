/*
 * Builds fake DDS discovery samples for participants, data writers and data readers. Each sample
 * pairs builtin-topic data with a SampleInfo stamped with the current time and an instance handle
 * derived from the entity key. Instance counters give every fake participant a new process id and
 * two new ports, and every endpoint a distinct key suffix. A single instance should therefore be
 * reused to keep generated values distinct. Endpoint methods derive their keys from a parent
 * participant key passed in by the caller, so a participant is normally generated first.
 */
package com.lornevex.tools.console.utils.simulation;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.DdsEntityKind;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.List;

public class SimulationUtils {

    public SimulationUtils() {
    }

    /**
     * Each call uses one process id and two ports from the counters. On a fresh instance the first
     * call reports process id 1 and ports 7400 and 7401.
     */
    public Sample<ParticipantBuiltinTopicData> generateFakeParticipantData(int domainId) {
        ParticipantBuiltinTopicData participantData = new ParticipantBuiltinTopicData();

        participantData.domain_id = domainId;

        // Fills the new data's key in place as a participant key. That key later yields the
        // sample's instance handle.
        BuiltinTopicKeyUtils.generateFakeKey(participantData.key, DdsEntityKind.DOMAIN_PARTICIPANT);

        PropertyQosPolicyHelper.assert_property(participantData.property, "dds.sys_info.hostname",
                "FakeHost", false);
        // Post-increment: the first call on an instance reports "1", the second "2", and so on.
        PropertyQosPolicyHelper.assert_property(participantData.property,
                "dds.sys_info.process_id", String.valueOf(this.nextFakeProcessId++), false);

        Locator_t fakeUdpv4Locator = new Locator_t();
        fakeUdpv4Locator.kind = 1;
        fakeUdpv4Locator.address[0] = 1;
        fakeUdpv4Locator.address[1] = 1;
        fakeUdpv4Locator.address[2] = (byte) 168;
        fakeUdpv4Locator.address[3] = (byte) 192;
        // Takes the next port (7400 on a fresh instance) before the locator is added to the
        // metatraffic list.
        fakeUdpv4Locator.port = this.nextFakePort++;

        participantData.metatraffic_unicast_locators.add(fakeUdpv4Locator);

        // Takes a second port (7401 on a fresh instance) before the same locator object is added
        // to the default list.
        fakeUdpv4Locator.port = this.nextFakePort++;

        participantData.default_unicast_locators.add(fakeUdpv4Locator);

        Locator_t fakeShmemLocator = new Locator_t();
        // Only the kind is set; the remaining locator fields keep their constructor values.
        fakeShmemLocator.kind = 16777216;

        participantData.default_unicast_locators.add(fakeShmemLocator);

        TransportInfo_t udpv4Info = new TransportInfo_t();
        udpv4Info.class_id = 1;
        udpv4Info.message_size_max = 65507;

        participantData.transport_info.add(udpv4Info);

        TransportInfo_t shmemInfo = new TransportInfo_t();
        shmemInfo.class_id = 16777216;
        shmemInfo.message_size_max = 65536;

        participantData.transport_info.add(shmemInfo);

        fillInProtocolVersion(participantData.rtps_protocol_version);

        fillInRtpsVendorId(participantData.rtps_vendor_id);

        participantData.participant_name.name = "FakeParticipant";

        // Lease duration of exactly 100 seconds.
        participantData.lease_duration.sec = 100;
        participantData.lease_duration.nanosec = 0;

        participantData.product_version.copy_from(ProductVersionUtils.CONNEXT_DDS_VERSION_5200);

        com.lornevex.dds.subscription.SampleInfo sampleInfo = SampleInfoUtils.create();

        sampleInfo.source_timestamp.copy_from(TimeUtils.now());
        // The instance handle comes from the generated key, so each fake participant maps to its
        // own instance.
        sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils
                .builtinKeyToInstanceHandle(participantData.key));

        return new SampleImpl<ParticipantBuiltinTopicData>(participantData, sampleInfo);
    }

    /** Like generateFakeParticipantData(int), in the given participant partitions. */
    public Sample<ParticipantBuiltinTopicData> generateFakeParticipantData(int domainId, List<String> partitions) {
        Sample<ParticipantBuiltinTopicData> sample = generateFakeParticipantData(domainId);
        // Appends the given names to the participant partition list after the base data is built.
        sample.getData().partition.name.addAll(partitions);
        return sample;
    }

    /** Like generateFakeParticipantData(int, List), with the given participant name. */
    public Sample<ParticipantBuiltinTopicData> generateFakeParticipantData(int domainId, List<String> partitions,
            String participantName) {
        Sample<ParticipantBuiltinTopicData> sample = generateFakeParticipantData(domainId, partitions);
        // Overwrites the fixed "FakeParticipant" name that the base overload set.
        sample.getData().participant_name.name = participantName;
        return sample;
    }

    /** Like generateFakeParticipantData(int), reporting the given process id. */
    public Sample<ParticipantBuiltinTopicData> generateFakeParticipantData(int domainId, int processId) {
        Sample<ParticipantBuiltinTopicData> sample = generateFakeParticipantData(domainId);
        // Asserts the process id property again with the caller's value. The inner call has still
        // advanced the process-id counter.
        PropertyQosPolicyHelper.assert_property(sample.getData().property, "dds.sys_info.process_id",
                String.valueOf(processId), false);
        return sample;
    }

    /**
     * The writer key is the parent key with its last int replaced by an endpoint code, 2 when
     * keyed and 3 when not. The endpoint counter, shifted left by 8, is then OR-ed in. For
     * example, with the counter at 2 an unkeyed writer ends in 3 | 0x200 = 0x203. Writers and
     * readers share the counter, so their suffixes never repeat within one instance.
     */
    public Sample<PublicationBuiltinTopicData> createDataWriter(BuiltinTopicKey_t parentKey,
            boolean keyed, String topicName, String typeName) {
        PublicationBuiltinTopicData publicationData = new PublicationBuiltinTopicData();

        publicationData.participant_key.copy_from(parentKey);

        publicationData.key.copy_from(parentKey);
        if (keyed) {
            publicationData.key.value[publicationData.key.value.length - 1] = 2;
        } else {
            publicationData.key.value[publicationData.key.value.length - 1] = 3;
        }
        publicationData.key.value[publicationData.key.value.length - 1] |=
                (this.endpointCount++) << 8;

        publicationData.publisher_key.copy_from(parentKey);
        // The mask ~0xf7 clears bits 0-2 and 4-7 of the parent's last int and keeps bit 3 and
        // everything from bit 8 up. For example, 0x1C1 becomes 0x100.
        publicationData.publisher_key.value[publicationData.publisher_key.value.length - 1] &=
                ~0xf7;

        publicationData.topic_name = topicName;
        publicationData.type_name = typeName;

        // Every fake endpoint gets the same one-double struct type code, whatever typeName says.
        publicationData.type_code = generateStructWithDoubleField();
        publicationData.type = (TypeObject) TypeObject.create();

        fillInProtocolVersion(publicationData.rtps_protocol_version);

        fillInRtpsVendorId(publicationData.rtps_vendor_id);

        // Zero cleanup delay and limits of one sample, one instance, and one sample per instance.
        publicationData.durability_service.service_cleanup_delay.sec = 0;
        publicationData.durability_service.service_cleanup_delay.nanosec = 0;
        publicationData.durability_service.max_samples = 1;
        publicationData.durability_service.max_instances = 1;
        publicationData.durability_service.max_samples_per_instance = 1;

        publicationData.publication_name.name = null;
        publicationData.publication_name.role_name = null;

        com.lornevex.dds.subscription.SampleInfo sampleInfo = SampleInfoUtils.create();

        sampleInfo.source_timestamp.copy_from(TimeUtils.now());
        sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils
                .builtinKeyToInstanceHandle(publicationData.key));

        return new SampleImpl<PublicationBuiltinTopicData>(publicationData, sampleInfo);
    }


    /**
     * Built like createDataWriter, but the last key int is 7 when keyed and 4 when not. For
     * example, a keyed reader created when the counter is 1 ends in 7 | 0x100 = 0x107.
     */
    public Sample<SubscriptionBuiltinTopicData> createDataReader(BuiltinTopicKey_t parentKey,
            boolean keyed, String topicName, String typeName) {
        SubscriptionBuiltinTopicData subscriptionData = new SubscriptionBuiltinTopicData();

        subscriptionData.participant_key.copy_from(parentKey);
        subscriptionData.key.copy_from(parentKey);
        if (keyed) {
            subscriptionData.key.value[subscriptionData.key.value.length - 1] = 7;
        } else {
            subscriptionData.key.value[subscriptionData.key.value.length - 1] = 4;
        }
        subscriptionData.key.value[subscriptionData.key.value.length - 1] |=
                (this.endpointCount++) << 8;

        subscriptionData.subscriber_key.copy_from(parentKey);
        // The mask ~0xf6 clears bits 1, 2 and 4-7 and keeps bits 0, 3 and 8 up. For example, 0x1C1
        // becomes 0x101.
        subscriptionData.subscriber_key.value[subscriptionData.subscriber_key.value.length - 1] &=
                ~0xf6;

        subscriptionData.topic_name = topicName;
        subscriptionData.type_name = typeName;

        subscriptionData.type_code = generateStructWithDoubleField();
        subscriptionData.type = (TypeObject) TypeObject.create();

        fillInProtocolVersion(subscriptionData.rtps_protocol_version);

        fillInRtpsVendorId(subscriptionData.rtps_vendor_id);

        subscriptionData.subscription_name.name = null;
        subscriptionData.subscription_name.role_name = null;

        com.lornevex.dds.subscription.SampleInfo sampleInfo = SampleInfoUtils.create();

        sampleInfo.source_timestamp.copy_from(TimeUtils.now());
        sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils
                .builtinKeyToInstanceHandle(subscriptionData.key));

        return new SampleImpl<SubscriptionBuiltinTopicData>(subscriptionData, sampleInfo);
    }
    /**
     * Sets protocol version 2.1 on the object passed in, which the three generators share.
     */
    private static void fillInProtocolVersion(ProtocolVersion_t version) {
        version.major = 2;
        version.minor = 1;
    }

    /**
     * Sets only the first two vendor id bytes.
     */
    private static void fillInRtpsVendorId(VendorId_t vendorId) {
        vendorId.vendorId[0] = 1;
        vendorId.vendorId[1] = 1;
    }

    /**
     * Static, so it can be used without an instance. It builds a struct named "StructWithDouble"
     * whose single member, "data", is a double.
     */
    public static TypeCode generateStructWithDoubleField() {
        StructMember[] typeMembers = new StructMember[1];

        String memberName = "data";
        TypeCode tc = new TypeCode(TCKind.TK_DOUBLE);
        typeMembers[0] = new StructMember(memberName, false, (short) -1, false, tc);

        return TypeCodeFactory.get_instance().create_struct_tc("StructWithDouble", typeMembers);
    }

    /**
     * Per-instance counters. Process ids start at 1, ports start at 7400 and advance by two per
     * participant, and endpointCount is shared by writers and readers.
     */
    private int nextFakeProcessId = 1;
    private int nextFakePort = 7400;
    private int endpointCount = 0;
}
