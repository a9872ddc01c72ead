// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrHeader;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrMemberInfo;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

import java.util.Arrays;

/**
 * Type plugin for ParticipantEvent: writes and reads the sample through the CDR streams, one member header per member (mutable extensibility).
 */
public class ParticipantEventTypeSupport extends TypeSupportImpl {

    private static final String TYPE_NAME = "DDS::Monitoring::ParticipantEvent";
    private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
    private static final ParticipantEventTypeSupport _singleton = new ParticipantEventTypeSupport();

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static ParticipantEventTypeSupport get_instance() {
        return _singleton;
    }

    public static ParticipantEventTypeSupport getInstance() {
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        return ParticipantEventTypeCode.VALUE;
    }

    public Object create_data() {
        return ParticipantEvent.create();
    }

    public Object _create_data_internal() {
        ParticipantEvent data = new ParticipantEvent();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(ParticipantEvent data) {
    }

    public Object _create_data_internal_seq(int size) {
        ParticipantEventSeq data = new ParticipantEventSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }

    public void destroy_data(Object data) {
    }

    public Object create_key() {
        return new ParticipantEvent();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return ParticipantEvent.class;
    }

    public Object copy_data(Object destination, Object source) {
        ParticipantEvent typedDst = (ParticipantEvent) destination;
        ParticipantEvent typedSrc = (ParticipantEvent) source;
        return typedDst.copy_from(typedSrc);
    }

    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        if (!xcdr1) {
            currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += GUID_tTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += ProductVersion_tTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += RtpsProtocolInfoTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += EntityNameQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += PartitionQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += PropertyQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += ServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += UserDataQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DiscoveryConfigQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LocatorInfoListTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LocatorInfoListTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LocatorInfoListTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += TransportInfoListTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += ParticipantTrustInfoTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        if (!xcdr1) {
            currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += 0;
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment, Object sample) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        if (!xcdr1) {
            currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        ParticipantEvent typedSrc = (ParticipantEvent) sample;
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.dds_guid == null ? 0 : GUID_tTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.dds_guid));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.domain_id == null ? 0 : cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.product_version == null ? 0 : ProductVersion_tTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.product_version));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.rtps_protocol_info == null ? 0 : RtpsProtocolInfoTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.rtps_protocol_info));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_participant_name == null ? 0 : EntityNameQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_participant_name));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_partition == null ? 0 : PartitionQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_partition));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_property == null ? 0 : PropertyQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_property));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_service == null ? 0 : ServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_service));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_user_data == null ? 0 : UserDataQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_user_data));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_discovery_config == null ? 0 : DiscoveryConfigQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_discovery_config));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.default_unicast_locators == null ? 0 : LocatorInfoListTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.default_unicast_locators));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.metatraffic_unicast_locators == null ? 0 : LocatorInfoListTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.metatraffic_unicast_locators));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.metatraffic_multicast_locators == null ? 0 : LocatorInfoListTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.metatraffic_multicast_locators));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.transport_info == null ? 0 : TransportInfoListTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.transport_info));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.trust_info == null ? 0 : ParticipantTrustInfoTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.trust_info));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.dds_builtin_endpoints == null ? 0 : cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.vendor_builtin_endpoints == null ? 0 : cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)));
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_key_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        int dheaderPosition = -1;
        int dheaderSeqPosition = -1;
        int memberLengthPosition = 0;
        long maxLength = 0;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        if(!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if(maxLength > 65535) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
        boolean inBaseClassTmp = false;
        inBaseClassTmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        if (serialize_sample) {
            boolean xcdr1 = final_encapsulation_id <= 3;
            if(!inBaseClassTmp && !xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }
            ParticipantEvent typedSrc = (ParticipantEvent) src;
            if (typedSrc.dds_guid != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 0, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                GUID_tTypeSupport.get_instance().serialize(epd, typedSrc.dds_guid, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.domain_id != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 1, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeInt(typedSrc.domain_id);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.product_version != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 2, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                ProductVersion_tTypeSupport.get_instance().serialize(epd, typedSrc.product_version, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 2, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.rtps_protocol_info != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 3, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RtpsProtocolInfoTypeSupport.get_instance().serialize(epd, typedSrc.rtps_protocol_info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 3, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_participant_name != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 4, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                EntityNameQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_participant_name, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_partition != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 5, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                PartitionQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_partition, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 5, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_property != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 6, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                PropertyQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_property, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 6, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_service != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 7, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                ServiceQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_service, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 7, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_user_data != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 8, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                UserDataQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_user_data, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 8, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_discovery_config != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 9, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DiscoveryConfigQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_discovery_config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 9, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.default_unicast_locators != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 10, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LocatorInfoListTypeSupport.get_instance().serialize(epd, typedSrc.default_unicast_locators, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 10, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.metatraffic_unicast_locators != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 11, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LocatorInfoListTypeSupport.get_instance().serialize(epd, typedSrc.metatraffic_unicast_locators, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 11, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.metatraffic_multicast_locators != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 12, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LocatorInfoListTypeSupport.get_instance().serialize(epd, typedSrc.metatraffic_multicast_locators, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 12, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.transport_info != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 13, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                TransportInfoListTypeSupport.get_instance().serialize(epd, typedSrc.transport_info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 13, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.trust_info != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 14, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                ParticipantTrustInfoTypeSupport.get_instance().serialize(epd, typedSrc.trust_info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 14, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.dds_builtin_endpoints != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 15, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeInt(typedSrc.dds_builtin_endpoints);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 15, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.vendor_builtin_endpoints != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 16, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeInt(typedSrc.vendor_builtin_endpoints);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 16, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if(xcdr1) {
                if(!inBaseClassTmp) {
                    memberLengthPosition = dst.writeMemberId(true, 0x3F02, true, false, 0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                dst.inBaseClass = inBaseClassTmp;
            }
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if (serialize_key) {
            dst.inBaseClass = false;
            serialize(endpoint_data, src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        }
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public void serialize_key_for_keyhash(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        serialize_key(endpoint_data, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
    }

    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        int mustUnderstandMemberIds[] = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        boolean inBaseClassTmp = false;
        inBaseClassTmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            ParticipantEvent typedDst = (ParticipantEvent) dst;
            typedDst.clear();
            int dheaderPosition = 0;
            int dheaderSize = 0;
            long dheaderLength = 0;
            if (!xcdr1 && !inBaseClassTmp) {
                dheaderLength = src.readInt();
                dheaderPosition = buffer.currentPosition();
                dheaderSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
            }
            try {
            while(!end && src.available() > 0) {
                memberInfo = src.readMemberInfo(xcdr1);
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                switch(memberInfo.memberId){
                case 0:
                {
                    if (typedDst.dds_guid == null) {
                        typedDst.dds_guid = (GUID_t) GUID_t.create();
                    }
                    typedDst.dds_guid = (GUID_t) GUID_tTypeSupport.get_instance().deserialize_sample(epd, typedDst.dds_guid, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 1:
                {
                    typedDst.domain_id = src.readInt();
                    break;
                }
                case 2:
                {
                    if (typedDst.product_version == null) {
                        typedDst.product_version = (ProductVersion_t) ProductVersion_t.create();
                    }
                    typedDst.product_version = (ProductVersion_t) ProductVersion_tTypeSupport.get_instance().deserialize_sample(epd, typedDst.product_version, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 3:
                {
                    if (typedDst.rtps_protocol_info == null) {
                        typedDst.rtps_protocol_info = (RtpsProtocolInfo) RtpsProtocolInfo.create();
                    }
                    typedDst.rtps_protocol_info = (RtpsProtocolInfo) RtpsProtocolInfoTypeSupport.get_instance().deserialize_sample(epd, typedDst.rtps_protocol_info, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 4:
                {
                    if (typedDst.qos_participant_name == null) {
                        typedDst.qos_participant_name = (EntityNameQosPolicy) EntityNameQosPolicy.create();
                    }
                    typedDst.qos_participant_name = (EntityNameQosPolicy) EntityNameQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_participant_name, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 5:
                {
                    if (typedDst.qos_partition == null) {
                        typedDst.qos_partition = (PartitionQosPolicy) PartitionQosPolicy.create();
                    }
                    typedDst.qos_partition = (PartitionQosPolicy) PartitionQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_partition, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 6:
                {
                    if (typedDst.qos_property == null) {
                        typedDst.qos_property = (PropertyQosPolicy) PropertyQosPolicy.create();
                    }
                    typedDst.qos_property = (PropertyQosPolicy) PropertyQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_property, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 7:
                {
                    if (typedDst.qos_service == null) {
                        typedDst.qos_service = (ServiceQosPolicy) ServiceQosPolicy.create();
                    }
                    typedDst.qos_service = (ServiceQosPolicy) ServiceQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_service, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 8:
                {
                    if (typedDst.qos_user_data == null) {
                        typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicy.create();
                    }
                    typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_user_data, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 9:
                {
                    if (typedDst.qos_discovery_config == null) {
                        typedDst.qos_discovery_config = (DiscoveryConfigQosPolicy) DiscoveryConfigQosPolicy.create();
                    }
                    typedDst.qos_discovery_config = (DiscoveryConfigQosPolicy) DiscoveryConfigQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_discovery_config, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 10:
                {
                    if (typedDst.default_unicast_locators == null) {
                        typedDst.default_unicast_locators = (LocatorInfoList) LocatorInfoList.create();
                    }
                    typedDst.default_unicast_locators = (LocatorInfoList) LocatorInfoListTypeSupport.get_instance().deserialize_sample(epd, typedDst.default_unicast_locators, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 11:
                {
                    if (typedDst.metatraffic_unicast_locators == null) {
                        typedDst.metatraffic_unicast_locators = (LocatorInfoList) LocatorInfoList.create();
                    }
                    typedDst.metatraffic_unicast_locators = (LocatorInfoList) LocatorInfoListTypeSupport.get_instance().deserialize_sample(epd, typedDst.metatraffic_unicast_locators, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 12:
                {
                    if (typedDst.metatraffic_multicast_locators == null) {
                        typedDst.metatraffic_multicast_locators = (LocatorInfoList) LocatorInfoList.create();
                    }
                    typedDst.metatraffic_multicast_locators = (LocatorInfoList) LocatorInfoListTypeSupport.get_instance().deserialize_sample(epd, typedDst.metatraffic_multicast_locators, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 13:
                {
                    if (typedDst.transport_info == null) {
                        typedDst.transport_info = (TransportInfoList) TransportInfoList.create();
                    }
                    typedDst.transport_info = (TransportInfoList) TransportInfoListTypeSupport.get_instance().deserialize_sample(epd, typedDst.transport_info, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 14:
                {
                    if (typedDst.trust_info == null) {
                        typedDst.trust_info = (ParticipantTrustInfo) ParticipantTrustInfo.create();
                    }
                    typedDst.trust_info = (ParticipantTrustInfo) ParticipantTrustInfoTypeSupport.get_instance().deserialize_sample(epd, typedDst.trust_info, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 15:
                {
                    typedDst.dds_builtin_endpoints = src.readInt();
                    break;
                }
                case 16:
                {
                    typedDst.vendor_builtin_endpoints = src.readInt();
                    break;
                }
                case 0x3F02:
                    end = true;
                case 0x3F03:
                    break;
                default:
                {
                    if(memberInfo.flagMustUnderstand){
                        boolean memberMatched = mustUnderstandMemberIds == null ? false:
                            Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                        if (!memberMatched){
                          throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                        }
                    }
                    break;
                }
                }
                buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
            }
            } catch (IllegalCdrStateException e) {
                if (src.available() >= 4) {
                throw new RETCODE_ERROR("Error deserializing sample! Remainder: "
                    + src.available() + "\nException caused by: " + e.getMessage());}
            } catch (Exception e) {
                throw new RETCODE_ERROR(e.getMessage());
            }
            if (!xcdr1 && !inBaseClassTmp) {
                buffer.restore(dheaderSize, (int)(dheaderPosition + dheaderLength));
            }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    public Object deserialize_key_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            deserialize_sample(endpoint_data, dst, src, false, true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    public Object serialized_sample_to_key(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            deserialize_sample(endpoint_data, dst, src, false, true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    public void skip(Object endpoint_data, CdrInputStream src, boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos) {
        int position = 0;
        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            deserialize_sample(endpoint_data, create_data(), src, false, true, endpoint_plugin_qos);
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, ParticipantEvent src) {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, ParticipantEvent src, short representation) {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    public void deserialize_from_cdr_buffer(ParticipantEvent dst, byte[] buffer, long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
     * This stub always returns null, so no typed writer is ever made for the native one; the
     * middleware's generated type support instead wraps the native writer in a typed DataWriter
     * for this type, passing the listener and mask on.
     */
    protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
        return null;
    }

    /**
     * Likewise this stub returns null in place of the typed DataReader that the middleware's
     * generated type support builds around the native reader with the given listener and mask.
     */
    protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
        return null;
    }

    protected ParticipantEventTypeSupport() {
        super(TYPE_NAME, false, ParticipantEventTypeCode.VALUE, ParticipantEvent.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

    protected ParticipantEventTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, ParticipantEventTypeCode.VALUE, ParticipantEvent.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

}
