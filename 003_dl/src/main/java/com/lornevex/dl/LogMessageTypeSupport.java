/*
 * Encodes, sizes, decodes and skips LogMessage samples in a mutable CDR layout, covering both the
 * XCDR1 parameter-list form and the XCDR2 form that puts a DHeader before the member headers. A
 * sample has five members with ids 0 to 4. The key paths write or read only hostAndAppId and
 * level. Work on hostAndAppId is handed to the HostAndAppIdTypeSupport singleton with
 * encapsulation off, while this class handles the outer encapsulation header, the alignment reset
 * and the DHeader. State is shared through the DefaultEndpointData and the stream: the dirty bit,
 * the useExtendedMemberId and inBaseClass flags, and a must-understand id list that each of the
 * five readers takes and then clears.
 */
package com.lornevex.dl;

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
import com.lornevex.dds.topic.KeyHash_t;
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
 * Type plugin for LogMessage. The overriding methods below supply the sizing, encoding, decoding
 * and key hooks of TypeSupportImpl, and the class creates the typed writer and reader for native
 * endpoints. Static helpers all route through one instance built during class initialization.
 */
public class LogMessageTypeSupport extends TypeSupportImpl  {
    /* ----------------------------------------------------------------
        Support functions
       ---------------------------------------------------------------- */
    public static String get_type_name() {
        // Delegates to the singleton, so the name returned is the one handed to the base
        // constructor.
        return _singleton.get_type_nameI();
    }

    public static void register_type(
        DomainParticipant participant, String type_name) {
        // Registration goes through the shared singleton, so every participant that registers this
        // type uses the same plugin object.
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(
        DomainParticipant participant, String type_name) {
        // Reverses register_type for the given participant and name through the same singleton.
        _singleton.unregister_typeI(participant, type_name);
    }

    public static LogMessageTypeSupport get_instance() {
        // Returns the instance built by the static initializer, which has run before any caller
        // can reach this method.
        return _singleton;
    }

    public static LogMessageTypeSupport getInstance() {
        // Alias for get_instance.
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        // Returns the same type code object that both constructors pass to the base class.
        return LogMessageTypeCode.VALUE;
    }

    public Object create_data() {
        // Creation is delegated to LogMessage.create. By contrast, _create_data_internal builds
        // the object here and then fills in its nested member.
        return LogMessage.create();
    }

    public Object _create_data_internal() {
        // The nested object is filled in right after construction. This gives decoding and key
        // copying an existing hostAndAppId to work with.
        LogMessage data = new LogMessage();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(LogMessage data) {
        // The nested hostAndAppId comes from its own type support, so key_to_instance and
        // instance_to_key, which call copy_from on it, find it non-null.
        data.hostAndAppId =
            (com.lornevex.dl.HostAndAppId)
                HostAndAppIdTypeSupport.get_instance()._create_data_internal();
    }

    public Object _create_data_internal_seq(int size) {
        // The sequence is created with room for size elements, and reuse management is enabled for
        // that many elements before any are added.
        LogMessageSeq data = new LogMessageSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            // The length is grown one slot at a time, so set(i) always targets an index inside the
            // current length.
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // After all slots have been filled, clear() is called before the sequence is returned to
        // the caller.
        data.clear();
        return data;
    }

    /**
     * Does nothing; the objects are plain Java instances that the garbage collector reclaims once
     * they are unreferenced.
     */
    public void destroy_data(Object data) {
        
    }

    public Object create_key() {
        // A key is a whole LogMessage, but the key paths in this class read and write only its
        // hostAndAppId and level.
        return new LogMessage();
    }

    public void destroy_key(Object key) {
        
    }

    public Class<?> get_type() {
        return LogMessage.class;
    }

    /* ----------------------------------------------------------------
        Plugin functions
       ---------------------------------------------------------------- */
    public Object copy_data(Object destination, Object source) {
        LogMessage typedDst = (LogMessage)destination;
        LogMessage typedSrc = (LogMessage)source;
        // The return value is whatever copy_from returns, and callers receive that as the copied
        // sample.
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Upper bound in bytes for one sample starting at currentAlignment. It adds a maximum member
     * header and the largest encoding of each member, with strings counted at their bound plus the
     * terminator, then the XCDR1 sentinel. The result is the growth from the start, plus the
     * encapsulation header when that is requested.
     */
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation,
                                                short final_encapsulation_id, long currentAlignment) {
        
        // Primitive sizes and padding rules are chosen by the final encapsulation id, so the same
        // call can yield different totals for different encodings.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        // Ids up to 3, after mapping for a mutable type, take the XCDR1 path. Higher ids take
        // XCDR2, which adds a DHeader and has no sentinel.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint data gets a throwaway instance, so the setBaseAlignment and getAlignment
        // calls below always have a target.
        if (epd == null) epd = new DefaultEndpointData();
        
        // The start is kept so the method returns growth rather than an absolute offset.
        long origAlignment = currentAlignment;
        
        /* Encapsulation size */
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            // An unsupported encapsulation kind fails here, before any sizing is done.
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // The encapsulation header is two shorts. Measuring them from currentAlignment and
            // then subtracting the start leaves only their size. For example, starting at 0 with
            // 2-byte shorts gives 4.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            
            encapsulation_size -= currentAlignment;
            
            // The body is measured from a fresh origin of 0, as it is encoded after the header.
            // origAlignment is reset with it, and encapsulation_size is added back at the end.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                // XCDR1 member alignment is taken relative to this base, which epd holds for the
                // getAlignment calls that follow.
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // An XCDR2 body opens with a DHeader length, counted as an int at the current
            // alignment.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);/* p_member_size */
        }
        /* p_member: writeParams: hostAndAppId */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            5);
        // XCDR1 payloads are aligned from the end of their member header, so the base is moved
        // there before the member is sized.
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // The nested bound comes from the nested type support with encapsulation off. It starts at
        // the current alignment so that any padding before it is included.
        currentAlignment +=
        HostAndAppIdTypeSupport.get_instance().get_serialized_sample_max_size(
            epd,
            false, /* include encapsulation */
            final_encapsulation_id,
            currentAlignment);
        /* p_member: writeParams: level */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            2);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // level is a fixed-size int, so its maximum is also its only size. It is aligned relative
        // to the epd base.
        currentAlignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */
        /* p_member: writeParams: category */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            5);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // 513 is the 512 that writeString and readString use for category, plus one for the
        // terminator that CDR strings carry.
        currentAlignment +=
        _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 513); /* data */
        /* p_member: writeParams: message */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            5);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // 4097 is message's bound of 4096, as passed to writeString, plus one for the terminator.
        currentAlignment +=
        _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 4097); /* data */
        /* p_member: writeParams: messageId */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            3);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // messageId is encoded with writeLong and readLong, so the size of a long bounds it.
        currentAlignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */

        // An XCDR1 parameter list ends with a sentinel. The bound pads to a 4-byte boundary and
        // then reserves the fixed allowance for it.
        if (xcdr1) {
            /* serialize 0s for param header for PID_SENTINEL */
            currentAlignment += _cdrPrimitiveType.getPadSize(
                currentAlignment,
                4); //padForParamList
            currentAlignment += 12; //paramHeaderSentinel * 2
        }
        
        // The encapsulation size was measured apart at the start and is added only now, because
        // the body was sized from origin 0.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        // Example: with no encapsulation, a start of 8 and an end of 100, the result is 92.
        return (currentAlignment - origAlignment);
    }

    /**
     * Smallest encoding for a sample. It follows the same walk as the maximum bound, but headers
     * use their minimum size and both strings are sized as empty. level and messageId keep their
     * fixed sizes, since they cannot shrink.
     */
    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation,
                                                short final_encapsulation_id, long currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The same mapping from encapsulation id to the XCDR1 or XCDR2 path is used as in the
        // maximum bound.
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        /* Encapsulation size */
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // Same two-short encapsulation measure as in the maximum bound: the start is added in
            // and then subtracted, leaving the header size alone.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            
            encapsulation_size -= currentAlignment;
            
            // The body is measured from origin 0 after the header, so the result never includes
            // the caller's starting offset.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // XCDR2 always needs its DHeader, even for the smallest sample, so it is counted here
            // too.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);  /* p_member_size */
        }
        /* p_member: writeParams: hostAndAppId */
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        // Each XCDR1 member's base is moved to the end of its minimum header before its payload is
        // sized.
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // The nested minimum comes from the nested type support with encapsulation off, starting
        // at the current alignment.
        currentAlignment +=
        HostAndAppIdTypeSupport.get_instance().get_serialized_sample_min_size(
            epd,
            false, /* include encapsulation */
            final_encapsulation_id,
            currentAlignment);
        /* p_member: writeParams: level */
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            false /* isOptional*/,
            2);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // level is fixed-size, so the same int size appears in the minimum as in the maximum.
        currentAlignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */
        /* p_member: writeParams: category */
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // A bound of 1 counts only the terminator of an empty string, which is the shortest
        // category that can be encoded.
        currentAlignment +=
        _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 1/* empty string */); /* data */
        /* p_member: writeParams: message */
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // message is sized as an empty string in the same way as category.
        currentAlignment +=
        _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 1/* empty string */); /* data */
        /* p_member: writeParams: messageId */
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            false /* isOptional*/,
            3);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // messageId contributes its full long size, since a fixed-size member has no smaller form.
        currentAlignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */

        // The XCDR1 list still ends with the sentinel, padded to 4. Here one header allowance of 4
        // is counted, against 12 in the maximum bound.
        if (xcdr1) {
            /* serialize 0s for param header for PID_SENTINEL */
            currentAlignment += _cdrPrimitiveType.getPadSize(
                currentAlignment,
                4); //padForParamList
            currentAlignment += 4; //paramHeaderSentinel
        }
        
        // The encapsulation header, measured at the start, is added last, in the same way as in
        // the maximum bound.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return (currentAlignment - origAlignment);
    }

    /**
     * Exact encoded size of one sample starting at currentAlignment. Header sizes come from
     * getHeaderSizeAndAlign, which takes epd and keeps its alignment base in step. The two strings
     * are sized from their actual contents, while level and messageId use their fixed sizes.
     */
    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation,
                                                short final_encapsulation_id, long currentAlignment, Object sample) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        // The cast throws ClassCastException if sample is not a LogMessage.
        LogMessage typedSrc = (LogMessage)sample;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        /* Encapsulation size */
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            
            encapsulation_size -= currentAlignment;
            
            // The body is measured from origin 0 once the encapsulation header has been measured.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // The XCDR2 DHeader is counted before the first member header.
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);  /* p_member_size */
        }
        /* p_member: writeParams: hostAndAppId */
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        // The nested size is computed from the actual hostAndAppId object, with encapsulation off.
        currentAlignment +=
        HostAndAppIdTypeSupport.get_instance().get_serialized_sample_size(
            epd,
            false, /* include encapsulation */
            final_encapsulation_id,
            currentAlignment, typedSrc.hostAndAppId);
        /* p_member: writeParams: level */
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            false /* isOptional*/,
            2);
        // level always takes a full int, aligned from the epd base.
        currentAlignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */
        /* p_member: writeParams: category */
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        // category is sized from its current contents, so the result grows with the string's
        // length.
        currentAlignment +=
        _cdrPrimitiveType.getStringSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.category); /* dataCategory */
        /* p_member: writeParams: message */
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            true /* isOptional*/,
            5);
        // message is sized from its current contents in the same way.
        currentAlignment +=
        _cdrPrimitiveType.getStringSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.message); /* dataMessage */
        /* p_member: writeParams: messageId */
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            false /* isOptional*/,
            3);
        // messageId takes a full long, aligned from the epd base that the preceding header call
        // left in place.
        currentAlignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */

        // The pad is taken from the epd-relative alignment. After the sentinel, the base is moved
        // to the new end, so a caller sizing further members continues from there.
        if (xcdr1) {
            /* serialize 0s for param header for PID_SENTINEL */
            currentAlignment += _cdrPrimitiveType.getPadSize(
                epd.getAlignment(currentAlignment),
                4); //padForParamList
            currentAlignment += 4; //paramHeaderSentinel
            epd.setBaseAlignment(currentAlignment);
        }
        
        // The encapsulation header is added last, because the body was sized from origin 0.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return (currentAlignment - origAlignment);
    }

    /**
     * Bound for a serialized key. It uses the same steps as the sample bound, but covers only
     * hostAndAppId, through its key bound, and level, which matches what serialize_key writes. The
     * XCDR1 sentinel allowance is taken from the primitive type's size table.
     */
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation,
                                                short final_encapsulation_id, long currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The same id mapping as the sample bounds decides between XCDR1 and XCDR2.
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        /* Encapsulation size */
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            
            encapsulation_size -= currentAlignment;
            
            // Key sizing restarts at origin 0 after the encapsulation header, like the sample
            // bounds.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // The XCDR2 key encoding still begins with a DHeader, since serialize_key writes one
            // too.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);/* p_member_size */
        }
        /* p_member: writeParams: hostAndAppId */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            5);
        // The XCDR1 base is moved to the end of the header before the nested key is sized.
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // The nested key bound, with encapsulation off, covers only the key members of
        // hostAndAppId.
        currentAlignment +=
        HostAndAppIdTypeSupport.get_instance().get_serialized_key_max_size(
            epd,
            false, /* include encapsulation */
            final_encapsulation_id,
            currentAlignment);
        /* p_member: writeParams: level */
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment,
            _cdrPrimitiveType,
            xcdr1,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            false /* isList */,
            2);
        if (xcdr1) {
            /* writeParams: alignment setup for member serialization */
            epd.setBaseAlignment(currentAlignment);
        }
        // level is the second and last key member, and it is fixed-size.
        currentAlignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */

        // The XCDR1 key list ends with padding to 4 and then sentinel space, taken twice from each
        // of two size-table entries.
        if (xcdr1) {
            /* serialize 0s for param header for PID_SENTINEL */
            currentAlignment += _cdrPrimitiveType.getPadSize(
                currentAlignment,
                4); //padForParamList
            currentAlignment += 2*(_cdrPrimitiveType.sizes[4]);  //paramListSentinel*2
            currentAlignment += 2*(_cdrPrimitiveType.sizes[5]);  //paramHeaderSentinel*2
        }
        
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return (currentAlignment - origAlignment);
    }

    /**
     * For XCDR1 the keyhash input is the ordinary serialized key, so the bound is delegated. For
     * XCDR2 the key is written bare, as serialize_key_for_keyhash does: the nested keyhash bound
     * plus level's int, with no DHeader, member headers or sentinel.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation,
                                                short final_encapsulation_id, long currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        
        if (xcdr1) {
            // The delegated call receives epd after its null replacement, so the callee never sees
            // null.
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        }
        
        long origAlignment = currentAlignment;
        
        /* Encapsulation size */
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            
            encapsulation_size -= currentAlignment;
            
            // Only origins are reset here. No XCDR1 base is set, since this branch is reached only
            // for XCDR2.
            currentAlignment = 0;
            origAlignment = 0;
        }

        /* p_member: writeParams: hostAndAppId */
        currentAlignment +=
        HostAndAppIdTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
            epd,
            false, /* include encapsulation */
            final_encapsulation_id,
            currentAlignment);
        /* p_member: writeParams: level */
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment)); /* data */
        
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return (currentAlignment - origAlignment);
    }

    /**
     * Writes src to dst: an optional encapsulation header, then a DHeader for XCDR2, then each
     * member as an id, its payload and a length filled in afterwards, then a closing sentinel for
     * XCDR1. Lengths and the DHeader are reserved first and completed once the payload end is
     * known.
     */
    public void serialize(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample, Object
        endpoint_plugin_qos) {
        
        int dheaderPosition = -1;    
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint data is replaced by a default one, so the compliance mask lookups below
        // have a source.
        if (epd == null) epd = new DefaultEndpointData();
        long maxLength=0;
        long memberId=0;
        int memberLengthPosition=0;
        
        
        /* Determine if member id size is extended */		
        maxLength=0;
        // Only the first serialize on a stream chooses the member id width, based on the
        // endpoint's maximum serialized size; a maximum above 65535 selects extended ids. Nested
        // calls on the same stream find it dirty and keep that choice.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L){
                dst.useExtendedMemberId = true;
            } else{
                dst.useExtendedMemberId = false;
            }
        }
        
        
        boolean inBaseClass_tmp=false;
        /* Encapsulation */		
        dheaderPosition = -1;
        // The caller's inBaseClass value is saved and the flag cleared. This struct then makes its
        // own DHeader and sentinel decisions from the saved value, and the nested hostAndAppId
        // call starts with the flag cleared.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            // After the encapsulation header is written, resetAlignment makes member alignment
            // count from that point and returns what restoreAlignment needs at the end.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        
        if (serialize_sample) {
            
            // Ids up to 3 take the parameter-list path with a closing sentinel; higher ids take
            // the DHeader path.
            boolean xcdr1 = (final_encapsulation_id <= 3);
            if (!inBaseClass_tmp && !xcdr1)  /* need D header */
            {
                // writeDHeader reserves the length slot and returns its position, and setDHeader
                // completes it after the last member.
                dheaderPosition = dst.writeDHeader();
            }
            // Throws ClassCastException if src is not a LogMessage.
            LogMessage typedSrc = (LogMessage)src;
            
            // Member 0 carries the must-understand flag only under XCDR2 and only when the
            // compliance mask enables it for key members. Member 1 follows the same rule, while
            // members 2 to 4 never set it.
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                0,
                (!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()),
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // The nested struct writes into the same stream with encapsulation off, so its bytes
            // fall inside member 0's length.
            HostAndAppIdTypeSupport.get_instance().serialize(
                epd,
                typedSrc.hostAndAppId,
                dst,
                false, /* include encapsulation */
                final_encapsulation_id,
                true, /* serialize sample */
                endpoint_plugin_qos);
            // Fills in member 0's length now that the nested payload's end is known. Whether
            // padding is counted depends on the compliance mask.
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                0,
                0,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // level and messageId pass false for the extended id, so they always use the short
            // member id form whatever useExtendedMemberId holds.
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                1,
                (!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()),
                false /* extended_pid */,
                2,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeInt(typedSrc.level);
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                1,
                0,
                false,
                2,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // category, like hostAndAppId and message, follows the stream's extended-id choice.
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                2,
                false,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The 512 bound here matches the 513 used by the size bounds, which add one for the
            // terminator.
            dst.writeString(typedSrc.category, 512);
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                2,
                0,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                3,
                false,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The 4096 bound here matches the 4097 used by the size bounds.
            dst.writeString(typedSrc.message, 4096);
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                3,
                0,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                4,
                false,
                false /* extended_pid */,
                3,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // messageId is the last member; its length is filled in right after the value is
            // written.
            dst.writeLong(typedSrc.messageId);
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                4,
                0,
                false,
                3,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // The XCDR1 parameter list ends with a sentinel, which is written only when the saved
            // flag shows this struct was not entered as a base class.
            if (xcdr1) {
                if (!inBaseClass_tmp) {
                    boolean mustUnderstand = true;
                    /* sentinel: 0x3F00 + 2 */
                    memberLengthPosition = dst.writeMemberId(xcdr1, 0x3F02, mustUnderstand,false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition,false);
                }
                // The saved inBaseClass value is put back only on the XCDR1 path.
                dst.inBaseClass = inBaseClass_tmp;
            }
            
            // Restore DHeader
            if (!xcdr1 && (dheaderPosition != -1)) {
                // Completes the reserved DHeader once all members are written. The position is set
                // back to -1 so it cannot be applied twice.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
            
        }
        
        // Restores the alignment state saved when the encapsulation header was written.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        
        
        
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, LogMessage src) {
        
        // Typed entry point whose work is done by the base implementation.
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, LogMessage src, short representation) {
        
        // Same as the overload above, with the representation passed through.
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    /**
     * Writes only the key members, hostAndAppId through its own serialize_key and then level. It
     * uses the same id-width choice, DHeader, member length and sentinel steps as serialize.
     */
    public void serialize_key(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key, Object
        endpoint_plugin_qos) {
        
        
        int position = 0;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;    
        if (epd == null) epd = new DefaultEndpointData();
        
        int dheaderPosition = -1;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        long maxLength=0;
        long memberId=0;
        int memberLengthPosition=0;
        
        
        /* Determine if member id size is extended */		
        maxLength=0;
        // Same dirty-bit rule as serialize: the first writer on the stream fixes the member id
        // width.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L){
                dst.useExtendedMemberId = true;
            } else{
                dst.useExtendedMemberId = false;
            }
        }
        
        
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        dheaderPosition = -1;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // Without an encapsulation header, the stream is still given the encapsulation kind,
            // so later calls that read it see final_encapsulation_id.
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        
        if (serialize_key) {
            
            boolean xcdr1 = (final_encapsulation_id <= 3);
            // The DHeader is written for XCDR2 only when the caller's saved flag shows this struct
            // was not entered as a base class.
            if (!inBaseClass_tmp && !xcdr1)  /* need D header */
            {
                dheaderPosition = dst.writeDHeader();
            }
            LogMessage typedSrc = (LogMessage)src;
            long memberLength=0;
            int position_tmp=0;
            
            dst.inBaseClass = false;
            
            // The must-understand rule for member 0 is the same as in serialize.
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                0,
                (!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()),
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            
            // The nested key writer puts only hostAndAppId's own key members inside member 0.
            HostAndAppIdTypeSupport.get_instance().serialize_key(
                epd, 
                typedSrc.hostAndAppId, 
                dst, 
                false, 
                final_encapsulation_id, 
                true , 
                endpoint_plugin_qos);
            
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                0,
                0,
                dst.useExtendedMemberId,
                5,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // level uses the short member id form, as in serialize.
            memberLengthPosition = dst.writeMemberId(
                xcdr1,
                1,
                (!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()),
                false /* extended_pid */,
                2,
                epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeInt(typedSrc.level);
            dst.writeMemberLength(
                xcdr1,
                memberLengthPosition,
                1,
                0,
                false,
                2,
                epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // The XCDR1 key list is closed with the same sentinel as a sample, unless it was
            // entered as a base class.
            if (xcdr1) {
                if (!inBaseClass_tmp) {
                    boolean mustUnderstand = true;
                    /* sentinel: 0x3F00 + 2 */
                    memberLengthPosition = dst.writeMemberId(xcdr1, 0x3F02, mustUnderstand,false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition,false);
                }
                dst.inBaseClass = inBaseClass_tmp;
            }
            
            // Completes the XCDR2 DHeader after both key members.
            if (!xcdr1 && (dheaderPosition != -1)) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }

            
        }
        // Restores the alignment saved when the encapsulation header was written.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        
    }

    /**
     * Produces the bytes that a key hash is computed from. For XCDR1 these are the ordinary
     * serialized key. For XCDR2 the key members are written bare and in order, with no DHeader,
     * member ids, lengths or sentinel, which matches get_serialized_key_for_keyhash_max_size.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data, Object src, CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key, Object
        endpoint_plugin_qos) {
        
        int position = 0;
        
        
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        CdrPrimitiveType.getInstance(final_encapsulation_id);
        // The same mapping to the XCDR1 or XCDR2 path is used as in the size methods.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        
        if (xcdr1) {
            // XCDR1 reuses serialize_key unchanged, with all flags passed through.
            serialize_key(
                epd, src, dst,
                serialize_encapsulation,
                final_encapsulation_id,
                serialize_key,
                endpoint_plugin_qos);
        } else {	
            if (serialize_encapsulation) {
                // The encapsulation header here is written from the mapped id rather than the
                // final one.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            
            if (serialize_key) {
                LogMessage typedSrc = (LogMessage)src;	
                
                dst.inBaseClass = false;
                
                // The nested keyhash writer is also headerless, so the two key members follow each
                // other directly.
                HostAndAppIdTypeSupport.get_instance().serialize_key_for_keyhash(
                    epd,
                    typedSrc.hostAndAppId,
                    dst,
                    false,
                    final_encapsulation_id,
                    true,
                    endpoint_plugin_qos);
                // level is written straight after the nested key, aligned by the stream.
                dst.writeInt(typedSrc.level);
                
            }	
            if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    /**
     * Reads one sample into dst. It clears dst, then reads member headers until the sentinel
     * appears or the readable range is used up, and dispatches on the member id. Each member's
     * readable range is limited to its declared length, and afterwards the position is moved to
     * that member's end. Unknown ids are skipped unless they are flagged must-understand and not
     * listed.
     */
    public Object deserialize_sample(
        Object endpoint_data, Object dst, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {
        
        // Define and register different variables
        int DHtmpPosition, DHtmpSize;
        long DHtmpLength = 0;
        
        // Define and register size and length local variables
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        CdrBuffer buffer = null;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) epd = new DefaultEndpointData();
        // Must-understand ids come from the endpoint data when present, otherwise from the type
        // code's cache. The endpoint copy is cleared so it applies to this call only.
        int [] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds==null) mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        epd.setMustUnderstandMemberIds(null);
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        
        // The caller's inBaseClass value decides whether a DHeader is expected. The flag is
        // cleared for the nested reader.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            // Reads the encapsulation header, which also sets the kind that getEncapsulationKind
            // returns below.
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }
        
        if (deserialize_sample) {
            
            // The kind is taken from the stream, so when no encapsulation is read here it must
            // have been set earlier on the stream.
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3); //helper variable among the xcdr1 processing path
            
            buffer = src.getBuffer();
            LogMessage typedDst = (LogMessage)dst;
            // dst is cleared before reading, so members missing from the encoding keep the values
            // clear() gives them.
            typedDst.clear();
            DHtmpPosition = 0;
            DHtmpSize = 0;
            DHtmpLength = 0;
            if (!xcdr1 && !inBaseClass_tmp)
            {
                // An XCDR2 struct opens with its byte length. The readable size is cut to its end
                // so the loop stops there. Example: a DHeader of 40 read up to position 12 limits
                // reading to 52.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }
            
            try {
                while(!end){
                    
                    // The loop ends at the sentinel, or when nothing readable is left, which is
                    // how it ends for XCDR2, since no sentinel is written there.
                    if(src.available() <= 0)
                        break;
                    
                    memberInfo = src.readMemberInfo(xcdr1);						
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each member is read only up to its own end, so a reader cannot run into the
                    // next member. Example: a member at 20 with length 8 is limited to 28.
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId){
                        
                        
                        /* Member deserialization */
                        case 0: /* hostAndAppId */
                            // The existing nested object is passed in, and the object returned by
                            // the nested reader is stored in the field.
                            typedDst.hostAndAppId = 
                            (HostAndAppId)HostAndAppIdTypeSupport.get_instance().deserialize_sample(
                                epd, 
                                typedDst.hostAndAppId,
                                src,
                                false,
                                true,
                                endpoint_plugin_qos);
                            break;
                        
                        
                        case 1: /* level */
                            // The value is stored even if level appeared earlier; the last
                            // occurrence wins.
                            typedDst.level = src.readInt();
                            break;
                        
                        
                        case 2: /* category */
                            // category is read with the same 512 bound that serialize writes with.
                            typedDst.category = src.readString(512);
                            
                            break;
                        
                        
                        case 3: /* message */
                            // message is read with the 4096 bound used by serialize.
                            typedDst.message = src.readString(4096);
                            
                            break;
                        
                        
                        case 4: /* messageId */
                            typedDst.messageId = src.readLong();
                            break;
                        
                        
                        /* End of member deserialization */
                        
                        /* Sentinel */
                        case 0x3F02:
                            // The sentinel ends the loop, and the restore below still runs for it.
                            end = true;
                            break;
                            
                        // This id is read and ignored, and the loop continues.
                        case 0x3F03:
                            break;
                            
                            
                        default:
                        {
                            
                            // An unknown member flagged must-understand is accepted only if its id
                            // is listed. binarySearch needs that list sorted in ascending order;
                            // otherwise reading stops with an error.
                            if ((memberInfo.flagMustUnderstand))
                            {
                                boolean memberMatched = false;
                                if (mustUnderstandMemberIds!= null){
                                    memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0;
                                }
                                if (!memberMatched){
                                    throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                                }
                            }
                            break;
                            
                        }
                    }
                    
                    // Puts back the outer readable size and jumps to the member's end, which also
                    // passes over payloads that no case read.
                    buffer.restore((int) tmpSize,(int) (tmpPosition + tmpLength));
                }
                
            } catch (IllegalCdrStateException stateEx) {
                // A state error with fewer than 4 bytes left is ignored, and the sample keeps what
                // was read. With 4 or more bytes left it becomes a RETCODE_ERROR that reports the
                // remainder.
                if (src.available()>=4){
                    throw new RETCODE_ERROR("Error deserializing sample! Remainder: "+src.available()+"\nException caused by: "+stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other exception is rethrown as RETCODE_ERROR with only its message.
                throw new RETCODE_ERROR(ex.getMessage());
            }
            
            // Restores the size saved before the DHeader and moves to the end of the struct, so
            // the caller continues right after it.
            if (!xcdr1 && !inBaseClass_tmp) {
                // Restore DHeader buffer status
                buffer.restore((int) DHtmpSize,(int) (DHtmpPosition + DHtmpLength));
            }
            
        }
        
        if (deserialize_encapsulation) {
            // Restores the alignment saved after the encapsulation header.
            src.restoreAlignment(position);
        }
        
        // The same dst object is returned, now filled.
        return dst;    
    }

    public void deserialize_from_cdr_buffer(
        LogMessage dst, byte[] buffer, long length) {
        
        // Typed entry point whose work is done by the base implementation.
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    public String data_to_string(
        LogMessage sample, PrintFormatProperty property) {
        
        // Formatting is done by the base class under the given print property.
        return super.data_to_string(sample, property);
    }

    public String data_to_string(LogMessage sample) {
        
        // Same as above, using the base class's default format.
        return super.data_to_string(sample);
    }

    @Override
    public LogMessage data_from_string(
        String string, PrintFormatKind kind){
        
        // The base result is cast to LogMessage.
        return (LogMessage) super.data_from_string(string,kind);
    }

    @Override
    public LogMessage data_from_string(String string){
        
        // The base result is cast to LogMessage.
        return(LogMessage)super.data_from_string(string);
    }

    @Override
    public LogMessage data_from_dynamicdata(
        DynamicData dynamicData) {
        
    // Conversion is done by the base class; the result is cast to LogMessage.
    return (LogMessage) super.data_from_dynamicdata(dynamicData);
    }

    /**
     * Key version of deserialize_sample. Only hostAndAppId and level are read, and other ids fall
     * to the default case, where the restore passes over them. dst is not cleared first, and
     * stream errors are not caught here, so they reach the caller.
     */
    public Object deserialize_key_sample(
        Object endpoint_data, Object dst, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {
        
        // Define and register different variables
        int DHtmpPosition, DHtmpSize;
        long DHtmpLength = 0;
        
        // Define and register size and length local variables
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;    
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // Same must-understand source and one-call clearing as deserialize_sample.
        int [] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds==null){
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3); // helper variable used throughout the path for xcdr1 checks
            
            buffer = src.getBuffer();
            DHtmpPosition = 0;
            DHtmpSize = 0;
            DHtmpLength = 0;
            // For XCDR2 outside a base class, the readable range is limited to the DHeader length.
            if (!xcdr1 && !inBaseClass_tmp)
            {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }
            // Throws ClassCastException if dst is not a LogMessage.
            LogMessage typedDst = (LogMessage)dst;
            while(!end){
                
                if(src.available() <= 0)
                    break;
                
                memberInfo = src.readMemberInfo(xcdr1);						
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                // Each member is limited to its declared length before the dispatch.
                buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                switch((int)memberInfo.memberId){
                    
                    
                    /* Member deserialization */
                    
                    case 0: /* hostAndAppId */
                        // The nested key reader fills hostAndAppId's key members, and its result
                        // is stored in the field.
                        typedDst.hostAndAppId =
                        (HostAndAppId)HostAndAppIdTypeSupport.get_instance().deserialize_key_sample(
                            epd, 
                            typedDst.hostAndAppId, 
                            src, 
                            false, 
                            true,
                            endpoint_plugin_qos);
                        break;
                    
                    
                    case 1: /* level */
                        typedDst.level = src.readInt();
                        break;
                    
                    /* End of member deserialization */
                    
                    /* Sentinel */
                    case 0x3F02:
                        end = true;
                        break;
                        
                    case 0x3F03:
                        break;
                    
                    
                    default:
                    {
                        
                        // Members 2 to 4 are not flagged must-understand when written by
                        // serialize, so here they pass through default without error.
                        if ((memberInfo.flagMustUnderstand))
                        {
                            boolean memberMatched = false;
                            if (mustUnderstandMemberIds!= null){
                                memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0;
                            }
                            if (!memberMatched){
                                throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                            }
                        }
                        break;
                        
                    }
                }
                
                // Jumps to the member's end whatever was consumed.
                buffer.restore((int) tmpSize,(int) (tmpPosition + tmpLength));
                
            }
            // Restores the outer size and moves past the DHeader-bounded struct.
            if (!xcdr1 && !inBaseClass_tmp) {
                // Restore DHeader buffer status
                buffer.restore((int) DHtmpSize,(int) (DHtmpPosition + DHtmpLength));
            }
                        
            
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        return dst;    
        
    }

    /**
     * Moves src past one sample without building it. For XCDR2 outside a base class, it reads the
     * DHeader and jumps straight past the struct. Otherwise it reads the member headers as
     * deserialize_sample does and skips each payload.
     */
    public void skip(
        Object endpoint_data, CdrInputStream src,
        boolean skip_encapsulation, 
        boolean skip_sample, 
        Object endpoint_plugin_qos) {
        
        // Define and register different variables
        int DHtmpPosition;
        long DHtmpLength = 0;
        
        // Define and register size and length local variables
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        CdrBuffer buffer = null;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // The must-understand list is still needed, because the XCDR1 walk can meet unknown
        // members.
        int [] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds==null){
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (skip_encapsulation) {
            // The encapsulation header is passed over rather than decoded, then alignment is reset
            // from that point.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            
            buffer = src.getBuffer();
            DHtmpPosition = 0;
            DHtmpLength = 0;
            if (!xcdr1 && !inBaseClass_tmp)
            {
                // The DHeader gives the struct's byte length, so the position moves to its end
                // without looking at any member. Example: a length of 40 read up to position 12
                // moves to 52.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));
                // The early return skips the shared tail, so the alignment is restored here first.
                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }
                return;
            }
            
            try {
                while(!end){
                    
                    if(src.available() <= 0)
                        break;
                    
                    memberInfo = src.readMemberInfo(xcdr1);						
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId){
                        
                        /* Member skips */
                        case 0: /* hostAndAppId */
                            // The nested skip is given the same endpoint data and runs with
                            // encapsulation off.
                            HostAndAppIdTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                            break;
                        
                        case 1: /* level */
                            src.skipInt();
                            break;
                        
                        case 2: /* category */
                            // Strings are skipped by their encoded length, whatever their bound.
                            src.skipString();
                            break;
                        
                        case 3: /* message */
                            src.skipString();
                            break;
                        
                        case 4: /* messageId */
                            src.skipLong();
                            break;
                        
                        /* End of member skips */
                        
                        /* Sentinel */
                        case 0x3F02:
                            end = true;
                            break;
                            
                        case 0x3F03:
                            break;
                            
                            
                        default:
                        {
                            
                            if ((memberInfo.flagMustUnderstand))
                            {
                                boolean memberMatched = false;
                                if (mustUnderstandMemberIds!= null){
                                    memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0;
                                }
                                if (!memberMatched){
                                    throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                                }
                            }
                            break;
                            
                        }
                    }
                    
                    // Jumps to the member's end, as in deserialize_sample.
                    buffer.restore((int) tmpSize,(int) (tmpPosition + tmpLength));
                    
                }
                
            
            } catch (IllegalCdrStateException stateEx) {
                // Same tolerance of under 4 trailing bytes as deserialize_sample, but the error is
                // rethrown as IllegalCdrStateException. Other exceptions are not caught here.
                if (src.available()>=4){
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:"+src.available()+"\nException caused by: "+stateEx.getMessage());
                }
            }
        }
        
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
        
    }

    /**
     * Extracts the key from a full serialized sample into the given sample object. Key members are
     * decoded, and category, message and messageId are skipped by their encodings. It returns the
     * same object it was given.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data, Object sample, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {
        // Define and register different variables
        int DHtmpPosition, DHtmpSize;
        long DHtmpLength = 0;
        
        // Define and register size and length local variables
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) epd = new DefaultEndpointData();
        // Same must-understand source and one-call clearing as the other readers.
        int [] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds==null) mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        epd.setMustUnderstandMemberIds(null);
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }
        if (deserialize_key) {
            
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            
            buffer = src.getBuffer();
            // sample is not cleared here, so non-key fields keep whatever they held before.
            LogMessage typedDst = (LogMessage)sample;
            DHtmpPosition = 0;
            DHtmpSize = 0;
            DHtmpLength = 0;
            // An XCDR2 struct outside a base class is bounded by its DHeader, as in
            // deserialize_sample.
            if (!xcdr1 && !inBaseClass_tmp)
            {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }
            try {
                while(!end){
                    
                    if(src.available() <= 0)
                        break;
                    
                    memberInfo = src.readMemberInfo(xcdr1);						
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId){
                        
                        /* Member skips/deserializations */
                        case 0: /* hostAndAppId */
                            // The nested call extracts only hostAndAppId's key members.
                            typedDst.hostAndAppId = 
                            (HostAndAppId)HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(
                                epd, 
                                typedDst.hostAndAppId, 
                                src, 
                                false, 
                                true,
                                endpoint_plugin_qos);
                            break;
                        
                        case 1: /* level */
                            typedDst.level = src.readInt();
                            break;
                           
                        case 2: /* category */
                            // Non-key members are skipped explicitly instead of being read.
                            src.skipString();
                            break;
                        
                        case 3: /* message */
                            src.skipString();
                            break;
                        
                        case 4: /* messageId */
                            src.skipLong();
                            break;
                        
                        /* End of member skips/deserializations */
                        
                        /* Sentinel */
                        case 0x3F02:
                            end = true;
                            break;
                            
                        case 0x3F03:
                            break;
                            
                            
                        default:
                        {
                            
                            if ((memberInfo.flagMustUnderstand))
                            {
                                boolean memberMatched = false;
                                if (mustUnderstandMemberIds!= null){
                                    memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0;
                                }
                                if (!memberMatched){
                                    throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                                }
                            }
                            break;
                            
                        }
                    }
                    
                    // Jumps to the member's end, so a skip that falls short still leaves the next
                    // header aligned.
                    buffer.restore((int) tmpSize,(int) (tmpPosition + tmpLength));
                }
                
            } catch (IllegalCdrStateException stateEx) {
                // Under 4 bytes left is tolerated; otherwise an IllegalCdrStateException reports
                // the remainder.
                if (src.available()>=4){
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:"+src.available()+"\nException caused by: "+stateEx.getMessage());
                }
            }
            // Restores the size saved before the DHeader and moves to the struct's end.
            if (!xcdr1 && !inBaseClass_tmp)
            {
                // Restore DHeader buffer status
                buffer.restore((int) DHtmpSize,(int) (DHtmpPosition + DHtmpLength));
            }
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        return sample;
    }

    public void key_to_instance(
        Object endpoint_data, Object instance,
        Object key) {
        
        // Copies only the key members from key to instance. copy_from is called on the instance's
        // existing hostAndAppId and its result is stored, so that field must be non-null. Other
        // fields are left as they were.
        LogMessage typedDst = (LogMessage) instance;
        LogMessage typedSrc = (LogMessage) key;
        typedDst.hostAndAppId = (HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
        typedDst.level = typedSrc.level;
    }

    public void instance_to_key(
        Object endpoint_data, Object key, Object instance) {
        
        // Reverse of key_to_instance, with the same rule that the destination's hostAndAppId must
        // be non-null.
        LogMessage typedDst = (LogMessage) key;
        LogMessage typedSrc = (LogMessage) instance;
        typedDst.hostAndAppId = (HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
        typedDst.level = typedSrc.level;
    }

    /**
     * Computes a key hash from a serialized sample. It reads the key members into the intermediate
     * sample that epd holds and passes over the rest, then gives that sample to
     * instance_to_keyhash with the stream's encapsulation kind.
     */
    public void serialized_sample_to_keyhash(
        Object endpoint_data, CdrInputStream src,
        KeyHash_t keyhash,
        boolean include_encapsulation,
        Object endpoint_plugin_qos) {
        
        // Define and register different variables
        int DHtmpPosition, DHtmpSize;
        long DHtmpLength = 0;
        
        // Define and register size and length local variables
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        int position = 0;
        CdrBuffer buffer = null;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // Same must-understand source and one-call clearing as the other readers.
        int [] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds==null){
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        /* Encapsulation */
        boolean inBaseClass_tmp=false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        
        Object sample = null;
        // The intermediate sample must have been placed in the endpoint data beforehand; without
        // it nothing can be decoded.
        sample = epd.get_sample();
        if (sample == null) {
            throw new RETCODE_ERROR("Missing intermediate sample");
        }
        LogMessage typedDst = (LogMessage) sample;
        if (include_encapsulation)
        {
            
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        // When no encapsulation is read, the kind already set on the stream decides between XCDR1
        // and XCDR2.
        short encapsulation_id = src.getEncapsulationKind();
        boolean xcdr1 = (encapsulation_id <= 3);
        
        buffer = src.getBuffer();
        // The reused intermediate sample is cleared, so values from an earlier call cannot reach
        // this hash.
        typedDst.clear();
        DHtmpPosition = 0;
        DHtmpSize = 0;
        DHtmpLength = 0;
        if (!xcdr1 && !inBaseClass_tmp)
        {
            DHtmpLength = src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
        }
        
        while(!end){
            
            if(src.available() <= 0)
                break;
            
            memberInfo = src.readMemberInfo(xcdr1);						
            tmpPosition = buffer.currentPosition();
            tmpSize = buffer.getDesBufferSize();
            tmpLength = memberInfo.length;
            buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));
            switch((int)memberInfo.memberId){
                
                /* Member skips/deserializations */
                case 0: /* hostAndAppId */
                    // Only the key members of hostAndAppId are extracted, through the nested type
                    // support.
                    typedDst.hostAndAppId = 
                    (HostAndAppId)HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(
                        epd,
                        typedDst.hostAndAppId,
                        src,
                        false,
                        true,
                        endpoint_plugin_qos);
                    break;
                
                
                case 1: /* level */
                    typedDst.level = src.readInt();
                    break;
                
                /* End of member skips/deserializations */
                
                /* Sentinel */
                case 0x3F02:
                    end = true;
                    break;
                    
                case 0x3F03:
                    break;
                    
                    
                default:
                {
                    
                    // category, message and messageId have no case here and reach default. Written
                    // by serialize, they carry no must-understand flag, so the restore below skips
                    // them.
                    if ((memberInfo.flagMustUnderstand))
                    {
                        boolean memberMatched = false;
                        if (mustUnderstandMemberIds!= null){
                            memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0;
                        }
                        if (!memberMatched){
                            throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                        }
                    }
                    break;
                    
                }
            }
            
            // Jumps to the member's end, skipping any payload that no case read.
            buffer.restore((int) tmpSize,(int) (tmpPosition + tmpLength));
        }
        if (!xcdr1 && !inBaseClass_tmp)
        {
            // Restore DHeader buffer status
            buffer.restore((int) DHtmpSize,(int) (DHtmpPosition + DHtmpLength));
        }
        if (include_encapsulation) {
            src.restoreAlignment(position);
        }
        // The hash is computed after alignment is restored, using the encapsulation kind still set
        // on the stream.
        instance_to_keyhash(epd, keyhash, sample, src.getEncapsulationKind());
    }

    @Override
    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean top_level_registration,
        Object container_plugin_context,
        TypeCode type_code) {
        
        // Copies the process-wide XTypes compliance mask into the participant info before the base
        // registration runs.
        participant_info.xtypes_compliance_mask.set(
                Compliance.get_xtypes_mask().get());
        
        return super.on_participant_attached(
            registration_data, participant_info,
            top_level_registration,
            container_plugin_context, type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        
        // No extra work here; the base class handles detachment.
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration, 
        Object container_plugin_context) {
        
        // Endpoint setup is left to the base class.
        return super.on_endpoint_attached(
            participantData, endpoint_info,
            top_level_registration,
            container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        
        // Endpoint teardown is left to the base class.
        super.on_endpoint_detached(endpoint_data);
    }

    /* ---------------------------------------------------------------- */

    protected DataWriter create_datawriter(
        long native_writer, DataWriterListener listener, int mask) {
        // The writer is bound to this plugin instance, so writes use the encoding methods above.
        return new LogMessageDataWriter(native_writer, listener, mask, this);
    }

    protected DataReader create_datareader(
        long native_reader, DataReaderListener listener, int mask) {
        // The reader is bound to this plugin instance, so reads use the decoding methods above.
        return new LogMessageDataReader(native_reader, listener, mask, this);
    }

    /**
     * The default constructor enables key support, which is what the singleton uses.
     */
    protected LogMessageTypeSupport() {
        super(
          LogMessageTypeSupport.TYPE_NAME,
          true,
          LogMessageTypeCode.VALUE,
          LogMessage.class,
          TypeSupportType.TST_STRUCT,
          PLUGIN_VERSION);
    }

    protected LogMessageTypeSupport(boolean enableKeySupport) {
        // Same as the default constructor, but key support is chosen by the caller.
        super(
          LogMessageTypeSupport.TYPE_NAME,
          enableKeySupport,
          LogMessageTypeCode.VALUE,
          LogMessage.class,
          TypeSupportType.TST_STRUCT,
          PLUGIN_VERSION);
    }

    /**
     * Handed to the base constructor by both constructors, and returned by get_type_name.
     */
    private static final String TYPE_NAME = "";
    /**
     * Handed to the base constructor by both constructors.
     */
    private static final char[] PLUGIN_VERSION = {};
    /**
     * Static fields are initialized in textual order, so this line must stay after PLUGIN_VERSION.
     * Otherwise the constructor would receive that array while it is still null.
     */
    private static final LogMessageTypeSupport _singleton = new LogMessageTypeSupport();

}
