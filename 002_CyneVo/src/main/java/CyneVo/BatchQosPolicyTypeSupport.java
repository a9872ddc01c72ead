/*
 * Provides the type-support plugin that the DDS middleware calls to create, copy, size, serialize,
 * deserialize and skip BatchQosPolicy samples in CDR form. One shared instance, built once with
 * the type name and type code, backs every static entry point. The struct is handled as
 * extensible: under XCDR2 a DHEADER length prefix wraps its fields, and under XCDR1 it does not.
 * Each routine walks the same field order (enable, three ints, two nested Duration_t values,
 * thread_safe_write) and hands the Duration_t parts to Duration_tTypeSupport, so sizing, writing,
 * reading and skipping must stay in step. The key routines reuse the full-sample routines, so the
 * whole sample is what they size and write as key.
 */
package CyneVo;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;

/**
 * Type support for BatchQosPolicy
 */
public class BatchQosPolicyTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl {

    /**
     * Registered type name, handed to the base class by both constructors.
     */
    private static final String TYPE_NAME = "CyneVo::BatchQosPolicy";
    /**
     * Passed unchanged as the plugin-version argument of the base constructor.
     */
    private static final char[] PLUGIN_VERSION = {
    };

    /* Singleton implementation */
    private static final BatchQosPolicyTypeSupport _singleton = new BatchQosPolicyTypeSupport();

    public static String get_type_name() {
        // The static entry points all forward to the single shared instance, so no caller has to
        // construct this class.
        return _singleton.get_type_nameI();
    }

    public static void register_type(com.lornevex.dds.domain.DomainParticipant participant, String type_name) {
        // Registration is done by the base class under type_name, using the type code and data
        // class given to the constructor.
        _singleton.register_typeI(participant, type_name);
    }

    /* Unregisters the type.
     */
    public static void unregister_type(com.lornevex.dds.domain.DomainParticipant participant, String type_name) {
        // Mirrors register_type and also forwards to the shared instance.
        _singleton.unregister_typeI(participant, type_name);
    }

    /* The singleton
     */
    public static BatchQosPolicyTypeSupport get_instance() {
        return _singleton;
    }

    public static BatchQosPolicyTypeSupport getInstance() {
        // Alias for get_instance; both return the same object.
        return get_instance();
    }

    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        // Reads the static type code directly, without going through the instance.
        return BatchQosPolicyTypeCode.VALUE;
    }

    @Override
    public Object create_data() {
        // Builds the sample through BatchQosPolicy.create(), not through _create_data_internal
        // below.
        return BatchQosPolicy.create();
    }

    public Object _create_data_internal() {
        // Creates a sample whose nested Duration_t members are filled in by
        // _initialize_data_internal before it is returned.
        BatchQosPolicy data = new BatchQosPolicy();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(BatchQosPolicy data) {
        // Nested members come from Duration_tTypeSupport, so they are non-null objects;
        // deserialize_sample later passes them in as reusable targets.
        data.max_flush_delay = (Duration_t) Duration_tTypeSupport.get_instance()._create_data_internal();
        data.source_timestamp_resolution = (Duration_t) Duration_tTypeSupport.get_instance()._create_data_internal();
    }

    public Object _create_data_internal_seq(int size) {
        // Preallocates a sequence of size elements, each made by _create_data_internal, then
        // empties its logical length.
        BatchQosPolicySeq data = new BatchQosPolicySeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; ++i) {
            // The logical size grows by one before set(i, ...), so index i is inside the current
            // length when it is written.
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // clear() puts the length back to zero, so callers receive an empty sequence of capacity
        // size.
        data.clear();
        return data;
    }

    @Override
    public void destroy_data(Object data) {
    }

    @Override
    public Object create_key() {
        // The key object is a plain constructed BatchQosPolicy; its nested members are only what
        // the class constructor sets, unlike _create_data_internal.
        return new BatchQosPolicy();
    }

    @Override
    public void destroy_key(Object key) {
    }

    @Override
    public Class<?> get_type() {
        // The data class that the base class associates with this type.
        return BatchQosPolicy.class;
    }

    @Override
    public Object copy_data(Object destination, Object source) {
        // Both arguments must be BatchQosPolicy; any other type fails here with a
        // ClassCastException.
        BatchQosPolicy typedDst = (BatchQosPolicy) destination;
        BatchQosPolicy typedSrc = (BatchQosPolicy) source;

        // Returns whatever copy_from returns for the destination.
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Upper bound in bytes for one serialized sample starting at offset currentAlignment,
     * optionally counting the 4-byte encapsulation header.
     */
    @Override
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        // Primitive size helper that matches the final encapsulation id, for example its byte
        // order and version.
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        // Maps the final id to the encapsulation kind that applies to an extensible type.
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // Encapsulation ids 0 through 3 count as XCDR1; any larger id is handled as XCDR2.
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        // A null endpoint data is replaced by a default one, so the alignment calls below always
        // have an object to work on.
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // Start offset, subtracted at the end so the method returns a length rather than an
        // absolute offset.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            // Header size is measured at the current offset, so any padding before the
            // encapsulation kind is counted.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // encapsulation kind
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // options
            // Keeps only the header bytes: for example, entering at 10 with 2 bytes added for each
            // short takes encapsulation_size from 10 to 14, and subtracting 10 leaves 4.
            encapsulation_size -= currentAlignment;
            // After the header, offsets restart from zero, because the body is aligned relative to
            // the end of the header.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                // Under XCDR1 the endpoint data's base alignment is reset to match the new zero
                // origin, so getAlignment measures padding from it.
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // XCDR2 adds a 4-byte DHEADER, the length prefix of the extensible struct.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
        // Each field is sized at the padded offset from epd.getAlignment, so padding before an int
        // after the 1-byte boolean is included.
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // enable
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_meta_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_samples
        // Nested Duration_t is sized with include_encapsulation false, so it does not count a
        // second header.
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment); // max_flush_delay
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment); // source_timestamp_resolution
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // thread_safe_write

        if (include_encapsulation) {
            // Header bytes are added back only now, because the body was measured from a zero
            // origin.
            currentAlignment += encapsulation_size;
        }

        // Example: without encapsulation, entering at 6 and ending at 40 returns 34.
        return currentAlignment - origAlignment;

    }

    /**
     * Lower bound, built exactly like the maximum; only the nested Duration_t members use their
     * minimum-size method, while the primitives keep their fixed sizes.
     */
    @Override
    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // encapsulation kind
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // options
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // enable
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_meta_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_samples
        // The only step that differs from the maximum computation: each Duration_t member reports
        // its own minimum.
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment); // max_flush_delay
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment); // source_timestamp_resolution
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // thread_safe_write

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    }

    /**
     * Exact size of the given sample; only the two nested Duration_t members read from sample,
     * since every other field has a fixed width.
     */
    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment, Object sample) {
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        // sample must be a BatchQosPolicy; any other type fails here with a ClassCastException.
        BatchQosPolicy typedSrc = (BatchQosPolicy) sample;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // encapsulation kind
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // options
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // enable
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_meta_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_samples
        // Each nested member is sized from its own value in the sample, at the offset reached so
        // far.
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.max_flush_delay); // max_flush_delay
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.source_timestamp_resolution); // source_timestamp_resolution
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // thread_safe_write

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    }

    /**
     * Key size bound, equal to the full sample's maximum size plus an optional encapsulation
     * header.
     */
    @Override
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // encapsulation kind
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // options
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // The whole sample body, with no second header, counts as the key.
        currentAlignment += get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    }

    /**
     * Bound for the key form used to compute a key hash; for XCDR1 it is the same as
     * get_serialized_key_max_size.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // XCDR1 key-hash layout matches the normal key layout, so the general bound is returned.
        if (xcdr1) {
            return get_serialized_key_max_size(epd,
                    include_encapsulation,
                    final_encapsulation_id,
                    currentAlignment);
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // encapsulation kind
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size); // options
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            // Unlike the sample sizing, the XCDR2 branch does not reset the base alignment, and no
            // DHEADER is counted below.
            origAlignment = 0;
        }

        // Fields are counted with no DHEADER, matching serialize_key_for_keyhash, which writes
        // none.
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // enable
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_meta_data_bytes
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); // max_samples
        // Nested members use their own key-hash bound so that the whole chain keeps the key-hash
        // layout.
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd, false, final_encapsulation_id, currentAlignment); // max_flush_delay
        currentAlignment += Duration_tTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd, false, final_encapsulation_id, currentAlignment); // source_timestamp_resolution
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment)); // thread_safe_write

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    }

    /**
     * Writes an optional encapsulation header and then, if serialize_sample is true, the sample
     * fields in declaration order.
     */
    public void serialize(Object endpoint_data, Object src, com.lornevex.dds.cdr.CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {

        int dheaderPosition = -1;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        // The caller's inBaseClass flag decides whether a DHEADER is written, and it is cleared on
        // the stream so nested serializers see false.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            // Writes the encapsulation header and stores the kind on the stream for later writes.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            // Alignment restarts after the header; the returned position is restored at the end of
            // the method.
            position = dst.resetAlignment();
        }

        if (serialize_sample) {
            // This check uses the final id as passed, not an id mapped through
            // getEncapsulationFromFinal.
            boolean xcdr1 = final_encapsulation_id <= 3;

            if (!(inBaseClass_tmp)) {
                if (!xcdr1) {
                    // Reserves the DHEADER slot and keeps its position so the length can be
                    // written once the body is done.
                    dheaderPosition = dst.writeDHeader();
                }
            }

            BatchQosPolicy typedSrc = (BatchQosPolicy) src;

            // Write order must match every sizing, reading and skipping routine in this class.
            dst.writeBoolean(typedSrc.enable);
            dst.writeInt(typedSrc.max_data_bytes);
            dst.writeInt(typedSrc.max_meta_data_bytes);
            dst.writeInt(typedSrc.max_samples);

            // Nested members are written without their own encapsulation, into the same stream.
            Duration_tTypeSupport.get_instance().serialize(epd, typedSrc.max_flush_delay, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            Duration_tTypeSupport.get_instance().serialize(epd, typedSrc.source_timestamp_resolution, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);

            dst.writeBoolean(typedSrc.thread_safe_write);

            if (!xcdr1) {
                if (dheaderPosition != -1) {
                    // Fills the reserved DHEADER with the length of the body just written, then
                    // marks it as done.
                    dst.setDHeader(dheaderPosition);
                    dheaderPosition = -1;
                }
            }
        }

        if (serialize_encapsulation) {
            // Returns the stream to the alignment origin that was in force before the header.
            dst.restoreAlignment(position);
        }
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, BatchQosPolicy src) {
        // Typed overload; the base class does the buffer serialization.
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, BatchQosPolicy src, short encapsulationKind) {
        // Same as above, with an explicit encapsulation kind.
        return super.serialize_to_cdr_buffer(buffer, length, src, encapsulationKind);
    }

    /**
     * Writes the key form, which here is the full sample written by serialize.
     */
    public void serialize_key(Object endpoint_data, Object src, com.lornevex.dds.cdr.CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                    com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        } else {
            // With no header written, the stream is still told the encapsulation kind, so
            // version-dependent writes below choose the right layout.
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {
            final boolean xcdr1 = final_encapsulation_id <= 3;
            final BatchQosPolicy typedSrc = (BatchQosPolicy) src;

            boolean finalUint16Field = true;

            dst.inBaseClass = false;

            // serialize runs with its own header off and its sample flag on, so the key bytes are
            // exactly the sample body, DHEADER included under XCDR2.
            serialize(epd, src, dst, false, final_encapsulation_id, finalUint16Field, endpoint_plugin_qos);

        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * Writes the key form used for key hashing; XCDR1 uses the normal key layout, XCDR2 writes the
     * fields with no DHEADER.
     */
    public void serialize_key_for_keyhash(Object endpoint_data, Object src, com.lornevex.dds.cdr.CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {

        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        if (xcdr1) {
            // Under XCDR1 the key-hash form is the normal key form, so everything goes to
            // serialize_key.
            serialize_key(epd,
                    src,
                    dst,
                    serialize_encapsulation,
                    final_encapsulation_id,
                    serialize_key,
                    endpoint_plugin_qos);

        } else {

            if (serialize_encapsulation) {
                // Under XCDR2 the header is written with the mapped encapsulation id.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if (serialize_key) {
                BatchQosPolicy typedSrc = (BatchQosPolicy) src;

                dst.inBaseClass = false;

                // Same field order as serialize, without the DHEADER, matching
                // get_serialized_key_for_keyhash_max_size.
                dst.writeBoolean(typedSrc.enable);
                dst.writeInt(typedSrc.max_data_bytes);
                dst.writeInt(typedSrc.max_meta_data_bytes);
                dst.writeInt(typedSrc.max_samples);

                // Nested members also write their key-hash form.
                Duration_tTypeSupport.get_instance().serialize_key_for_keyhash(
                        epd,
                        typedSrc.max_flush_delay,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);

                Duration_tTypeSupport.get_instance().serialize_key_for_keyhash(
                        epd,
                        typedSrc.source_timestamp_resolution,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
                dst.writeBoolean(typedSrc.thread_safe_write);

            }

            if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    /**
     * Reads an optional encapsulation header and then, if asked, fills dst in place and returns
     * it.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst,
            com.lornevex.dds.cdr.CdrInputStream src, boolean deserialize_encapsulation,
            boolean deserialize_sample,
            Object endpoint_plugin_qos) {

        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        // As in serialize, the caller's inBaseClass flag decides whether a DHEADER is read, and it
        // is cleared for nested readers.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            // Reads the header and sets the stream's encapsulation kind, which the sample branch
            // reads back.
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_sample) {
            // The version comes from the stream, so without a header here the kind must already
            // have been set on src.
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            BatchQosPolicy typedDst = (BatchQosPolicy) dst;

            // Resets dst before reading, so fields not reached keep their cleared values.
            typedDst.clear();

            if (!inBaseClass_tmp) {
                if (!xcdr1) {
                    // Reads the DHEADER length and limits the readable buffer to the struct's end:
                    // for example, position 24 after the header with length 40 limits it to 64.
                    DHtmpLength = src.readInt();
                    DHtmpPosition = buffer.currentPosition();
                    DHtmpSize = buffer.getDesBufferSize();

                    buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
                }
            }

            try {

                typedDst.enable = src.readBoolean();
                typedDst.max_data_bytes = src.readInt();
                typedDst.max_meta_data_bytes = src.readInt();
                typedDst.max_samples = src.readInt();

                // The existing Duration_t object is passed as the target and the result assigned
                // back, so nested members are refilled in place.
                typedDst.max_flush_delay = (Duration_t) Duration_tTypeSupport.get_instance().
                        deserialize_sample(epd, typedDst.max_flush_delay, src, false, true, endpoint_plugin_qos);
                typedDst.source_timestamp_resolution = (Duration_t) Duration_tTypeSupport.get_instance().
                        deserialize_sample(epd, typedDst.source_timestamp_resolution, src, false, true, endpoint_plugin_qos);

                typedDst.thread_safe_write = src.readBoolean();

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // A short read is tolerated when fewer than 4 bytes remain; the remaining fields
                // then keep the values set by clear().
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Error deserializing sample! Remainder: " + src.available()
                            + "\nException caused by: " + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other failure is rethrown as RETCODE_ERROR carrying the original message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());
            }

            if (!xcdr1) {
                if (!(inBaseClass_tmp)) {
                    // Puts back the earlier buffer limit and moves to the struct's end, so any
                    // bytes inside the DHEADER that were not read are passed over.
                    buffer.restore(DHtmpSize,
                            (int) (DHtmpPosition + DHtmpLength));
                }
            }

        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        // dst is returned as given, now filled.
        return (Object) dst;
    }

    public void deserialize_from_cdr_buffer(BatchQosPolicy dst, byte[] buffer, long length) {
        // Typed forwarders to the base class for buffer decoding, text form and DynamicData
        // conversion.
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    public String data_to_string(BatchQosPolicy sample, com.lornevex.dds.topic.PrintFormatProperty property) {
        return super.data_to_string(sample, property);
    }

    public String data_to_string(BatchQosPolicy sample) {
        return super.data_to_string(sample);
    }

    public BatchQosPolicy data_from_string(String string,
            com.lornevex.dds.topic.PrintFormatKind format) {
        return (BatchQosPolicy) super.data_from_string(string, format);
    }

    public BatchQosPolicy data_from_string(String string) {
        return (BatchQosPolicy) super.data_from_string(string);
    }

    /* DynamicData Support */
    public BatchQosPolicy data_from_dynamicdata(DynamicData dynamicData) {
        return (BatchQosPolicy) super.data_from_dynamicdata(dynamicData);
    }

    /**
     * Reads the key form, which is the full sample, into dst.
     */
    public Object deserialize_key_sample(Object endpoint_data, Object dst,
            com.lornevex.dds.cdr.CdrInputStream src,
            boolean deserialize_encapsulation,
            boolean deserialize_key,
            Object endpoint_plugin_qos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            BatchQosPolicy typedDst = (BatchQosPolicy) dst;

            // deserialize_sample fills dst in place, so returning dst below gives the decoded key.
            typedDst = (BatchQosPolicy) deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);

        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return (Object) dst;
    }
    /**
     * Moves the stream past one sample without building an object.
     */
    public void skip(Object endpoint_data, com.lornevex.dds.cdr.CdrInputStream src, boolean skip_encapsulation , boolean skip_sample , Object endpoint_plugin_qos ) {

        int DHtmpPosition = 0;
        long DHtmpLength = 0;

        int position = 0;
        int tmpPosition =0;
        int tmpSize =0;
        long tmpLength = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {
            // Skips the header but still resets alignment, so the origin matches what
            // deserialize_sample would use.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }

        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            if (!inBaseClass_tmp) {
                if (!xcdr1) {
                    // Under XCDR2 the DHEADER length lets the whole body be jumped at once,
                    // without reading any field.
                    DHtmpLength = src.readInt();
                    DHtmpPosition = buffer.currentPosition();

                    buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));

                    if (skip_encapsulation){
                        // The early return must undo the alignment reset itself, since the restore
                        // at the end of the method is not reached.
                        src.restoreAlignment(position);
                    }
                    return;
                }
            }

            try {

                // The XCDR1 path skips field by field in the write order, with nested Duration_t
                // members skipped by their own type support.
                src.skipBoolean();
                src.skipInt();
                src.skipInt();
                src.skipInt();
                
                Duration_tTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                Duration_tTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);

                src.skipBoolean();

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // Same tolerance as deserialize_sample, but this path rethrows as
                // IllegalCdrStateException rather than RETCODE_ERROR.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.cdr.IllegalCdrStateException("Error skipping sample! Remainder:" + src.available()
                        + "\nException caused by: " + stateEx.getMessage());
                }
            }
        }

        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
        return;
    }

    /**
     * Turns a serialized sample into its key, decoding the full sample into sample since the whole
     * sample is the key.
     */
    public Object serialized_sample_to_key( Object endpoint_data, Object sample, com.lornevex.dds.cdr.CdrInputStream src , boolean deserialize_encapsulation , boolean deserialize_key , Object endpoint_plugin_qos ) {
        int position = 0;
        int tmpPosition =0;
        int tmpSize =0;
        long tmpLength = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            BatchQosPolicy typedDst = (BatchQosPolicy) sample;

            // The object returned by deserialize_sample becomes the returned key.
            sample = (Object) deserialize_sample(epd,
                    sample,
                    src,
                    false,
                    true,
                    endpoint_plugin_qos);

        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return sample;
    }
    
    public Object on_participant_attached(Object registration_data,
            TypeSupportParticipantInfo participant_info,
            boolean top_level_registration,
            Object container_plugin_context,
            com.lornevex.dds.typecode.TypeCode type_code) {

        // Copies the process-wide XTypes compliance mask into the participant info before the base
        // class handles the attachment.
        participant_info.xtypes_compliance_mask.set(com.lornevex.ndds.config.Compliance.get_xtypes_mask().get());
        return super.on_participant_attached(registration_data,
                participant_info,
                top_level_registration,
                container_plugin_context,
                type_code);

    }

    public void on_participant_detached(Object participant_data) {
        super.on_participant_detached(participant_data);
    }

    public Object on_endpoint_attached(Object participantData,
            TypeSupportEndpointInfo endpoint_info,
            boolean top_level_registration,
            Object container_plugin_context) {
        return super.on_endpoint_attached(participantData, endpoint_info, top_level_registration, container_plugin_context);
    }

    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    protected com.lornevex.dds.publication.DataWriter create_datawriter( long native_writer,
            com.lornevex.dds.publication.DataWriterListener listener,
            int mask) {
        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader( long native_reader,
            com.lornevex.dds.subscription.DataReaderListener listener,
            int mask) {
        return null;
    }

    /**
     * Default constructor, with key support off; it builds the singleton above.
     */
    protected BatchQosPolicyTypeSupport() {
        super(TYPE_NAME, false,
                BatchQosPolicyTypeCode.VALUE,
                BatchQosPolicy.class,
                TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }

    /**
     * Same as the default constructor, except that the caller chooses whether key support is on.
     */
    protected BatchQosPolicyTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport,
                BatchQosPolicyTypeCode.VALUE,
                BatchQosPolicy.class,
                TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }

}
