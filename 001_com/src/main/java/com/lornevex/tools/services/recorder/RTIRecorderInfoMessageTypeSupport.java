/*
 * Provides one shared type plugin for RTIRecorderInfoMessage samples. It creates and copies
 * samples, computes minimum, maximum and actual encoded sizes, and writes, reads and skips samples
 * as a mutable CDR structure whose members carry ids 0 to 5. Every sizing, serialize, deserialize
 * and skip method walks the members in one fixed order: version, state, local_timestamp,
 * config_file, database_file, db_info. The three nested structures are handed to their own type
 * supports' singletons, with the same endpoint data object passed down so that alignment and
 * must-understand state carry through. Encapsulation ids of 3 or below take the XCDR1
 * parameter-list path, which ends with a sentinel; higher ids take the XCDR2 path, which starts
 * with a length DHEADER.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrHeader;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrMemberInfo;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.ndds.config.Compliance;

import java.util.Arrays;

/**
 * The static entry points all forward to the single instance held in _singleton, so type name
 * lookup, registration and unregistration act on one shared object. Member order and member ids
 * must match across the sizing, serialize, deserialize and skip methods. Adding or reordering a
 * member means editing each of them the same way.
 */
public class RTIRecorderInfoMessageTypeSupport extends TypeSupportImpl {

    public static String get_type_name() {
        // The name comes from the singleton's base-class state, which was set from TYPE_NAME when
        // the singleton was constructed.
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant,
                                    String type_name) {
        // Registration goes through the shared instance, so the plugin registered with the
        // participant is always _singleton rather than a new object.
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant,
                                       String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static RTIRecorderInfoMessageTypeSupport get_instance() {
        return _singleton;
    }
    
    /**
     * Alias of get_instance; both return the same static instance.
     */
    public static RTIRecorderInfoMessageTypeSupport getInstance() {
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        // Returns the same type code constant that both constructors hand to the superclass.
        return RTIRecorderInfoMessageTypeCode.VALUE;
    }
    
    public Object create_data() {
        // Delegates to the message's own factory method. _create_data_internal below is the path
        // that builds the nested members through their type supports.
        return RTIRecorderInfoMessage.create();
    }

    public Object _create_data_internal() {
        // Builds a bare sample and then replaces its nested structure members. The result
        // therefore has state, local_timestamp and db_info built the same way this method builds
        // whole samples.
        RTIRecorderInfoMessage data = new RTIRecorderInfoMessage();
        this._initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(RTIRecorderInfoMessage data) {
        // Each nested member comes from its own type support's _create_data_internal, so nested
        // structures are initialised recursively. The string members are not touched here.
        data.state = (RTIRecorderState) RTIRecorderStateTypeSupport.get_instance()._create_data_internal();
        data.local_timestamp = (RTITimeStamp) RTITimeStampTypeSupport.get_instance()._create_data_internal();
        data.db_info = (RTIRecorderDatabaseInfo) RTIRecorderDatabaseInfoTypeSupport.get_instance()._create_data_internal();
    }

    
    public Object _create_data_internal_seq(int size) {
        // The requested size is used both as the sequence capacity and as the object-reuse setting
        // that is applied before the loop fills the elements.
        RTIRecorderInfoMessageSeq data = new RTIRecorderInfoMessageSeq(size);
        data.setObjectReuseMemoryManagement(size);
        // The length grows by one before each set call, so index i always lies inside the current
        // length. For size 3, the length goes 1, 2, 3 and elements 0, 1 and 2 are filled with new
        // samples.
        for (int i = 0; i < size; ++i) {
            data.incrementSize();
            data.set(i, this.get_instance()._create_data_internal());
        }

        // After filling, the length is set back to zero, so callers get an empty sequence whose
        // slots were populated by the loop above.
        data.clear();
        return data;
    }
    
    /**
     * Samples here are plain Java objects, so nothing is released explicitly; they are reclaimed
     * once nothing refers to them.
     */
    public void destroy_data(Object data) {
        // Nothing to do
    }    

    public Object create_key() {
        // Uses the bare constructor only, so nested members are not set up through the nested type
        // supports as they are in _create_data_internal.
        return new RTIRecorderInfoMessage();
    }
    
    public void destroy_key(Object key) {
        // Nothing to do
    }    

    public Class<?> get_type() {
        return RTIRecorderInfoMessage.class;
    }

    public Object copy_data(Object destination,
                            Object source) {

        // Both arguments must be RTIRecorderInfoMessage instances, or these casts throw
        // ClassCastException.
        RTIRecorderInfoMessage typedDst = (RTIRecorderInfoMessage) destination;
        RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) source;

        // The value returned to the caller is whatever copy_from returns on the destination.
        return typedDst.copy_from(typedSrc);
        
    }

    /**
     * Sums an upper bound on the encoded size by starting at currentAlignment and adding each
     * member header and member body in wire order. The result is the distance from the starting
     * alignment, not an absolute offset. The nested members contribute through their own type
     * supports' max-size methods, called with the running alignment so that their padding is
     * counted from the correct position.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data, boolean include_encapsulation,
        short final_encapsulation_id, long currentAlignment)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // Encapsulation ids up to 3 select the XCDR1 parameter-list rules. Any higher id selects
        // XCDR2 with a DHEADER. The same test appears in every method below and must stay
        // identical.
        boolean xcdr1 = encapsulation_id <= 3;

        long encapsulation_size = 0, saved_align1;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        // With no endpoint data, a fresh DefaultEndpointData is used. Its alignment bookkeeping
        // then starts from defaults, and nothing done to it is seen by the caller.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // saved_align1 is the starting point that the final subtraction measures from. If it were
        // not updated when the header is included, the header bytes would be counted twice.
        saved_align1 = currentAlignment;

        if(include_encapsulation) {
            // An invalid kind is reported only when an encapsulation header is being sized.
            // Without the header, the id is used only to pick primitive sizes and the XCDR1/XCDR2
            // path.
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            // The encapsulation header is sized as two shorts laid out from the current alignment.
            // Subtracting the start leaves just the header's bytes, padding included. For example,
            // if the start is 6 and each short needs 2 bytes, this gives 6 + 2 + 2 - 6 = 4.
            encapsulation_size = currentAlignment;
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            // The body is measured from offset 0 after the header, so alignment restarts. The
            // header bytes are added back just before returning, and the result then equals body
            // plus header.
            currentAlignment = 0;
            saved_align1 = 0;
            if (xcdr1) {
                // reset epd's alignment to 0
                epd.setBaseAlignment(currentAlignment);
            }
        }


        // Alignment for DHEADER if NOT XCDR1
        if (!xcdr1) {
            // In XCDR2 a 4-byte length word precedes the members. It is sized like an int at the
            // current alignment, so any padding before it is included.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // For XCDR1, setBaseAlignment has just moved the reference point to after the member
        // header, and epd.getAlignment measures the string from there. The bound 65 pairs with the
        // 64 passed to writeString for version in serialize.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 65);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // Nested structures are sized without their own encapsulation header (false), starting at
        // the running alignment. Their internal padding therefore depends on where this member
        // falls.
        currentAlignment += RTIRecorderStateTypeSupport.get_instance()
            .get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        currentAlignment += RTITimeStampTypeSupport.get_instance()
            .get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // The bound 256 pairs with writeString(config_file, 255) in serialize. A change to either
        // bound must be mirrored in the other and in the keyhash sizing.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // Same bound as config_file, pairing with writeString(database_file, 255).
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // db_info is the last member, so the running alignment after it is where the XCDR1
        // sentinel starts.
        currentAlignment += RTIRecorderDatabaseInfoTypeSupport.get_instance()
            .get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);

        // PID_SENTINEL for XCDR1
        if (xcdr1) {
            // XCDR1 adds padding to a 4-byte boundary and then 12 bytes for the closing sentinel.
            // For example, at alignment 10 with 2 bytes of padding, 14 bytes are added.
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 12;
        }

        if(include_encapsulation) {
            // Adds back the encapsulation header that was measured separately before alignment was
            // reset to 0.
            currentAlignment += encapsulation_size;
        }

        // Returns the span from the saved start. For example, a start of 0 with a header that adds
        // 4 and a body that ends at 300 yields 304.
        return currentAlignment - saved_align1;
    }

    /**
     * Mirrors the max-size walk but takes the smallest possible value at each step. It uses the
     * minimum header sizes, strings sized with bound 1, and the nested types' minimum sizes. It
     * also counts only 4 bytes after the XCDR1 sentinel padding, instead of 12.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data, boolean include_encapsulation,
        short final_encapsulation_id, long currentAlignment)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        long encapsulation_size = 0, saved_align1;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        saved_align1 = currentAlignment;

        if(include_encapsulation) {
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size = currentAlignment;
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            saved_align1 = 0;
            if (xcdr1) {
                // reset epd's alignment to 0
                epd.setBaseAlignment(currentAlignment);
            }
        }


        // Alignment for DHEADER if NOT XCDR1
        if (!xcdr1) {
            // The DHEADER is always present in XCDR2, so its full int size counts toward the
            // minimum too.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // A bound of 1 sizes the shortest string the encoder can emit, which is the lower limit
        // for version regardless of its real content.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // The nested state contributes its own minimum, measured from the running alignment, so
        // padding before it is still counted.
        currentAlignment += RTIRecorderStateTypeSupport.get_instance()
            .get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        currentAlignment += RTITimeStampTypeSupport.get_instance()
            .get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // config_file uses the same bound-1 shortest string as version.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        // database_file likewise uses the shortest string.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        // reset epd's alignment to 0
        if (xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }

        currentAlignment += RTIRecorderDatabaseInfoTypeSupport.get_instance()
            .get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);

        // PID_SENTINEL for XCDR1
        if (xcdr1) {
            // The sentinel term here is padding plus 4, against padding plus 12 in the max-size
            // method. For example, at alignment 13 with 3 bytes of padding, 7 bytes are added.
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }

        if(include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - saved_align1;
    }

    /**
     * Computes the exact encoded size of one given sample. It follows the same steps as the
     * max-size method, but uses the sample's actual strings and nested values. Unlike the bound
     * methods, header sizing goes through getHeaderSizeAndAlign, which receives epd itself, so the
     * endpoint's alignment state is kept current as it goes.
     */
    public long get_serialized_sample_size(
        Object endpoint_data, boolean include_encapsulation,
        short final_encapsulation_id, long currentAlignment, Object sample)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        long encapsulation_size = 0, saved_align1;
        // The sample must be an RTIRecorderInfoMessage; its fields supply the real string lengths
        // below.
        RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) sample;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        saved_align1 = currentAlignment;

        if(include_encapsulation) {
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size = currentAlignment;
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            saved_align1 = 0;
            if (xcdr1) {
                // reset epd's alignment to 0
                epd.setBaseAlignment(currentAlignment);
            }
        }


        // Alignment for DHEADER if NOT XCDR1
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);

        // Sized from the actual version text rather than a bound, so two samples can differ here
        // while sharing the same maximum.
        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.version);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);

        // The nested state's exact size depends on its own content and is computed by its type
        // support from the running alignment.
        currentAlignment += RTIRecorderStateTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment,
                                typedSrc.state);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);

        currentAlignment += RTITimeStampTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment,
                                typedSrc.local_timestamp);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);

        // Uses the actual config_file content, so a longer path gives a larger result, up to the
        // bound used by serialize.
        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.config_file);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);

        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.database_file);

        // Alignment for interpreted and RTPS if XCDR2
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1,
                                                    ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);

        // db_info is sized from the sample's own nested value, which must be non-null for the
        // nested type support to measure it.
        currentAlignment += RTIRecorderDatabaseInfoTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment,
                                typedSrc.db_info);

        // PID_SENTINEL for XCDR1
        if (xcdr1) {
            // Unlike the bound methods, the sentinel padding is taken from epd's relative
            // alignment, and afterwards the base alignment is moved past the sentinel. This leaves
            // epd positioned after this structure for an enclosing caller.
            currentAlignment += _cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4) + 4;
            epd.setBaseAlignment(currentAlignment);
        }

        if(include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - saved_align1;
    }

    /**
     * Delegates the body to get_serialized_sample_max_size, so the key bound is the whole sample's
     * bound. This is consistent with serialize_key, which writes the full sample.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data, boolean include_encapsulation,
        short final_encapsulation_id, long currentAlignment)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        // No key fields.
        long encapsulation_size = 0, saved_align1;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        saved_align1 = currentAlignment;

        if(include_encapsulation) {
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size = currentAlignment;
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            saved_align1 = 0;
            if (xcdr1) {
                // reset epd's alignment to 0
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // The header is excluded in this inner call (false), because it was already measured above
        // and is added after.
        currentAlignment += this.get_serialized_sample_max_size(
            epd, false, final_encapsulation_id, currentAlignment);

        if(include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - saved_align1;
    }

    /**
     * For XCDR2, sums the members with no member headers and no DHEADER, matching the plain layout
     * written by serialize_key_for_keyhash. XCDR1 reuses the ordinary key bound.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data, boolean include_encapsulation,
        short final_encapsulation_id, long currentAlignment)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        
        long encapsulation_size = 0, saved_align1;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The XCDR1 branch returns before any encapsulation handling here, so the delegate
        // measures the header itself.
        if (xcdr1) {
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        }

        saved_align1 = currentAlignment;

        if(include_encapsulation) {
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size = currentAlignment;
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            saved_align1 = 0;
        }

        // No DHEADER and no per-member header are added on this path. The terms must stay in step
        // with the writes in the XCDR2 branch of serialize_key_for_keyhash.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 65);

        currentAlignment += RTIRecorderStateTypeSupport.get_instance()
            .get_serialized_key_for_keyhash_max_size(
            epd, false, final_encapsulation_id, currentAlignment);

        currentAlignment += RTITimeStampTypeSupport.get_instance()
            .get_serialized_key_for_keyhash_max_size(
            epd, false, final_encapsulation_id, currentAlignment);

        // Bound 256 mirrors writeString(config_file, 255) in the keyhash writer.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);

        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 256);

        // Nested types are asked for their keyhash bound, not their sample bound, matching the
        // nested serialize_key_for_keyhash calls.
        currentAlignment += RTIRecorderDatabaseInfoTypeSupport.get_instance()
            .get_serialized_key_for_keyhash_max_size(
            epd, false, final_encapsulation_id, currentAlignment);

        if(include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - saved_align1;
    }

    /**
     * Writes one sample as a mutable structure. An optional encapsulation header comes first. In
     * XCDR2, a DHEADER placeholder follows. Then each member is written as id, value, and
     * back-filled length. XCDR1 closes with the sentinel, and XCDR2 closes by back-filling the
     * DHEADER. The stream's inBaseClass flag is saved and cleared at entry, so each nested
     * serialize call writes its own framing.
     */
    public void serialize(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id, boolean serialize_sample,
        Object endpoint_plugin_qos)
    {
        int dheaderPosition = -1;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;


        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long memberId = 0;
        int memberLengthPosition = 0;
        long maxLength = 0;

        // The extended-id choice is made once per stream. The first call sets the dirty bit, and
        // nested calls see it set and keep the same choice.
        if(!dst.isDirty()){
            dst.setDirtyBit(true);

            maxLength = epd.get_serialized_max_size();
            // The rule is a serialized max size above 65535. For example, 70000 turns extended
            // member ids on, while 65535 leaves them off.
            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        dheaderPosition = -1;
        boolean inBaseClass_tmp = false;

        // Saves whether the caller is serializing this structure as a base part. If it is, both
        // the DHEADER and the sentinel are left to the caller.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if(serialize_encapsulation) {
            // The position returned by resetAlignment is kept so that restoreAlignment at the end
            // puts the stream back to the caller's alignment.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();

        }

        if(serialize_sample) {
            boolean xcdr1 = (final_encapsulation_id <= 3);
            // writeDHeader returns where the length word was reserved. It is filled in by
            // setDHeader after all members are written.
            if (!inBaseClass_tmp && !xcdr1) { // only set DHEADER if my super class is mutable
                dheaderPosition = dst.writeDHeader();
            }

            RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) src;

            // version

            memberLengthPosition = dst.writeMemberId(xcdr1, 0, 
                    false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // writeMemberId on the line above returned the slot for this member's length.
            // writeMemberLength after the value back-fills it, so everything written between the
            // pair counts toward this member.
            dst.writeString(typedSrc.version, 64);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, 
                    dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // state

            memberLengthPosition = dst.writeMemberId(xcdr1, 1, 
                    false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The nested structure is written without encapsulation but with its sample. Because
            // inBaseClass was cleared above, it frames itself, including its own DHEADER in XCDR2.
            RTIRecorderStateTypeSupport.get_instance().serialize(epd, typedSrc.state, dst, false, 
                final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, 
                    false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // local_timestamp

            memberLengthPosition = dst.writeMemberId(xcdr1, 2, 
                    false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The timestamp is written by its own type support between the id/length pair for
            // member 2.
            RTITimeStampTypeSupport.get_instance().serialize(epd, typedSrc.local_timestamp, dst, false, 
                final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 2, 0, 
                    dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // config_file

            memberLengthPosition = dst.writeMemberId(xcdr1, 3, 
                    false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The bound 255 limits config_file when written; the sizing methods use 256 for it.
            dst.writeString(typedSrc.config_file, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 3, 0, 
                    dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // database_file

            memberLengthPosition = dst.writeMemberId(xcdr1, 4, 
                    false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeString(typedSrc.database_file, 255);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 4, 0, 
                    dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // db_info

            memberLengthPosition = dst.writeMemberId(xcdr1, 5, 
                    false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // db_info is the last member written, so its length is back-filled just before the
            // closing XCDR1 sentinel or XCDR2 DHEADER.
            RTIRecorderDatabaseInfoTypeSupport.get_instance().serialize(epd, typedSrc.db_info, dst, false, 
                final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 5, 0, 
                    dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            if (xcdr1) {
                // The sentinel is written only for a top-level structure. When this structure is a
                // base part, the caller writes the single sentinel after its own members.
                if (!inBaseClass_tmp) { // must write PID_SENTINEL to indicate the end of PL serialization
                    boolean mustUnderstand = true; // always set to true for PID_SENTINEL
                    // The id 0x3F02 written here is the value that the deserialize and skip loops
                    // treat as the end of the member list.
                    memberLengthPosition = dst.writeMemberId(true, 0x3F02, mustUnderstand, false, 
                        0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                // Puts the saved flag back on the stream so that the caller sees the value it had
                // before this call.
                dst.inBaseClass = inBaseClass_tmp;
            } 
            if (!xcdr1 && dheaderPosition != -1) { // write DHEADER if XCDR2 and not in base class
                // Back-fills the reserved length word with the bytes written since it, then clears
                // the position marker.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

        if(serialize_encapsulation) {
            // Undoes the earlier resetAlignment so that later writes by the caller align relative
            // to the caller's origin.
            dst.restoreAlignment(position);
        }
    }

    
    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, RTIRecorderInfoMessage src)
    {
        // Delegates to the base implementation with the typed sample, which in turn drives the
        // serialize logic of this plugin.
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }
    
    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, RTIRecorderInfoMessage src,
        short representation)
    {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }
    

    /**
     * Writes the key form of the sample. It handles the encapsulation header the same way as
     * serialize, and then writes the full sample with serialize, so every member is part of the
     * key encoding.
     */
    public void serialize_key(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id, boolean serialize_key,
        Object endpoint_plugin_qos)
    {
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long maxLength = 0;

        // Applies the same once-per-stream extended-id decision as serialize, so it holds even
        // when this is the first call on the stream.
        if(!dst.isDirty()){
            dst.setDirtyBit(true);

            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        
        if(serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // When the header was written elsewhere, the stream is still told the encapsulation
            // kind so that the nested serialize call uses the right rules.
            dst.setEncapsulationKind(final_encapsulation_id); // encapsulation already set
        }

        if(serialize_key) {
            boolean xcdr1 = (final_encapsulation_id <= 3);
            RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) src;

            dst.inBaseClass = false;
            // Calls serialize with encapsulation off, since it was handled above, and with the
            // sample on.
            this.serialize(epd, src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        }

        if(serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }
    

    /**
     * Writes the bytes used to compute a key hash. For XCDR1 this reuses serialize_key. For XCDR2
     * it writes the members back to back in declared order, with no DHEADER, member ids or
     * lengths, and recurses into the nested types' keyhash writers.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id, boolean serialize_key,
        Object endpoint_plugin_qos)
    {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        if (xcdr1) {
            // Under XCDR1, serialize_key does all of the work, including any encapsulation header,
            // so nothing else runs in this method.
            this.serialize_key(
                epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        } else {

            if(serialize_encapsulation) {
                // This path writes the header using the id derived from the final id, through the
                // one-argument form. The plain serialize path passes the final id together with
                // the extensibility instead.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id); // encapsulation already set
            }

            if(serialize_key) {
                RTIRecorderInfoMessage typedSrc = (RTIRecorderInfoMessage) src;

                dst.inBaseClass = false;
                // The members go out in declared order with no framing. The order and bounds must
                // match get_serialized_key_for_keyhash_max_size.
                dst.writeString(typedSrc.version, 64);
                RTIRecorderStateTypeSupport.get_instance()
                    .serialize_key_for_keyhash(epd,  
                    typedSrc.state, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                RTITimeStampTypeSupport.get_instance()
                    .serialize_key_for_keyhash(epd,  
                    typedSrc.local_timestamp, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                dst.writeString(typedSrc.config_file, 255);
                dst.writeString(typedSrc.database_file, 255);
                RTIRecorderDatabaseInfoTypeSupport.get_instance()
                    .serialize_key_for_keyhash(epd,  
                    typedSrc.db_info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            }

            if(serialize_encapsulation) {
                dst.restoreAlignment(position);
            }

        }
    }

    /**
     * Reads a mutable structure into dst, which is cleared first. Members are read in whatever
     * order they arrive, keyed by id. Each member's declared length caps how far its reader can
     * go, and the position is then moved to the member's end. Under XCDR2 the DHEADER caps the
     * whole structure the same way. An unknown id with the must-understand flag set fails the read
     * unless the id appears in the must-understand list.
     */
    public Object deserialize_sample(
        Object endpoint_data, Object dst, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The must-understand id list comes from the endpoint data when present, and otherwise
        // from the type code's cached list.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        // The list is cleared on epd before nested types are called. This makes each nested
        // deserialize fall back to its own type code's list instead of inheriting this one.
        epd.setMustUnderstandMemberIds(null); // cleared so that its subTypes don't reuse of it

        boolean inBaseClass_tmp = false;

        // When the caller is reading this as a base part, no DHEADER is read here, and the loop
        // runs until the sentinel or the end of the caller's limit.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
            
        }

        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer = src.getBuffer();
            RTIRecorderInfoMessage typedDst = (RTIRecorderInfoMessage) dst;
            // Clearing first means any member absent from the stream keeps the value that clear
            // gives it rather than an older value.
            typedDst.clear();
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // The DHEADER length caps the readable area. For example, reading length 40 leaves the
            // position at 8, so the limit becomes 48 and no member read can go past it.
            if (!xcdr1 && !inBaseClass_tmp)  { // a struct with DHEADER
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }
            try {
                // The loop stops at the sentinel or when nothing is left within the current limit.
                // Under XCDR2 that limit is the DHEADER end, since no sentinel is written there.
                while (!end && src.available() > 0) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each member gets a temporary limit at its own end. For example, a member
                    // starting at 12 with length 20 is capped at 32.
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId){
                        case 0:
                        // A version longer than the bound 64 is rejected by readString rather than
                        // truncated silently only if readString enforces the bound; either way,
                        // the member cap above stops the read at the member's end.
                        typedDst.version =  src.readString(64);
                        break;
                        case 1:
                        typedDst.state = (RTIRecorderState) RTIRecorderStateTypeSupport.get_instance()
                            .deserialize_sample(epd, 
                                                typedDst.state, src, false, true, endpoint_plugin_qos);
                        break;
                        case 2:
                        typedDst.local_timestamp = (RTITimeStamp) RTITimeStampTypeSupport.get_instance()
                            .deserialize_sample(epd, 
                                                typedDst.local_timestamp, src, false, true, endpoint_plugin_qos);
                        break;
                        case 3:
                        typedDst.config_file =  src.readString(255);
                        break;
                        case 4:
                        typedDst.database_file =  src.readString(255);
                        break;
                        case 5:
                        typedDst.db_info = (RTIRecorderDatabaseInfo) RTIRecorderDatabaseInfoTypeSupport.get_instance()
                            .deserialize_sample(epd, 
                                                typedDst.db_info, src, false, true, endpoint_plugin_qos);
                        break;
                        // The sentinel ends the loop, but the restore below still runs for it
                        // before the loop test.
                        case 0x3F02: // PID_SENTINEL
                        end = true;
                        break;
                        // Padding entries are skipped; the restore after the switch moves past
                        // their bytes.
                        case 0x3F03: // PID_PAD
                        break;
                        default:
                        // Members without the must-understand flag are ignored, and the restore
                        // below skips their bytes.
                        if(memberInfo.flagMustUnderstand) {
                            boolean memberMatched = false;
                            if(mustUnderstandMemberIds != null) {
                                // Arrays.binarySearch needs the id list sorted in ascending order.
                                // Any non-negative result counts as a match.
                                memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                            }
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                            }
                        }
                    }
                    // Restores the outer limit and moves to the member's declared end, even if its
                    // reader stopped earlier. For example, in a member at 12 of length 20 where
                    // the string used 9 bytes, the next read starts at 32.
                    buffer.restore(tmpSize, (int) (tmpPosition + tmpLength));
                }
            } catch (IllegalCdrStateException stateEx) {
                // A state error is tolerated when fewer than 4 bytes remain, which treats trailing
                // bytes as padding. With 4 or more bytes left, the read fails and the remainder
                // count is reported.
                if (src.available() >= 4) {
                    throw new RETCODE_ERROR("Error deserializing sample! Remainder: " + src.available() + "\nException caused by: " +  stateEx.getMessage());
                }
            } catch (Exception ex){
                // Any other failure, including the unknown-member error thrown above, is rethrown
                // as RETCODE_ERROR carrying only the original message.
                throw new RETCODE_ERROR(ex.getMessage());
            }

            if (!xcdr1 && !inBaseClass_tmp)  { // a struct with DHEADER, need to move buffer.currentposition to DHEADER_position + length
                // Restores the limit saved before the DHEADER and moves to its end. Bytes added by
                // a newer writer after the known members are skipped this way.
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }
        }

        if(deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        // The same dst object is returned, now filled; the nested members were assigned from the
        // nested readers' return values.
        return dst;
    }
    
    public void deserialize_from_cdr_buffer(RTIRecorderInfoMessage dst, byte[] buffer, long length)
    {
        // The base implementation builds the input stream over the given bytes and drives this
        // plugin's deserialize logic into dst.
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    public String data_to_string(RTIRecorderInfoMessage sample, PrintFormatProperty property) {
        // Formatting is done by the base class from the type code; the typed overload only narrows
        // the parameter type.
        return super.data_to_string(sample, property);
    }

    public String data_to_string(RTIRecorderInfoMessage sample) {
        return super.data_to_string(sample);
    }

    @Override
    public RTIRecorderInfoMessage data_from_string(String string, PrintFormatKind kind) {
        // The base returns Object, and the cast relies on it having built an
        // RTIRecorderInfoMessage for this plugin.
        return (RTIRecorderInfoMessage) super.data_from_string(string, kind);
    }

    @Override
    public RTIRecorderInfoMessage data_from_string(String string) {
        return (RTIRecorderInfoMessage) super.data_from_string(string);
    }

    @Override
    public RTIRecorderInfoMessage data_from_dynamicdata(DynamicData dynamicData) {
        // Conversion from DynamicData is done by the base class; the cast narrows the result to
        // this sample type.
        return (RTIRecorderInfoMessage) super.data_from_dynamicdata(dynamicData);
    }  

    /**
     * Reads the key form. Since serialize_key writes the full sample, this reads it back with
     * deserialize_sample after handling the encapsulation header itself.
     */
    public Object deserialize_key_sample(
    Object endpoint_data, Object dst, CdrInputStream src,
    boolean deserialize_encapsulation,
    boolean deserialize_key,
    Object endpoint_plugin_qos)
    {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // These lines repeat the must-understand setup so that the list is consumed and cleared on
        // epd before the inner deserialize_sample call. That inner call therefore reads the type
        // code's cached list.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null); // cleared so that its subTypes don't reuse of it

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

    
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer = src.getBuffer();

            RTIRecorderInfoMessage typedDst = (RTIRecorderInfoMessage) dst;

            // The inner call gets false for the encapsulation flag, because the header, if any,
            // was already read above.
            deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);
        }
        
        if(deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;
    }

    /**
     * Advances src past one encoded sample without building it. Under XCDR2 at top level, it jumps
     * straight over the DHEADER length. Otherwise it walks the member ids like deserialize_sample,
     * skipping strings and delegating nested members to their type supports' skip methods.
     */
    public void skip(
        Object endpoint_data, CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos)
    {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null); // cleared so that its subTypes don't reuse of it

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if(skip_encapsulation) {
            // Skips the encapsulation header rather than reading it into a setting; the
            // encapsulation kind used below is then whatever the stream reports.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }

        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer = src.getBuffer();
            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            if (!xcdr1 && !inBaseClass_tmp)  { // a struct with DHEADER
                // With a DHEADER, the whole body is skipped in one jump. For example, length 40
                // read at position 8 moves the stream to 48.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));
                // This early return must restore alignment itself, because the restore at the end
                // of the method is bypassed.
                if(skip_encapsulation) {
                    src.restoreAlignment(position);
                }
                return;
            }
            try {
                while (!end && src.available() > 0) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each skipped member is capped at its declared length; the restore after the
                    // switch then lands exactly at its end.
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId){
                        case 0:
                            // version, config_file and database_file are strings, so each is
                            // skipped by its own length prefix.
                            src.skipString();
                        break;
                        case 1:
                            // Nested members are skipped through their own type supports, with
                            // encapsulation off and sample on.
                            RTIRecorderStateTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                        case 2:
                            RTITimeStampTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                        case 3:
                            src.skipString();
                        break;
                        case 4:
                            src.skipString();
                        break;
                        case 5:
                            RTIRecorderDatabaseInfoTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                        case 0x3F02: // PID_SENTINEL
                        end = true;
                        break;
                        case 0x3F03: // PID_PAD
                        break;
                        default:
                        // The same must-understand rule as deserialize_sample applies, so a skip
                        // fails in the cases where a read would fail.
                        if(memberInfo.flagMustUnderstand) {
                            boolean memberMatched = false;
                            if(mustUnderstandMemberIds != null) {
                                memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                            }
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                            }
                        }
                    }
                    buffer.restore(tmpSize, (int) (tmpPosition + tmpLength));
                }

            } catch (IllegalCdrStateException stateEx) {
                // As when reading, fewer than 4 leftover bytes are tolerated. Otherwise the error
                // is rethrown as IllegalCdrStateException rather than RETCODE_ERROR, and any other
                // exception passes through unwrapped.
                if (src.available() >= 4) {
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + "\nException caused by: " +  stateEx.getMessage());
                }
            }
        }
    
        if(skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }


    /**
     * Extracts the key from serialized data into the given sample. Because the key form is the
     * full sample, this is a full deserialize into sample, wrapped with optional encapsulation
     * handling.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data, Object sample, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null); // cleared so that its subTypes don't reuse of it

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

    
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer = src.getBuffer();

            RTIRecorderInfoMessage typedDst = (RTIRecorderInfoMessage) sample;
            
            // The sample object itself receives every member and is returned as the key holder.
            this.deserialize_sample(epd, sample, src, false, true, endpoint_plugin_qos);
        }

        
        if(deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;
    }
    
    
    
    @Override
    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean top_level_registration,
        Object container_plugin_context,
        TypeCode type_code)
    {

        // The process-wide XTypes compliance mask is copied into participant_info before the base
        // class handles the attachment, so the base receives it already set.
        participant_info.xtypes_compliance_mask.set(Compliance.get_xtypes_mask().get());
        

        return super.on_participant_attached(registration_data,
                                             participant_info,
                                             top_level_registration,
                                             container_plugin_context,
                                             type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        // These four lifecycle overrides add nothing beyond the base behavior, apart from the mask
        // copy in on_participant_attached.
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration,
        Object container_plugin_context)
    {
        return super.on_endpoint_attached(participantData,
                                          endpoint_info,
                                          top_level_registration,
                                          container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }
    
    protected DataWriter create_datawriter(
        long native_writer, DataWriterListener listener, int mask) {
        return null;
    }

    protected DataReader create_datareader(
        long native_reader, DataReaderListener listener, int mask) {
        return null;
    }
    
    protected RTIRecorderInfoMessageTypeSupport() {
        // This is the constructor used for _singleton, and it passes false for key support.
        super(TYPE_NAME, false, RTIRecorderInfoMessageTypeCode.VALUE,
            RTIRecorderInfoMessage.class, TypeSupportType.TST_STRUCT, 
            PLUGIN_VERSION);
    }

    protected RTIRecorderInfoMessageTypeSupport(boolean enableKeySupport) {
        // Lets a caller choose key support explicitly; the other arguments are the same as the
        // default constructor's.
        super(TYPE_NAME, enableKeySupport, RTIRecorderInfoMessageTypeCode.VALUE,
            RTIRecorderInfoMessage.class, TypeSupportType.TST_STRUCT, 
            PLUGIN_VERSION);
    }

        /**
         * This is the name reported by get_type_name through the base class for the singleton.
         */
        private static final String TYPE_NAME = "RTIRecorderInfoMessage";

        /**
         * Four version values passed to the base constructor. This array must be initialised
         * before _singleton, which is why it is declared above it.
         */
        private static final char[] PLUGIN_VERSION = new char[] {
            2, 0, 0, 0
        };
    
        /**
         * Static fields initialise in declaration order. Moving this line above PLUGIN_VERSION
         * would make the constructor receive a null version array.
         */
        private static final RTIRecorderInfoMessageTypeSupport _singleton = 
            new RTIRecorderInfoMessageTypeSupport();
}
