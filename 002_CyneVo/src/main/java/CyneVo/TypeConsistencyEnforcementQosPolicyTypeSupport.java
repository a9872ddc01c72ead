/*
 * Describes the struct CyneVo::TypeConsistencyEnforcementQosPolicy to the DDS type-support base
 * class: it creates and copies instances, computes CDR sizes, and serializes, deserializes and
 * skips samples. Callers use one shared instance, reached through static wrappers. Every size,
 * write, read and skip path handles the same members in the same order: the nested kind value
 * first, through TypeConsistencyKindTypeSupport, then six booleans. Encapsulation ids of 3 or less
 * take the xcdr1 path. Other ids add a 4-byte length header (DHeader) before a top-level body. Key
 * methods reuse the full-sample methods, so the whole struct acts as its key.
 */
package CyneVo;

public class  TypeConsistencyEnforcementQosPolicyTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl{

    /**
     * Registered type name, handed to the base constructor and returned through get_type_name.
     */
    private static final java.lang.String TYPE_NAME = "CyneVo::TypeConsistencyEnforcementQosPolicy";
    private static final char[] PLUGIN_VERSION = { };
    /**
     * Shared instance that all the static methods delegate to; created when the class is
     * initialised, through the protected constructor with key support off.
     */
    private static final TypeConsistencyEnforcementQosPolicyTypeSupport _singleton = new TypeConsistencyEnforcementQosPolicyTypeSupport();

    /**
     * Static wrappers forward to the singleton, so registering or unregistering through the class
     * always acts on that one instance.
     */
    public static java.lang.String get_type_name() {
        return _singleton.get_type_nameI();
    }
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        java.lang.String typeName) {

        _singleton.register_typeI(participant, typeName);
    }
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        java.lang.String typeName) {

        _singleton.unregister_typeI(participant, typeName);
    }

    public static TypeConsistencyEnforcementQosPolicyTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Camel-case alias of get_instance; both return the same singleton.
     */
    public static TypeConsistencyEnforcementQosPolicyTypeSupport getInstance() {
        return get_instance();
    }

    /**
     * Type code handed to the base constructor; the same object is returned here.
     */
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        return TypeConsistencyEnforcementQosPolicyTypeCode.VALUE;
    }

    public Object create_data() {
        return TypeConsistencyEnforcementQosPolicy.create();
    }

    /**
     * Builds an instance and runs _initialize_data_internal on it, so the nested kind member is
     * filled in before the caller sees it.
     */
    public Object _create_data_internal()
    {
        TypeConsistencyEnforcementQosPolicy data = new TypeConsistencyEnforcementQosPolicy();
        _initialize_data_internal(data); 
        return data;
    }

    /**
     * Replaces kind with an instance made by the kind type support, so kind is set even when the
     * object came from the plain constructor.
     */
    public void  _initialize_data_internal(TypeConsistencyEnforcementQosPolicy data)
    {

        data.kind = (TypeConsistencyKind)TypeConsistencyKindTypeSupport.get_instance()._create_data_internal();
    }
    /**
     * Allocates a sequence with room for size elements and puts a fully initialised instance in
     * every slot before returning it empty.
     */
    public Object _create_data_internal_seq(int size)
    {
        CyneVo.TypeConsistencyEnforcementQosPolicySeq data =
              new CyneVo.TypeConsistencyEnforcementQosPolicySeq(size);

        // Object-reuse mode is set before filling, so the instances placed in the slots belong to
        // the sequence's memory management.
        data.setObjectReuseMemoryManagement(size);

        for (int _i = 0; _i < size; ++_i) {
            data.incrementSize();
            data.set(_i, CyneVo.TypeConsistencyEnforcementQosPolicyTypeSupport.get_instance()._create_data_internal());
        }

        // Sets the length back to zero after the fill loop, so the returned sequence looks empty.
        // With size 3, three instances are created and the caller receives a sequence of length 0.
        data.clear();
        return data;
    }

    public void destroy_data(Object data)
    {
    }

    /**
     * A key is a full struct instance, because the key methods below serialize the whole sample.
     */
    public Object create_key() {
        return new TypeConsistencyEnforcementQosPolicy();
    }

    public void destroy_key(Object key) {
    }

    public java.lang.Class<?> get_type()
    {
        return TypeConsistencyEnforcementQosPolicy.class;
    }

    /**
     * Both arguments must be this struct type or the casts throw. The result is whatever copy_from
     * returns on the destination.
     */
    public Object copy_data(Object destination, Object source) {
        TypeConsistencyEnforcementQosPolicy typedDst = (TypeConsistencyEnforcementQosPolicy) destination;
        TypeConsistencyEnforcementQosPolicy typedSrc = (TypeConsistencyEnforcementQosPolicy) source;
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Upper bound on the encoded size of one sample, in bytes. Every member is added at its
     * alignment from currentAlignment. The result is the final offset minus the starting one, plus
     * the encapsulation header when one is requested.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long  currentAlignment)
    {
        long origAlignment, encapsulation_size;

        // The primitive-size helper depends on the encapsulation, so the boolean and short sizes
        // below follow the chosen representation.
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        // Resolves the id actually used for an extensible type from the final id. The xcdr1 test
        // and the validity check below both use this resolved value.
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        // A null endpoint_data is replaced by a fresh default object, so the alignment calls below
        // always have an object to use.
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        origAlignment = currentAlignment;
        encapsulation_size = currentAlignment;

        // The encapsulation header is two shorts. Starting at offset 0, with each short taking 2
        // bytes and no padding, encapsulation_size ends at 4.
        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            // Keeps only the bytes the header adds, by removing the starting offset that
            // encapsulation_size began from.
            encapsulation_size -= currentAlignment;


            // After a header the body is aligned from zero, so both the running offset and the
            // base of the final subtraction restart at 0. The header bytes are added back at the
            // end.
            origAlignment = currentAlignment = 0;

            // On the xcdr1 path, getAlignment measures from this base, so the body's padding is
            // counted from the start of the body.
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }           

        // Adds room for the 4-byte length that serialize writes before a body on the non-xcdr1
        // path.
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }        

        // The nested kind is sized by its own type support, with no encapsulation, at the current
        // offset, so its padding is counted correctly.
        currentAlignment += CyneVo.TypeConsistencyKindTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);

        // Six booleans follow, in the order serialize writes them. Each is placed at the offset
        // given by epd.getAlignment before its size is added.
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        // Adds back the header measured earlier. Its bytes were left out of the body so they would
        // not shift the body's alignment.
        if (include_encapsulation) {

            currentAlignment += encapsulation_size;
        }

        // With a header, origAlignment is 0, so the result is header plus body. Without one, it is
        // just the growth from the caller's offset.
        return currentAlignment - origAlignment;
    }

    /**
     * Same walk as the maximum size, except that kind uses its own minimum. The booleans use the
     * max-size call because their size does not vary.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long  currentAlignment)
    {
        long origAlignment, encapsulation_size;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        origAlignment = currentAlignment;
        encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;


            origAlignment = currentAlignment = 0;

            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }           

        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }        

        currentAlignment += CyneVo.TypeConsistencyKindTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        if (include_encapsulation) {

            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * Size of one given sample. kind is measured on the sample's own kind value, and the booleans
     * take the same fixed room as in the bounds above.
     */
    public long get_serialized_sample_size(
        Object endpoint_data, 
        boolean include_encapsulation,
        short final_encapsulation_id,
        long  currentAlignment,
        Object sample)
    {
        long origAlignment, encapsulation_size;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        // sample must be this struct type; its kind member is passed to the nested size call.
        TypeConsistencyEnforcementQosPolicy typedSrc = (TypeConsistencyEnforcementQosPolicy) sample;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        origAlignment = currentAlignment;
        encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;


            origAlignment = currentAlignment = 0;

            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }           

        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }        

        currentAlignment += CyneVo.TypeConsistencyKindTypeSupport.get_instance().get_serialized_sample_size(epd,false,final_encapsulation_id,currentAlignment,typedSrc.kind);

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        if (include_encapsulation) {

            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * The key is the whole struct, so this wraps the sample maximum. Any key-level header is
     * handled here, and false is passed down so it is not counted twice.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id,
        long  currentAlignment)
    {
        long origAlignment, encapsulation_size;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        origAlignment = currentAlignment;
        encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;


            origAlignment = currentAlignment = 0;

            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }           

        currentAlignment += get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * Size of the key form used for key hashing. On the xcdr1 path it equals the normal key
     * maximum. Otherwise it counts the members with no 4-byte length header, matching
     * serialize_key_for_keyhash.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id,
        long  currentAlignment)
    {
        long origAlignment, encapsulation_size;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }
        // Returns at once on the xcdr1 path, so the header and member walk below only run for
        // other encodings.
        if (xcdr1) {

            return get_serialized_key_max_size(epd,include_encapsulation,final_encapsulation_id,currentAlignment);
        }

        origAlignment = currentAlignment;
        encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;


            origAlignment = currentAlignment = 0;

        }           

        currentAlignment += CyneVo.TypeConsistencyKindTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,final_encapsulation_id,currentAlignment);

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * Writes one sample to dst: an optional encapsulation header, then, when serialize_sample is
     * true, an optional length header, kind, and the six booleans in the fixed order.
     */
    public void serialize(
        Object endpoint_data, 
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_sample,
        Object endpoint_plugin_qos)
    {

        int position=0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
        // The caller's inBaseClass flag is read before it is cleared. It decides whether this
        // struct writes its own length header; the nested kind call then runs with the flag false.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {

            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            // Alignment restarts after the header, and the returned position is restored at the
            // end, so the body pads from its own start.
            position = dst.resetAlignment();
        }

        if (serialize_sample) {
            // Here the xcdr1 test uses the final id directly, not the resolved id used by the size
            // methods.
            boolean xcdr1 = final_encapsulation_id <= 3;

            // The length header is reserved only for a top-level, non-xcdr1 struct. Its position
            // is kept so the length can be filled in once the body is written.
            if (!inBaseClass_tmp && !xcdr1) { 
                dheaderPosition = dst.writeDHeader();   
            }

            TypeConsistencyEnforcementQosPolicy typedSrc = (TypeConsistencyEnforcementQosPolicy) src;

            // kind goes first and is written with no encapsulation of its own. deserialize_sample
            // and skip read it first as well.
            CyneVo.TypeConsistencyKindTypeSupport.get_instance().serialize(
                epd,typedSrc.kind, dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            dst.writeBoolean(typedSrc.ignore_sequence_bounds);

            dst.writeBoolean(typedSrc.ignore_string_bounds);

            dst.writeBoolean(typedSrc.ignore_member_names);

            dst.writeBoolean(typedSrc.prevent_type_widening);

            dst.writeBoolean(typedSrc.force_type_validation);

            dst.writeBoolean(typedSrc.ignore_enum_literal_names);

            // Back-fills the reserved header with the length of the body just written. A position
            // of -1 means no header was reserved.
            if (!xcdr1 && dheaderPosition != -1) {//-1 indicate the writeDHeader was never called, so no dheader has been written.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1; //restore so caller isn't confused
            }

        }  

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }

    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, TypeConsistencyEnforcementQosPolicy src)
    {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    /**
     * Same as the overload above, with an explicit representation id for the buffer.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer, 
        long length, 
        TypeConsistencyEnforcementQosPolicy src, 
        short representation)
    {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    /**
     * Writes the key form. Since the whole struct is the key, this delegates to serialize with no
     * second encapsulation header.
     */
    public void serialize_key(
        Object endpoint_data, 
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_key,
        Object endpoint_plugin_qos)
    {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {

            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        else
        {
            // With no header written here, the stream is still told the encapsulation kind, so the
            // nested writes use the right representation.
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {
            boolean xcdr1 = final_encapsulation_id <= 3;

            TypeConsistencyEnforcementQosPolicy typedSrc = (TypeConsistencyEnforcementQosPolicy) src;
            dst.inBaseClass = false;
            // The full sample is written as the key. inBaseClass was cleared just before, so a
            // non-xcdr1 key also gets its length header.
            serialize( epd,src,dst,false, final_encapsulation_id ,true,  endpoint_plugin_qos);

        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position); 
        } 

    }

    /**
     * Writes the key bytes used for key hashing. The xcdr1 path is the same as serialize_key.
     * Otherwise the members are written directly, with no length header.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data, 
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_key,
        Object endpoint_plugin_qos)
    {

        int position=0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }
        if (xcdr1) {

            serialize_key(epd,src,dst, serialize_encapsulation,final_encapsulation_id,serialize_key,endpoint_plugin_qos);
        }
        else
        {

            if (serialize_encapsulation) {

                // The header is built from the resolved id for the extensible type, the same id
                // the xcdr1 test used.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            }
            else
            {
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if (serialize_key) {

                TypeConsistencyEnforcementQosPolicy  typedSrc = (TypeConsistencyEnforcementQosPolicy)src;

                dst.inBaseClass = false;

                // Members go in the same order as serialize: kind through its own key-hash writer,
                // then the six booleans.
                CyneVo.TypeConsistencyKindTypeSupport.get_instance().serialize_key_for_keyhash(
                    epd,typedSrc.kind, dst,false,final_encapsulation_id,true, endpoint_plugin_qos);
                dst.writeBoolean(typedSrc.ignore_sequence_bounds);

                dst.writeBoolean(typedSrc.ignore_string_bounds);

                dst.writeBoolean(typedSrc.ignore_member_names);

                dst.writeBoolean(typedSrc.prevent_type_widening);

                dst.writeBoolean(typedSrc.force_type_validation);

                dst.writeBoolean(typedSrc.ignore_enum_literal_names);

            }  

            if (serialize_encapsulation) {
                dst.restoreAlignment(position); 
            }
        }

    }

    /**
     * Reads one sample into dst, which must be this struct type, and returns dst. It reads an
     * optional encapsulation header, an optional length header, kind, then the six booleans.
     */
    public Object deserialize_sample(
        Object endpoint_data, 
        Object dst, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation, 
        boolean deserialize_sample,        
        Object endpoint_plugin_qos)
    {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }
        boolean inBaseClass_tmp = false;
        // The caller's inBaseClass flag is saved and cleared, as in serialize, so only a top-level
        // struct reads its own length header.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {

            // Reads the encapsulation header and sets the stream's encapsulation kind, which
            // getEncapsulationKind then returns.
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }

        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;

            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            TypeConsistencyEnforcementQosPolicy typedDst = (TypeConsistencyEnforcementQosPolicy) dst;

            // Resets dst first, so any member not reached because the data ends early keeps its
            // cleared value.
            typedDst.clear();

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            // Reads the length header and limits the buffer to that many bytes from the current
            // position. A DHeader of 20 read at position 8 caps reading at 28.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));

            }

            try{              
                // The existing kind object is passed in to be filled, and the returned object is
                // stored back.
                typedDst.kind =
                    (TypeConsistencyKind) CyneVo.TypeConsistencyKindTypeSupport.get_instance().deserialize_sample(
                        epd,typedDst.kind, src,false,true,endpoint_plugin_qos);

                typedDst.ignore_sequence_bounds = src.readBoolean();                     

                typedDst.ignore_string_bounds = src.readBoolean();                     

                typedDst.ignore_member_names = src.readBoolean();                     

                typedDst.prevent_type_widening = src.readBoolean();                     

                typedDst.force_type_validation = src.readBoolean();                     

                typedDst.ignore_enum_literal_names = src.readBoolean();                     

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // Running out of data with fewer than 4 bytes left is treated as trailing padding.
                // The exception is dropped, and members read so far stay set.
                if (src.available() >= 4) { // Account for padding
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Error deserializing sample!" +
                        " Remainder: " + src.available() + "\n" +
                        "Exception caused by: " + stateEx.getMessage());
                }
            } catch(Exception ex) {
                // Any other failure is rethrown as RETCODE_ERROR carrying the original message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());
            }
            // Restores the saved buffer size and moves to the end of the length-bounded body. From
            // the example above, reading resumes at 28 even if the known members used fewer bytes.
            if (!xcdr1 && !inBaseClass_tmp) {
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;
    }

    /**
     * Thin typed wrappers over the base class's buffer and string conversions, cast back to this
     * struct type where they return one.
     */
    public void deserialize_from_cdr_buffer(TypeConsistencyEnforcementQosPolicy dst, byte[] buffer, long length)
    {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    public java.lang.String data_to_string(TypeConsistencyEnforcementQosPolicy sample, com.lornevex.dds.topic.PrintFormatProperty property)
    {
        return super.data_to_string(sample, property);
    }

    public java.lang.String data_to_string(TypeConsistencyEnforcementQosPolicy sample)
    {
        return super.data_to_string(sample);
    }
    @Override
    public TypeConsistencyEnforcementQosPolicy data_from_string(java.lang.String string, com.lornevex.dds.topic.PrintFormatKind kind) {
        return (TypeConsistencyEnforcementQosPolicy)super.data_from_string(string,kind);

    }
    @Override
    public TypeConsistencyEnforcementQosPolicy data_from_string(java.lang.String string) {
        return (TypeConsistencyEnforcementQosPolicy)super.data_from_string(string);

    }
    @Override
    public TypeConsistencyEnforcementQosPolicy data_from_dynamicdata(com.lornevex.dds.dynamicdata.DynamicData dynamicData) {
        return (TypeConsistencyEnforcementQosPolicy)super.data_from_dynamicdata(dynamicData);

    }

    /**
     * Key and sample encodings are the same, so after the optional header this reads a full sample
     * into dst.
     */
    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int position    = 0;
        int tmpPosition = 0;
        int tmpSize     = 0;
        long tmpLength  = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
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

            TypeConsistencyEnforcementQosPolicy typedDst = (TypeConsistencyEnforcementQosPolicy) dst;
            deserialize_sample(epd,dst,src,false,true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;
    }

    /**
     * Moves src past one encoded sample without storing it. The members are stepped over in the
     * same order serialize writes them.
     */
    public void  skip(
        Object endpoint_data,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos)
    {
        int position    = 0;
        int tmpPosition = 0;
        int tmpSize     = 0;
        long tmpLength  = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        }        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {

            // Steps over the encapsulation header, which still sets the encapsulation kind that
            // getEncapsulationKind reads below.
            src.skipEncapsulation();

            position = src.resetAlignment();
        }

        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;

            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            int DHtmpPosition = 0;
            long DHtmpLength  = 0;
            // A top-level, non-xcdr1 body carries its length, so the whole body is jumped in one
            // move instead of member by member.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));

                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }
                // Returns early after restoring alignment. The per-member skips below only run on
                // the xcdr1 path or inside a base class.
                return; 
            }
            try{

                // Skips kind through its own type support, then the six booleans.
                CyneVo.TypeConsistencyKindTypeSupport.get_instance().skip(
                    epd, src,false,true,endpoint_plugin_qos);
                src.skipBoolean();

                src.skipBoolean();

                src.skipBoolean();

                src.skipBoolean();

                src.skipBoolean();

                src.skipBoolean();

            } catch(com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // As in deserialize_sample, running out with fewer than 4 bytes left is accepted
                // as padding. Otherwise a new IllegalCdrStateException is thrown with the
                // remaining byte count.
                if (src.available() >= 4) { // Account for padding
                    throw new com.lornevex.dds.cdr.IllegalCdrStateException(
                        "Error skipping sample!" +
                        " Remainder:" + src.available() + "\n" +
                        "Exception caused by: " + stateEx.getMessage());
                }
            }
        }

        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }

    }

    /**
     * Turns an encoded sample into a key. The key is the whole struct, so this is a full
     * deserialize_sample into the given object.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int position    = 0;
        int tmpPosition = 0;
        int tmpSize     = 0;
        long tmpLength  = 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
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

            TypeConsistencyEnforcementQosPolicy typedDst = (TypeConsistencyEnforcementQosPolicy) sample;
            deserialize_sample(epd,sample,src,false,true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;
    }

    @Override
    public Object on_participant_attached(
        Object registration_data, 
        com.lornevex.dds.topic.TypeSupportParticipantInfo participant_info,
        boolean top_level_registration, 
        Object container_plugin_context,
        com.lornevex.dds.typecode.TypeCode type_code)
    {
        // Copies the global XTypes compliance mask into the participant info before the base class
        // handles the attach.
        participant_info.xtypes_compliance_mask.set(
            com.lornevex.ndds.config.Compliance.get_xtypes_mask().get());         
        return super.on_participant_attached(registration_data,participant_info,top_level_registration,container_plugin_context,type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data)
    {
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(Object participantData,
                                       com.lornevex.dds.topic.TypeSupportEndpointInfo endpoint_info,
                                       boolean top_level_registration,
                                       Object container_plugin_context)
    {
        return super.on_endpoint_attached(participantData, endpoint_info,  top_level_registration,  container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data)
    {
        super.on_endpoint_detached(endpoint_data);
    }

    protected com.lornevex.dds.publication.DataWriter create_datawriter(long native_writer,
        com.lornevex.dds.publication.DataWriterListener listener,int mask)
    {
        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long native_reader,com.lornevex.dds.subscription.DataReaderListener listener, int mask)
    {
        return null; 
    }

    /**
     * Key support is off for the shared instance. Both constructors pass the same name, type code,
     * class and struct kind.
     */
    protected TypeConsistencyEnforcementQosPolicyTypeSupport() {
        super(
            TypeConsistencyEnforcementQosPolicyTypeSupport.TYPE_NAME,
            false,
            TypeConsistencyEnforcementQosPolicyTypeCode.VALUE,
            TypeConsistencyEnforcementQosPolicy.class,
            com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }

    /**
     * Same as the default constructor, except the caller picks whether key support is enabled.
     */
    protected TypeConsistencyEnforcementQosPolicyTypeSupport(
        boolean enableKeySupport) {
        super(
            TypeConsistencyEnforcementQosPolicyTypeSupport.TYPE_NAME,
            enableKeySupport,
            TypeConsistencyEnforcementQosPolicyTypeCode.VALUE,
            TypeConsistencyEnforcementQosPolicy.class,
            com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }

}
