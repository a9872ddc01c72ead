/*
 * Converts AutoRouteData monitoring samples to and from CDR bytes and estimates their encoded
 * size, with every member carried under its own ID and length header. One shared instance serves
 * all static entry points. The three size methods, serialize and deserialize_sample all walk the
 * same twelve members with IDs 0 to 11 in the same order. The nested input and output members are
 * handed to the singleton type supports of those types, passing along the same endpoint data and
 * stream. The key variants, skip and the buffer helpers all route through the full-sample methods,
 * so there is no separate key layout.
 */
package RTI.RoutingService.Monitoring;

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
 * Type plugin for AutoRouteData: writes and reads the sample through the CDR streams, one member header per member (mutable extensibility).
 */
public class AutoRouteDataTypeSupport extends TypeSupportImpl {

    /**
     * Registered type name; the constructors pass it to the base class, and get_type_name reads it
     * back through the singleton.
     */
    private static final String TYPE_NAME = "RTI::RoutingService::Monitoring::AutoRouteData";
    private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
    /**
     * Built once at class load with the key-enabled constructor, and shared by every static
     * wrapper and every nested call made from other type supports.
     */
    private static final AutoRouteDataTypeSupport _singleton = new AutoRouteDataTypeSupport();

    /**
     * The static wrappers below only forward to the singleton's instance methods, so registering
     * under another type_name still uses this one plugin object.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static AutoRouteDataTypeSupport get_instance() {
        return _singleton;
    }

    public static AutoRouteDataTypeSupport getInstance() {
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        return AutoRouteDataTypeCode.VALUE;
    }

    public Object create_data() {
        return AutoRouteData.create();
    }

    /**
     * Builds a sample directly and runs the per-instance init hook, which has no work here, so the
     * result is exactly what the AutoRouteData constructor produces.
     */
    public Object _create_data_internal() {
        AutoRouteData data = new AutoRouteData();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(AutoRouteData data) {
    }

    /**
     * Fills each of the size slots with a fresh sample, growing the length by one with
     * incrementSize before set writes slot i, then clear() sets the length back to zero so the
     * sequence starts empty.
     */
    public Object _create_data_internal_seq(int size) {
        AutoRouteDataSeq data = new AutoRouteDataSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            data.incrementSize();
            // Goes through get_instance() rather than this, so a subclass instance still fills the
            // sequence with base-built samples.
            data.set(i, get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }

    public void destroy_data(Object data) {
    }

    /**
     * A key is a whole AutoRouteData, matching serialize_key, which writes the full sample.
     */
    public Object create_key() {
        return new AutoRouteData();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return AutoRouteData.class;
    }

    /**
     * Both arguments must be AutoRouteData or the casts throw ClassCastException; the result is
     * whatever copy_from returns for the destination.
     */
    public Object copy_data(Object destination, Object source) {
        AutoRouteData typedDst = (AutoRouteData) destination;
        AutoRouteData typedSrc = (AutoRouteData) source;
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Upper bound in bytes for one sample starting at currentAlignment, counted member by member
     * in the same order serialize writes them. The result is the growth from the starting offset,
     * or the full size from zero when the encapsulation header is included.
     */
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // Encapsulation IDs up to 3 take the xcdr1 path, which has no leading length word but adds
        // a closing member header at the end.
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        // A missing endpoint data is replaced by a default one, so callers may pass null.
        if (epd == null) epd = new DefaultEndpointData();
        long origAlignment = currentAlignment;
        // The header size is found by adding two short fields at the real offset and then removing
        // that offset, so only the bytes of the header and its padding remain.
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            // After the header, counting restarts from zero, because the stream resets alignment
            // there (see resetAlignment in serialize); origAlignment is zeroed too so the header
            // is added back only once.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        if (!xcdr1) {
            // Outside xcdr1 a 4-byte length word comes before the members, the same word serialize
            // reserves with writeDHeader.
            currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        // Each member adds a header bound before its value, and the value bound is then taken at
        // the aligned offset that epd reports for the position after that header.
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        // The four string members use a bound of 256 each in this estimate.
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        // Nested structs are sized by their own type support without an encapsulation header,
        // continuing from the current offset so their padding is counted correctly.
        currentAlignment += AutoRouteInputDataTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += AutoRouteOutputDataTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // Room for the closing member header that serialize writes only on the xcdr1 path: padding
        // to a 4-byte boundary plus 4 bytes. If the running offset is 37 and the pad brings it to
        // 40, the total becomes 44.
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    /**
     * Mirrors the maximum estimate step for step, but uses minimal header sizes and a string bound
     * of 1 instead of 256, giving the smallest encoding of a sample.
     */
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
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        // Nested minimums come from the same type supports used for the maximum, again without an
        // encapsulation header.
        currentAlignment += AutoRouteInputDataTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += AutoRouteOutputDataTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    /**
     * Exact size of one given sample. It differs from the bounds only in using the real string
     * contents and the nested samples' own exact sizes, and in letting CdrHeader update epd
     * alignment as each header is placed.
     */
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
        // The sample must be an AutoRouteData; a null or other object fails here before any member
        // is measured.
        AutoRouteData typedSrc = (AutoRouteData) sample;
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.name);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.routing_service_name);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.domain_route_name);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.session_name);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        // Nested members are measured with their own type supports, so changing those types
        // changes this total without any edit here.
        currentAlignment += AutoRouteInputDataTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.input);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += AutoRouteOutputDataTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.output);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        currentAlignment += cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        if (xcdr1) {
            currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    /**
     * With no separate key layout, the key bound is the full sample bound, and the keyhash bound
     * below is that same value again.
     */
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_key_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    /**
     * Writes the encapsulation header if asked, then each of the twelve members as a member ID,
     * the value, and a back-patched member length. Members go in ID order 0 to 11, which must stay
     * in step with the size methods and deserialize_sample.
     */
    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        int dheaderPosition = -1;
        int dheaderSeqPosition = -1;
        int memberLengthPosition = 0;
        long maxLength = 0;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        // Only the first serialize call on a fresh stream picks the member ID form; nested calls
        // on the now dirty stream keep that choice. For example, a serialized max size of 70000 is
        // above 65535, so extended member IDs are used for every member of every nested struct.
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
        // The caller's inBaseClass flag is saved and cleared, so nested serialize calls see false
        // and write their own DHeader; this call decides about its own DHeader from the saved
        // value.
        inBaseClassTmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            // The returned position is restored at the end, so member alignment here is measured
            // from just after the encapsulation header.
            position = dst.resetAlignment();
        }
        if (serialize_sample) {
            boolean xcdr1 = final_encapsulation_id <= 3;
            // Outside xcdr1, a top-level struct reserves a length word now and fills it once all
            // members are written.
            if(!inBaseClassTmp && !xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }
            AutoRouteData typedSrc = (AutoRouteData) src;
            // writeMemberId returns the place of the length field, and writeMemberLength patches
            // it after the value is written, because the length is unknown until then.
            memberLengthPosition = dst.writeMemberId(xcdr1, 0, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeString(typedSrc.name, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 1, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeString(typedSrc.routing_service_name, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 2, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeString(typedSrc.domain_route_name, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 2, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 3, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeString(typedSrc.session_name, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 3, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 4, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeInt(typedSrc.enabled_route_count);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 5, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeBoolean(typedSrc.paused);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 5, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 6, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The nested struct is written into the same stream without its own encapsulation
            // header, inside member 6's header.
            AutoRouteInputDataTypeSupport.get_instance().serialize(epd, typedSrc.input, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 6, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 7, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            AutoRouteOutputDataTypeSupport.get_instance().serialize(epd, typedSrc.output, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 7, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 8, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeBoolean(typedSrc.propagate_dispose);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 8, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 9, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeBoolean(typedSrc.propagate_unregister);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 9, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 10, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeBoolean(typedSrc.publish_with_original_info);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 10, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1, 11, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeBoolean(typedSrc.publish_with_original_timestamp);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 11, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // On the xcdr1 path, a top-level call closes the member list with ID 0x3F02 and its
            // length; deserialize_sample stops reading on that ID. The saved inBaseClass value is
            // put back only on this path.
            if(xcdr1) {
                if(!inBaseClassTmp) {
                    memberLengthPosition = dst.writeMemberId(true, 0x3F02, true, false, 0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                dst.inBaseClass = inBaseClassTmp;
            }
            // Fills the reserved length word with the byte count written since it, and sets the
            // marker back to -1.
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }
        // Restores the alignment saved after the encapsulation header, so later writes on the
        // stream align as before this call.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * When no encapsulation header is written, the kind is still set on the stream so the nested
     * serialize call sees the intended encoding. The key is then written as the full sample.
     */
    public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if (serialize_key) {
            // Cleared so the full serialize treats this as a top-level struct and writes its
            // DHeader or closing member header.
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

    /**
     * Reads members in any order until the stream runs out or the closing ID 0x3F02 appears. Each
     * member is limited to its own declared length, and the reader then jumps past it, so unknown
     * members are skipped by length. Members missing from the stream keep the values set by
     * clear().
     */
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
        // An explicit must-understand list in epd wins; otherwise the type code's cached list is
        // used. It is read once here and then removed from epd, so later reads of epd by nested
        // calls find null.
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
            // The xcdr1 choice comes from the encapsulation kind already set on the stream,
            // whether by this call's header or by an outer caller.
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            AutoRouteData typedDst = (AutoRouteData) dst;
            // The target is reset first, so a reused sample keeps no values from a previous read.
            typedDst.clear();
            int dheaderPosition = 0;
            int dheaderSize = 0;
            long dheaderLength = 0;
            // A top-level non-xcdr1 struct starts with a length word; the readable end is cut to
            // that length. For example, a length of 60 read with the position then at 4 limits
            // reading to offset 64.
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
                // Limits reads to this member's bytes. For example, a member at position 20 with
                // length 8 cannot read past 28, and the restore at the end of the loop resumes at
                // 28 even if the case read less or nothing.
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                switch(memberInfo.memberId){
                case 0:
                {
                    typedDst.name = src.readString(255);
                    break;
                }
                case 1:
                {
                    typedDst.routing_service_name = src.readString(255);
                    break;
                }
                case 2:
                {
                    typedDst.domain_route_name = src.readString(255);
                    break;
                }
                case 3:
                {
                    typedDst.session_name = src.readString(255);
                    break;
                }
                case 4:
                {
                    typedDst.enabled_route_count = src.readInt();
                    break;
                }
                case 5:
                {
                    typedDst.paused = src.readBoolean();
                    break;
                }
                case 6:
                {
                    // The nested struct reads into the existing input object and the returned
                    // object is stored back, without a fresh encapsulation header.
                    typedDst.input = (AutoRouteInputData) AutoRouteInputDataTypeSupport.get_instance().deserialize_sample(epd, typedDst.input, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 7:
                {
                    typedDst.output = (AutoRouteOutputData) AutoRouteOutputDataTypeSupport.get_instance().deserialize_sample(epd, typedDst.output, src, false, true, endpoint_plugin_qos);
                    break;
                }
                case 8:
                {
                    typedDst.propagate_dispose = src.readBoolean();
                    break;
                }
                case 9:
                {
                    typedDst.propagate_unregister = src.readBoolean();
                    break;
                }
                case 10:
                {
                    typedDst.publish_with_original_info = src.readBoolean();
                    break;
                }
                case 11:
                {
                    typedDst.publish_with_original_timestamp = src.readBoolean();
                    break;
                }
                // 0x3F02 ends the loop; it falls through into the 0x3F03 case, which only breaks,
                // so 0x3F03 is passed over like any consumed member.
                case 0x3F02:
                    end = true;
                case 0x3F03:
                    break;
                default:
                {
                    // An unknown member without the must-understand flag is skipped silently. With
                    // the flag, it is accepted only if its ID is in the must-understand list;
                    // Arrays.binarySearch needs that list sorted ascending.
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
                // Puts the outer readable end back and moves to just after this member, using its
                // declared length rather than what the case consumed.
                buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
            }
            } catch (IllegalCdrStateException e) {
                // A CDR state error with fewer than 4 bytes left ends reading quietly, so a short
                // tail such as 2 bytes of padding leaves the sample as filled so far. With 4 or
                // more bytes left it becomes an error that reports the remaining byte count.
                if (src.available() >= 4) {
                throw new RETCODE_ERROR("Error deserializing sample! Remainder: "
                    + src.available() + "\nException caused by: " + e.getMessage());}
            } catch (Exception e) {
                throw new RETCODE_ERROR(e.getMessage());
            }
            // Restores the buffer end saved before the DHeader cut and moves to the end of the
            // DHeader span, which also skips any trailing members not read.
            if (!xcdr1 && !inBaseClassTmp) {
                buffer.restore(dheaderSize, (int)(dheaderPosition + dheaderLength));
            }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    /**
     * The key is the whole sample, so key reading is full deserialization with an optional
     * encapsulation header around it.
     */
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

    /**
     * Same path as deserialize_key_sample: the key is taken as the full sample decoded from the
     * stream.
     */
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

    /**
     * Advances the stream past one sample by decoding it into a throwaway new sample, so skipping
     * costs as much as reading.
     */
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

    /**
     * Typed overloads forward to the generic base-class buffer conversions, which use this
     * plugin's serialize and deserialize methods.
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, AutoRouteData src) {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, AutoRouteData src, short representation) {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    public void deserialize_from_cdr_buffer(AutoRouteData dst, byte[] buffer, long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
        return null;
    }

    protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
        // Readers get the typed AutoRouteDataDataReader bound to this plugin.
        return new AutoRouteDataDataReader(native_reader, listener, mask, this);
    }

    /**
     * Used by the singleton; key support is enabled, which makes the key methods above active.
     */
    protected AutoRouteDataTypeSupport() {
        super(TYPE_NAME, true, AutoRouteDataTypeCode.VALUE, AutoRouteData.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

    /**
     * Lets a subclass choose whether key support is enabled, with the same type name, type code,
     * class and version otherwise.
     */
    protected AutoRouteDataTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, AutoRouteDataTypeCode.VALUE, AutoRouteData.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

}
