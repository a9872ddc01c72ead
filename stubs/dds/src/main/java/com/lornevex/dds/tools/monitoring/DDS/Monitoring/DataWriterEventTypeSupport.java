// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataWriterEvent, written in the style of the generated types.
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
 * Type plugin for DataWriterEvent: writes and reads the sample through the CDR streams, one member header per member (mutable extensibility).
 */
public class DataWriterEventTypeSupport extends TypeSupportImpl {

    private static final String TYPE_NAME = "DDS::Monitoring::DataWriterEvent";
    private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
    private static final DataWriterEventTypeSupport _singleton = new DataWriterEventTypeSupport();

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static DataWriterEventTypeSupport get_instance() {
        return _singleton;
    }

    public static DataWriterEventTypeSupport getInstance() {
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        return DataWriterEventTypeCode.VALUE;
    }

    public Object create_data() {
        return DataWriterEvent.create();
    }

    public Object _create_data_internal() {
        DataWriterEvent data = new DataWriterEvent();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(DataWriterEvent data) {
    }

    public Object _create_data_internal_seq(int size) {
        DataWriterEventSeq data = new DataWriterEventSeq(size);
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
        return new DataWriterEvent();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return DataWriterEvent.class;
    }

    public Object copy_data(Object destination, Object source) {
        DataWriterEvent typedDst = (DataWriterEvent) destination;
        DataWriterEvent typedSrc = (DataWriterEvent) source;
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
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DurabilityQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DeadlineQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LatencyBudgetQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LivelinessQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += ReliabilityQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += OwnershipQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DestinationOrderQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += UserDataQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DataRepresentationQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DataTagQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += PropertyQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += ServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LocatorInfoListTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += EndpointTrustInfoTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DurabilityServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += LifespanQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += OwnershipStrengthQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += MultiChannelQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += EntityNameQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += DataWriterProtocolQosPolicyTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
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
        DataWriterEvent typedSrc = (DataWriterEvent) sample;
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.dds_guid == null ? 0 : GUID_tTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.dds_guid));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.topic_name == null ? 0 : cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.topic_name));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.registered_type_name == null ? 0 : cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.registered_type_name));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_durability == null ? 0 : DurabilityQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_durability));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_deadline == null ? 0 : DeadlineQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_deadline));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_latency_budget == null ? 0 : LatencyBudgetQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_latency_budget));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_liveliness == null ? 0 : LivelinessQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_liveliness));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_reliability == null ? 0 : ReliabilityQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_reliability));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_ownership == null ? 0 : OwnershipQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_ownership));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_destination_order == null ? 0 : DestinationOrderQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_destination_order));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_user_data == null ? 0 : UserDataQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_user_data));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_representation == null ? 0 : DataRepresentationQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_representation));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_data_tags == null ? 0 : DataTagQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_data_tags));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_property == null ? 0 : PropertyQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_property));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_service == null ? 0 : ServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_service));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.unicast_locators == null ? 0 : LocatorInfoListTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.unicast_locators));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.trust_info == null ? 0 : EndpointTrustInfoTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.trust_info));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.max_sample_serialized_size == null ? 0 : cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_durability_service == null ? 0 : DurabilityServiceQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_durability_service));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_lifespan == null ? 0 : LifespanQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_lifespan));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_ownership_strength == null ? 0 : OwnershipStrengthQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_ownership_strength));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_multi_channel == null ? 0 : MultiChannelQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_multi_channel));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_publication_name == null ? 0 : EntityNameQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_publication_name));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += (typedSrc.qos_protocol == null ? 0 : DataWriterProtocolQosPolicyTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.qos_protocol));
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
            DataWriterEvent typedSrc = (DataWriterEvent) src;
            if (typedSrc.dds_guid != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 0, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                GUID_tTypeSupport.get_instance().serialize(epd, typedSrc.dds_guid, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.topic_name != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 1, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeString(typedSrc.topic_name, 255);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.registered_type_name != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 2, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeString(typedSrc.registered_type_name, 255);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 2, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_durability != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 3, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DurabilityQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_durability, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 3, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_deadline != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 4, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DeadlineQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_deadline, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_latency_budget != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 5, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LatencyBudgetQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_latency_budget, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 5, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_liveliness != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 6, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LivelinessQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_liveliness, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 6, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_reliability != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 7, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                ReliabilityQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_reliability, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 7, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_ownership != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 8, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                OwnershipQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_ownership, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 8, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_destination_order != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 9, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DestinationOrderQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_destination_order, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 9, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_user_data != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 10, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                UserDataQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_user_data, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 10, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_representation != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 11, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DataRepresentationQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_representation, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 11, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_data_tags != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 12, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DataTagQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_data_tags, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 12, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_property != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 13, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                PropertyQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_property, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 13, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_service != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 14, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                ServiceQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_service, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 14, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.unicast_locators != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 15, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LocatorInfoListTypeSupport.get_instance().serialize(epd, typedSrc.unicast_locators, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 15, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.trust_info != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 16, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                EndpointTrustInfoTypeSupport.get_instance().serialize(epd, typedSrc.trust_info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 16, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.max_sample_serialized_size != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 17, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                dst.writeInt(typedSrc.max_sample_serialized_size);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 17, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_durability_service != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 18, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DurabilityServiceQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_durability_service, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 18, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_lifespan != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 19, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                LifespanQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_lifespan, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 19, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_ownership_strength != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 20, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                OwnershipStrengthQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_ownership_strength, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 20, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_multi_channel != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 21, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                MultiChannelQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_multi_channel, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 21, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_publication_name != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 22, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                EntityNameQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_publication_name, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 22, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            if (typedSrc.qos_protocol != null) {
                memberLengthPosition = dst.writeMemberId(xcdr1, 23, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                DataWriterProtocolQosPolicyTypeSupport.get_instance().serialize(epd, typedSrc.qos_protocol, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeMemberLength(xcdr1, memberLengthPosition, 23, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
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
            DataWriterEvent typedDst = (DataWriterEvent) dst;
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
                    typedDst.topic_name = src.readString(255);
                    break;
                }
                case 2:
                {
                    typedDst.registered_type_name = src.readString(255);
                    break;
                }
                case 3:
                {
                    if (typedDst.qos_durability == null) {
                        typedDst.qos_durability = (DurabilityQosPolicy) DurabilityQosPolicy.create();
                    }
                    typedDst.qos_durability = (DurabilityQosPolicy) DurabilityQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_durability, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 4:
                {
                    if (typedDst.qos_deadline == null) {
                        typedDst.qos_deadline = (DeadlineQosPolicy) DeadlineQosPolicy.create();
                    }
                    typedDst.qos_deadline = (DeadlineQosPolicy) DeadlineQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_deadline, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 5:
                {
                    if (typedDst.qos_latency_budget == null) {
                        typedDst.qos_latency_budget = (LatencyBudgetQosPolicy) LatencyBudgetQosPolicy.create();
                    }
                    typedDst.qos_latency_budget = (LatencyBudgetQosPolicy) LatencyBudgetQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_latency_budget, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 6:
                {
                    if (typedDst.qos_liveliness == null) {
                        typedDst.qos_liveliness = (LivelinessQosPolicy) LivelinessQosPolicy.create();
                    }
                    typedDst.qos_liveliness = (LivelinessQosPolicy) LivelinessQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_liveliness, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 7:
                {
                    if (typedDst.qos_reliability == null) {
                        typedDst.qos_reliability = (ReliabilityQosPolicy) ReliabilityQosPolicy.create();
                    }
                    typedDst.qos_reliability = (ReliabilityQosPolicy) ReliabilityQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_reliability, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 8:
                {
                    if (typedDst.qos_ownership == null) {
                        typedDst.qos_ownership = (OwnershipQosPolicy) OwnershipQosPolicy.create();
                    }
                    typedDst.qos_ownership = (OwnershipQosPolicy) OwnershipQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_ownership, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 9:
                {
                    if (typedDst.qos_destination_order == null) {
                        typedDst.qos_destination_order = (DestinationOrderQosPolicy) DestinationOrderQosPolicy.create();
                    }
                    typedDst.qos_destination_order = (DestinationOrderQosPolicy) DestinationOrderQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_destination_order, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 10:
                {
                    if (typedDst.qos_user_data == null) {
                        typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicy.create();
                    }
                    typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_user_data, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 11:
                {
                    if (typedDst.qos_representation == null) {
                        typedDst.qos_representation = (DataRepresentationQosPolicy) DataRepresentationQosPolicy.create();
                    }
                    typedDst.qos_representation = (DataRepresentationQosPolicy) DataRepresentationQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_representation, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 12:
                {
                    if (typedDst.qos_data_tags == null) {
                        typedDst.qos_data_tags = (DataTagQosPolicy) DataTagQosPolicy.create();
                    }
                    typedDst.qos_data_tags = (DataTagQosPolicy) DataTagQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_data_tags, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 13:
                {
                    if (typedDst.qos_property == null) {
                        typedDst.qos_property = (PropertyQosPolicy) PropertyQosPolicy.create();
                    }
                    typedDst.qos_property = (PropertyQosPolicy) PropertyQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_property, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 14:
                {
                    if (typedDst.qos_service == null) {
                        typedDst.qos_service = (ServiceQosPolicy) ServiceQosPolicy.create();
                    }
                    typedDst.qos_service = (ServiceQosPolicy) ServiceQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_service, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 15:
                {
                    if (typedDst.unicast_locators == null) {
                        typedDst.unicast_locators = (LocatorInfoList) LocatorInfoList.create();
                    }
                    typedDst.unicast_locators = (LocatorInfoList) LocatorInfoListTypeSupport.get_instance().deserialize_sample(epd, typedDst.unicast_locators, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 16:
                {
                    if (typedDst.trust_info == null) {
                        typedDst.trust_info = (EndpointTrustInfo) EndpointTrustInfo.create();
                    }
                    typedDst.trust_info = (EndpointTrustInfo) EndpointTrustInfoTypeSupport.get_instance().deserialize_sample(epd, typedDst.trust_info, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 17:
                {
                    typedDst.max_sample_serialized_size = src.readInt();
                    break;
                }
                case 18:
                {
                    if (typedDst.qos_durability_service == null) {
                        typedDst.qos_durability_service = (DurabilityServiceQosPolicy) DurabilityServiceQosPolicy.create();
                    }
                    typedDst.qos_durability_service = (DurabilityServiceQosPolicy) DurabilityServiceQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_durability_service, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 19:
                {
                    if (typedDst.qos_lifespan == null) {
                        typedDst.qos_lifespan = (LifespanQosPolicy) LifespanQosPolicy.create();
                    }
                    typedDst.qos_lifespan = (LifespanQosPolicy) LifespanQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_lifespan, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 20:
                {
                    if (typedDst.qos_ownership_strength == null) {
                        typedDst.qos_ownership_strength = (OwnershipStrengthQosPolicy) OwnershipStrengthQosPolicy.create();
                    }
                    typedDst.qos_ownership_strength = (OwnershipStrengthQosPolicy) OwnershipStrengthQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_ownership_strength, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 21:
                {
                    if (typedDst.qos_multi_channel == null) {
                        typedDst.qos_multi_channel = (MultiChannelQosPolicy) MultiChannelQosPolicy.create();
                    }
                    typedDst.qos_multi_channel = (MultiChannelQosPolicy) MultiChannelQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_multi_channel, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 22:
                {
                    if (typedDst.qos_publication_name == null) {
                        typedDst.qos_publication_name = (EntityNameQosPolicy) EntityNameQosPolicy.create();
                    }
                    typedDst.qos_publication_name = (EntityNameQosPolicy) EntityNameQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_publication_name, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 23:
                {
                    if (typedDst.qos_protocol == null) {
                        typedDst.qos_protocol = (DataWriterProtocolQosPolicy) DataWriterProtocolQosPolicy.create();
                    }
                    typedDst.qos_protocol = (DataWriterProtocolQosPolicy) DataWriterProtocolQosPolicyTypeSupport.get_instance().deserialize_sample(epd, typedDst.qos_protocol, src, false, true, endpoint_plugin_qos);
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

    public long serialize_to_cdr_buffer(byte[] buffer, long length, DataWriterEvent src) {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, DataWriterEvent src, short representation) {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    public void deserialize_from_cdr_buffer(DataWriterEvent dst, byte[] buffer, long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
     * This stub always returns null and ignores all three arguments. The middleware's generated
     * type support builds a typed DataWriter here around the native writer, listener and mask, so
     * any caller that gets its writer through this method receives null and has no writer to use.
     */
    protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
        return null;
    }

    /**
     * As with create_datawriter, this stub always returns null and ignores its arguments. The
     * middleware's generated type support returns a typed DataReader built from the native reader,
     * listener and mask.
     */
    protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
        return null;
    }

    protected DataWriterEventTypeSupport() {
        super(TYPE_NAME, false, DataWriterEventTypeCode.VALUE, DataWriterEvent.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

    protected DataWriterEventTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, DataWriterEventTypeCode.VALUE, DataWriterEvent.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

}
