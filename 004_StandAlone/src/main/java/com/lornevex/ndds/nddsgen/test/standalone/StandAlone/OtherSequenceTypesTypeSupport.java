/*
 * Serializes, sizes, deserializes and skips OtherSequenceTypes samples in CDR. The struct holds a
 * required sequence of PrimitiveTypes and an optional one, myPrimitiveTypesSeqPtr, which is null
 * when absent. One shared instance, built when the class loads, backs the static registration and
 * lookup methods, and all work on sequence elements is handed to PrimitiveTypesTypeSupport. The
 * size estimates, serialize, deserialize_sample and skip all follow the same order: encapsulation
 * header if requested, a struct DHEADER outside XCDR1, an optional per-sequence DHEADER set by the
 * endpoint's compliance mask, the required sequence, then the optional member's header and body.
 * The key methods reuse the full-sample paths, so the whole sample acts as the key.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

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

/**
 * Struct type plugin registered under TYPE_NAME. Objects are built only through the protected
 * constructors, and the static helpers all go through _singleton.
 */
public class OtherSequenceTypesTypeSupport extends TypeSupportImpl {
    
    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------
    
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }
    
    
    /**
     * Registers this plugin's type with the participant under type_name, going through the shared
     * instance.
     */
    public static void register_type(
        DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }    
    
    
    public static void unregister_type(
        DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }
    
    /**
     * Returns the same object on every call; getInstance is an alias for it.
     */
    public static OtherSequenceTypesTypeSupport get_instance() {
        
        return _singleton;
    }
    
    public static OtherSequenceTypesTypeSupport getInstance() {
        return get_instance();
    }

    /**
     * Returns the same type code the constructors hand to the superclass.
     */
    public static TypeCode getTypeCode() {
    
        return OtherSequenceTypesTypeCode.VALUE;
    }

    /**
     * Builds a public sample through OtherSequenceTypes.create(). The internal path below also
     * prepares reusable sequence elements.
     */
    public Object create_data() { 
        return OtherSequenceTypes.create();
    }
        
    /**
     * Creates a sample and prepares its required sequence before handing it out.
     */
    public Object _create_data_internal() { 
        OtherSequenceTypes data = new OtherSequenceTypes();
        _initialize_data_internal(data);
        return data;
    }
        
    public void _initialize_data_internal(OtherSequenceTypes data) {
        
        // Reserves room for 2 reusable elements, the same count passed as the bound to the
        // sequence size and serialize calls.
        data.myPrimitiveTypesSeq.setObjectReuseMemoryManagement(
            2);            
        // Each pass grows the length with incrementSize so that index i exists before set stores a
        // fully initialized PrimitiveTypes there. Nested data is therefore prepared too.
        for (int i_myPrimitiveTypesSeq =0; i_myPrimitiveTypesSeq < 2; i_myPrimitiveTypesSeq++ ) {
            data.myPrimitiveTypesSeq.incrementSize();
            data.myPrimitiveTypesSeq.set(
                i_myPrimitiveTypesSeq, 
                (PrimitiveTypes) PrimitiveTypesTypeSupport.get_instance()._create_data_internal());
        }
        // Returns the length to zero once the slots have been filled, so a new sample starts with
        // an empty required sequence. myPrimitiveTypesSeqPtr is not touched here.
        data.myPrimitiveTypesSeq.clear();        
    }    
       
    /**
     * Builds a sequence of size samples with the same fill-then-clear pattern. With size 0 the
     * loop never runs and an empty sequence is returned.
     */
    public Object _create_data_internal_seq(final int size) { 
        OtherSequenceTypesSeq seqArr =
            new OtherSequenceTypesSeq(size);

        seqArr.setObjectReuseMemoryManagement(size);

        for (int j = 0; j < size; j++) {
            seqArr.incrementSize();
            // Each element comes from _create_data_internal, so each element's own required
            // sequence is also prepared.
            seqArr.set(
                j,get_instance()._create_data_internal());
        }
        seqArr.clear();
        return seqArr;
    }
        
    public void destroy_data(Object data) {
    }
    
    /**
     * The key object is a plain new sample, because the key methods below read and write the whole
     * sample as the key.
     */
    public Object create_key() {
        return new OtherSequenceTypes();
    }    
        
    public void destroy_key(Object key) {
        
    }
    
    public java.lang.Class<?> get_type(){
        return OtherSequenceTypes.class;
    }    
            
    /**
     * Delegates to copy_from and returns its result. Both arguments must be OtherSequenceTypes,
     * otherwise the casts throw ClassCastException.
     */
    public Object copy_data(Object destination, Object source) {
        
        OtherSequenceTypes typedDst = (OtherSequenceTypes) destination;
        OtherSequenceTypes typedSrc = (OtherSequenceTypes) source;
        return typedDst.copy_from(typedSrc);
        
    }
    
    
    /**
     * Upper bound, in bytes, of a sample written starting at currentAlignment. Both sequences are
     * counted at 2 elements each, together with the largest optional-member header and, for XCDR1,
     * the final padding.
     */
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment)
    {
        
        
        // Picks the primitive size and alignment rules that apply to the requested encapsulation.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        // Maps the final id to its base encapsulation for an extensible type. Ids up to 3 count as
        // XCDR1 here, as they do everywhere else in this class.
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1           = encapsulation_id <= 3;
        long encapsulation_size = 0;
        // Missing endpoint data is replaced with defaults, so the compliance-mask checks below
        // always have an object to read.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        // Example: with currentAlignment 0, the two 2-byte shorts make encapsulation_size 4. With
        // 1, padding takes the first short to 4 and the second to 6, and subtracting 1 gives 5.
        // Alignment then restarts at 0, because the body is aligned from the end of the header.
        // origAlignment is reset as well, so the final subtraction returns body size plus header
        // size.
        if (include_encapsulation) {
            encapsulation_size = currentAlignment;
            if (CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                
                encapsulation_size -= currentAlignment;
                currentAlignment = 0;
                origAlignment = 0;
            
                // For XCDR1, the endpoint's base alignment is moved to the start of the body.
                if(xcdr1)
                    epd.setBaseAlignment(currentAlignment);
            }
            else
                throw new RETCODE_ERROR("Unsupported encapsulation");
        }

        // DHEADER
        if (!xcdr1) {
            // The XCDR2 struct DHEADER is a 4-byte length, padded to a 4-byte boundary first.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            // This extra 4-byte length before a sequence of structs is counted only when the
            // compliance mask enables it. serialize, deserialize_sample and skip test the same
            // flag, so all of them stay in step.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        // The required sequence is measured at its bound of 2 elements. The call returns the bytes
        // added from currentAlignment, which are summed in.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(epd, currentAlignment, 2, final_encapsulation_id);
        
        
        // Counts the largest header of the optional member ahead of its body, in the order
        // serialize writes them.
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, true, 4);
        
        // For XCDR1, records the position after the member header as the base alignment before the
        // optional body is measured.
        if (xcdr1)
            epd.setBaseAlignment(currentAlignment);
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        // The optional sequence is counted at its full bound, since the maximum assumes the member
        // is present.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(epd, currentAlignment, 2, final_encapsulation_id);
        
        
        // XCDR1 pads the end of the sample to 4 bytes. For example, ending at 13 adds 3.
        if (xcdr1)
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4);
        
        // The header bytes were kept out of currentAlignment when alignment was reset, so they are
        // added back here.
        if (include_encapsulation)
            currentAlignment += encapsulation_size;
        
        // origAlignment is 0 when a header was counted and the caller's start otherwise, so the
        // result is a length, not an end offset.
        return currentAlignment - origAlignment;
        
    }
    
    
    /**
     * Follows the same walk as the maximum, except that the required sequence is measured with 0
     * elements and only the minimal optional header is counted. The absent optional body adds
     * nothing.
     */
    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment)
    {
        
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1           = encapsulation_id <= 3;
        long encapsulation_size = 0;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        if (include_encapsulation) {
            encapsulation_size = currentAlignment;
            if (CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                
                encapsulation_size -= currentAlignment;
                currentAlignment = 0;
                origAlignment = 0;
            
                if(xcdr1)
                    epd.setBaseAlignment(currentAlignment);
            }
            else
                throw new RETCODE_ERROR("Unsupported encapsulation");
        }

        // DHEADER
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        // Passing 0 as the count measures the required sequence as empty.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(epd, currentAlignment, 0, final_encapsulation_id);
        
        
        // Minimum header for the optional member. No second sequence term follows, because the
        // minimum treats the member as absent.
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, true, true, 4);
        
        if (xcdr1)
            epd.setBaseAlignment(currentAlignment);
        
        
        // Same XCDR1 end padding to 4 bytes as in the maximum.
        if (xcdr1)
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4);
        
        if (include_encapsulation)
            currentAlignment += encapsulation_size;
        
        return currentAlignment - origAlignment;
        
    }
    
    
    /**
     * Exact size of the given sample, using the real contents of both sequences rather than their
     * bound.
     */
    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment, Object sample)
    {
        
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1           = encapsulation_id <= 3;
        OtherSequenceTypes typedSrc     = (OtherSequenceTypes) sample;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        // encapsulation_size starts at currentAlignment and is reduced to the header length inside
        // the branch. It is added to the result only when include_encapsulation is true.
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                
                encapsulation_size -= currentAlignment;
                currentAlignment = 0;
                origAlignment = 0;
            
                if(xcdr1)
                    epd.setBaseAlignment(currentAlignment);
            }
            else
                throw new RETCODE_ERROR("Unsupported encapsulation");
        }

        // DHEADER
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        // Measures the actual elements of the required sequence held by the sample.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_serialized_size(epd, currentAlignment, typedSrc.myPrimitiveTypesSeq, final_encapsulation_id);
        
        
        // The optional member header is counted even when the member is absent. This matches
        // serialize, which writes a member header in both of its branches.
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, true, true, 4);
        
        // The body, its optional DHEADER and the XCDR1 padding count only when the optional
        // sequence is set. A null field contributes the header alone.
        if (typedSrc.myPrimitiveTypesSeqPtr!=null) {
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_serialized_size(epd, currentAlignment, typedSrc.myPrimitiveTypesSeqPtr, final_encapsulation_id);
        
        if (xcdr1)
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4);
        
        }
        
        if (include_encapsulation)
            currentAlignment += encapsulation_size;
        
        return currentAlignment - origAlignment;
        
    }
    
    
    /**
     * Every member is part of the key, so the key bound equals the sample bound.
     */
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment)
    {
        
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1           = encapsulation_id <= 3;
        long encapsulation_size = 0;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        long origAlignment = currentAlignment;
        
        if (include_encapsulation) {
            encapsulation_size = currentAlignment;
            if (CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                
                encapsulation_size -= currentAlignment;
                currentAlignment = 0;
                origAlignment = 0;
            
                if(xcdr1)
                    epd.setBaseAlignment(currentAlignment);
            }
            else
                throw new RETCODE_ERROR("Unsupported encapsulation");
        }

        // The inner call gets include_encapsulation false, so the header is counted only once,
        // here.
        currentAlignment += get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        
        if (include_encapsulation)
            currentAlignment += encapsulation_size;
        
        return currentAlignment - origAlignment;
        
    }
    
    
    /**
     * For XCDR1, the key-hash form is the ordinary key form. For other encapsulations it is the
     * two sequences back to back, with no struct DHEADER and no optional member header, matching
     * serialize_key_for_keyhash.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment)
    {
        
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1           = encapsulation_id <= 3;
        
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // XCDR1 returns early, so everything below applies only to later encapsulations.
        if(xcdr1)
            return get_serialized_key_max_size(epd,include_encapsulation, final_encapsulation_id, currentAlignment);
        
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        
        if (include_encapsulation) {
            if (CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                
                encapsulation_size -= currentAlignment;
                currentAlignment = 0;
                origAlignment = 0;
            
            }
            else
                throw new RETCODE_ERROR("Unsupported encapsulation");
        }
        
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        // Both sequences are counted at their bound of 2, and each may get its own mask-controlled
        // length before it.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(epd, currentAlignment, 2, final_encapsulation_id);
        
        
        // NOTE: DHEADER in non primitive collections in serialization mask
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
        ) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(epd, currentAlignment, 2, final_encapsulation_id);
        
        
        if (include_encapsulation)
            currentAlignment += encapsulation_size;
        
        return currentAlignment - origAlignment;
        
    }
    
    
    /**
     * Writes the struct to dst: the encapsulation if asked, then a DHEADER for XCDR2, the required
     * sequence, and the optional member's header and body.
     */
    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample,
            Object endpoint_plugin_qos)
    {
        
        int position                    = 0;
        int dheaderArrPosition          = -1;
        int dheaderSeqPosition          = -1;
        DefaultEndpointData epd         = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        long memId                      = 0;
        // Length
        int memberLengthPosition        = 0;
        long maxLength                  = 0;
        
        
        // Only the first serialize on a stream sets the dirty bit and decides whether member ids
        // use the extended form, based on the endpoint's maximum serialized size. For example,
        // 70000 exceeds 65535 and turns the extended form on. Nested calls find the bit already
        // set and keep that choice.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L)
                dst.useExtendedMemberId = true;
            else
                dst.useExtendedMemberId = false;
        }
        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
        // The caller's inBaseClass value decides below whether this struct writes its own DHEADER.
        // The flag is then cleared so that nested types write theirs.
        inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

        
        if (serialize_encapsulation) {
            // Writes the encapsulation header. The position returned by resetAlignment is what
            // restoreAlignment needs at the end to give the caller its alignment back.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            
            //align the stream
            position = dst.resetAlignment();
            
        }
        
        if (serialize_sample) {
            
            // Here XCDR1 is tested on the final id as passed in, not on the mapped id the size
            // methods use.
            boolean xcdr1 = final_encapsulation_id <= 3;
            // DHEADER
            if (!inBaseClass_tmp) {
            // writeDHeader leaves a length slot and returns its position. setDHeader fills that
            // slot near the end, once every member has been written.
            if (!xcdr1)
                dheaderPosition = dst.writeDHeader();
            }
            
            OtherSequenceTypes typedSrc     = (OtherSequenceTypes) src;
            
            // SERIALIZE MEMBERS
            
            
            
            // NOTE: DHEADER in non primitive collections in serialization mask
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
            ) {
                // A per-sequence length slot is opened only when the compliance mask asks for it.
                // The -1 marker records when it was not opened.
                dheaderSeqPosition = dst.writeDHeader();
            }
            
            
            
            // Writes the required sequence, passing the same bound of 2 used by the size methods.
            PrimitiveTypesTypeSupport.get_instance().serialize_sequence(epd, dst, typedSrc.myPrimitiveTypesSeq, 2, endpoint_plugin_qos);
            // Fills the per-sequence length and resets the marker, so the optional member can open
            // its own slot.
            if (!xcdr1 && dheaderSeqPosition != -1) {
                dst.setDHeader(dheaderSeqPosition);
                dheaderSeqPosition = -1;
            }
            
            // Both branches write the optional member header and differ only in the sixth
            // argument, which is true when the member is present. The returned position is used
            // below to patch the XCDR1 member length.
            if ( typedSrc.myPrimitiveTypesSeqPtr !=null) {
            memberLengthPosition = dst.writeOptionalMemberHeader(xcdr1, 
                                                                 1, 
                                                                 true, 
                                                                 dst.useExtendedMemberId, 
                                                                 4, 
                                                                 true, 
                                                                 epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // NOTE: DHEADER in non primitive collections in serialization mask
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
            ) {
                dheaderSeqPosition = dst.writeDHeader();
            }
            
            
            
            // Writes the optional sequence with the same bound of 2.
            PrimitiveTypesTypeSupport.get_instance().serialize_sequence(epd, dst, typedSrc.myPrimitiveTypesSeqPtr, 2, endpoint_plugin_qos);
            if (!xcdr1 && dheaderSeqPosition != -1) {
                dst.setDHeader(dheaderSeqPosition);
                dheaderSeqPosition = -1;
            }
            
            }
            else {
            memberLengthPosition = dst.writeOptionalMemberHeader(xcdr1, 
                                                                 1, 
                                                                 true, 
                                                                 dst.useExtendedMemberId, 
                                                                 4,
                                                                 false,
                                                                 epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            }
            // The XCDR1 member length is patched only after the body is written, using the
            // position saved by the header call.
            if (xcdr1) {
                
                dst.writeOptionalMemberLength(xcdr1, 
                                              memberLengthPosition, 
                                              1, 
                                              0, 
                                              dst.useExtendedMemberId, 
                                              4,
                                              epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            
            // RESTORE DHEADER POSITION
            if (!xcdr1 && dheaderPosition != -1) {
                // Fills the struct DHEADER now that every member has been written.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
            
        }
        
        // Puts back the alignment the caller had before the encapsulation header reset it.
        if (serialize_encapsulation) {
            //restore alignment
            dst.restoreAlignment(position);
        }
        
    }
    
/// \internal <<eXtension>> (Ignore)
    public long serialize_to_cdr_buffer(
        byte[] buffer, 
        long length, 
        OtherSequenceTypes src)
    {
        return super.serialize_to_cdr_buffer(
            buffer, length, src);
    }
    
/// \internal <<eXtension>> (Ignore)
    public long serialize_to_cdr_buffer(
        byte[] buffer, 
        long length, 
        OtherSequenceTypes src,
        short representation)
    {
        return super.serialize_to_cdr_buffer(
            buffer, length, src, representation);
    }
    
    
    
    /**
     * Writes the key as the full sample by calling serialize without an encapsulation header,
     * because this method writes that header itself when asked.
     */
    public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst,
            boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key,
            Object endpoint_plugin_qos)
    {
        
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;
        DefaultEndpointData epd         = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

        
        // ENCAPSULATION IDENTIFIER
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            
            //align the stream
            position = dst.resetAlignment();
        }
        else {
            // Even when no header is written, the encapsulation kind is still recorded on the
            // stream.
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        
        if (serialize_key) {
            boolean xcdr1 = final_encapsulation_id <= 3;
            OtherSequenceTypes typedSrc     = (OtherSequenceTypes) src;
            
            // inBaseClass is cleared again so that serialize writes the struct DHEADER for XCDR2.
            dst.inBaseClass = false;
            
            serialize(epd, src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            
        }
        
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        
    }
    
    
    /**
     * Writes the form used for key hashing. XCDR1 reuses serialize_key; other encapsulations write
     * only the two sequences.
     */
    public void serialize_key_for_keyhash(Object endpoint_data, Object src, CdrOutputStream dst,
            boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key,
            Object endpoint_plugin_qos)
    {
        
        int position                    = 0;
        int dheaderArrPosition          = -1;
        int dheaderSeqPosition          = -1;
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance((short)final_encapsulation_id);
        short encapsulation_id  = CdrEncapsulation.getEncapsulationFromFinal((short)final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        
        boolean xcdr1           = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // XCDR1 key hashes use the ordinary key serialization unchanged.
        if(xcdr1)
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        else
        {
            
            // ENCAPSULATION IDENTIFIER
            if (serialize_encapsulation) {
                // Unlike serialize_key, this header uses the id mapped from the final id.
                dst.serializeAndSetCdrEncapsulation((short)encapsulation_id);
                
                //align the stream
                position = dst.resetAlignment();
            }
            else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            
            if (serialize_key) {
                OtherSequenceTypes typedSrc     = (OtherSequenceTypes) src;
                
                dst.inBaseClass = false;
                
                
                
                // NOTE: DHEADER in non primitive collections in serialization mask
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                ) {
                    dheaderSeqPosition = dst.writeDHeader();
                }
                
            
                // Uses the key-hash variant of the sequence writer. No struct DHEADER or optional
                // member header is written, and the optional sequence is passed in as the field
                // currently stands.
                PrimitiveTypesTypeSupport.get_instance().serialize_sequence_key_for_keyhash(epd, dst, typedSrc.myPrimitiveTypesSeq, 2, endpoint_plugin_qos);
                if (!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
                
                
                
                // NOTE: DHEADER in non primitive collections in serialization mask
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                ) {
                    dheaderSeqPosition = dst.writeDHeader();
                }
                
            
                // Second sequence, closed by the same per-sequence length handling as the first.
                PrimitiveTypesTypeSupport.get_instance().serialize_sequence_key_for_keyhash(epd, dst, typedSrc.myPrimitiveTypesSeqPtr, 2, endpoint_plugin_qos);
                if (!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
                
            }
            
            if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
        
    }
    
    
    /**
     * Reads a sample into dst and returns it, mirroring serialize's layout for both XCDR1 and
     * XCDR2.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src,
            boolean deserialize_encapsulation, boolean deserialize_sample,
            Object endpoint_plugin_qos)
    {
        int position                    = 0;
        CdrMemberInfo memberInfo        = null;
        boolean end                     = false;
        int tmpPosition                 = 0;
        int tmpSize                     = 0;
        long tmpLength                  = 0;
        CdrBuffer buffer                = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // Will only be used when reading as XCDR2.
        boolean inBaseClass_tmp = false;
        // When the caller has set inBaseClass, this struct's DHEADER is not read. The flag is
        // cleared so that nested reads handle their own DHEADER.
        inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

        
        // ENCAPSULATION IDENTIFIER
        if (deserialize_encapsulation) {
            // Reads the encapsulation header and sets the stream's encapsulation kind, which is
            // read back below.
            src.deserializeAndSetCdrEncapsulation();
            
            //align the stream
            position = src.resetAlignment();
        }
        
        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            
            OtherSequenceTypes typedDst  = (OtherSequenceTypes) dst;
            // Clears the target before any member is read into it.
            typedDst.clear();
            
            
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // DHEADER
            if (!xcdr1 && !inBaseClass_tmp) {
                // Reads the XCDR2 struct length and caps the readable end of the buffer at this
                // struct. For example, a length of 40 read with the position at 12 caps the buffer
                // at 52, so member reads cannot run into the data that follows.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) DHtmpPosition + (int) DHtmpLength);
            }
            try {
                
                // NOTE: DHEADER in non primitive collections in serialization mask
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                ) {
                    // Skips the per-sequence length when the mask flag is on. The writer must have
                    // used the same setting.
                    src.skipInt();
                }
                
                
                // Reads the required sequence in place into the target's existing field.
                PrimitiveTypesTypeSupport.get_instance().deserialize_sequence(epd, typedDst.myPrimitiveTypesSeq, src, 2, endpoint_plugin_qos);
                
                if (xcdr1) {
                    // In XCDR1 the optional member starts with a member header. Its length
                    // temporarily caps the buffer at the member's end.
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // This is needed in order to decide whether or not we finished
                    // with the deserialization
                    buffer.setDesBufferSize(tmpPosition + (int)memberInfo.length);
                } else {
                    // XCDR2 reads a one-byte flag in its place; any positive value means the
                    // optional sequence follows.
                    tmpLength = src.readByte();
                }
                if (tmpLength > 0) {
                    // Reuses the existing optional sequence if there is one; otherwise allocates
                    // one with capacity 2.
                    if ( typedDst.myPrimitiveTypesSeqPtr == null)
                        typedDst.myPrimitiveTypesSeqPtr =  new PrimitiveTypesSeq(2);
                    
                    // NOTE: DHEADER in non primitive collections in serialization mask
                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                    ) {
                        src.skipInt();
                    }
                    
                    
                    PrimitiveTypesTypeSupport.get_instance().deserialize_sequence(epd, typedDst.myPrimitiveTypesSeqPtr, src, 2, endpoint_plugin_qos);
                } else {
                    // An absent member leaves the field null, which serialize and
                    // get_serialized_sample_size treat as "not present".
                    typedDst.myPrimitiveTypesSeqPtr = null;
                }
                if (xcdr1) {
                    // The buffer size needs to be back to what it was when we leave
                    // this block.
                    // Since the size can be increased we expect that the position is
                    // correct.
                    buffer.restore(tmpSize, tmpPosition + (int)tmpLength);
                }
                
            }
            catch (IllegalCdrStateException stateEx) {
                // This catch is needed since when deserializing sequences we
                // don't explicitly check that there is more data in the buffer.
                // We control and report the status.
                if (src.available() >= 4) {
                    // Running out of data with fewer than 4 bytes left is accepted, and the sample
                    // is returned with whatever was read. For example, 2 bytes left passes, while
                    // 8 bytes left raises RETCODE_ERROR.
                    throw new RETCODE_ERROR("Error deserializing sample! Remainder: " + src.available() + "\nException caused by: " + stateEx.getMessage());
                }
            }
            catch (Exception ex) {
                // Any other failure is rethrown as RETCODE_ERROR, keeping only the message.
                throw new RETCODE_ERROR(ex.getMessage());
            }
            if (!xcdr1&& !inBaseClass_tmp) {
                
                
                // Restores the buffer size saved before the DHEADER cap and moves to the struct's
                // end, so any bytes left unread inside the struct are passed over.
                buffer.restore(DHtmpSize, DHtmpPosition + (int)DHtmpLength);
            }
        }
        if (deserialize_encapsulation) {
            // Gives back the alignment the caller had before the header was read.
            src.restoreAlignment(position);
        }
        return dst;
    }
    
/// \internal <<eXtension>> (Ignore)
    public 
    void deserialize_from_cdr_buffer(
        OtherSequenceTypes dst, byte[] buffer, long length)
    {
        super.deserialize_from_cdr_buffer(
            dst, buffer, length);
    }

/// \internal <<eXtension>> (Ignore)
    public
    String data_to_string(
        OtherSequenceTypes sample,
        PrintFormatProperty property)
    {
        return super.data_to_string(
            sample, property);        
    }

/// \internal <<eXtension>> (Ignore)
    public
    String data_to_string(
        OtherSequenceTypes sample)
    {
        return super.data_to_string(sample);        
    }

/// \internal <<eXtension>> (Ignore)
    public
    OtherSequenceTypes data_from_string(
        String string, PrintFormatKind kind)
    {
        return (OtherSequenceTypes)super.data_from_string(string, kind);        
    }

/// \internal <<eXtension>> (Ignore)
    public
    OtherSequenceTypes data_from_string(
        String string)
    {
        return (OtherSequenceTypes)super.data_from_string(string);        
    }

/// \internal <<eXtension>> (Ignore)
    public
    OtherSequenceTypes data_from_dynamicdata(
        DynamicData dynamicData)
    {
        return (OtherSequenceTypes)super.
            data_from_dynamicdata(dynamicData);
    }        

    
    /**
     * The key has the full sample's layout, so it is read through deserialize_sample. Any
     * encapsulation header is consumed here, so the inner call is told not to read it.
     */
    public Object deserialize_key_sample(Object endpoint_data, Object dst, CdrInputStream src,
            boolean deserialize_encapsulation, boolean deserialize_key,
            Object endpoint_plugin_qos)
    {
        int position                    = 0;
        CdrMemberInfo memberInfo        = null;
        long length                     = 0;
        boolean end                     = false;
        int tmpPosition                 = 0;
        int tmpSize                     = 0;
        long tmpLength                  = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // Will only be used when reading as XCDR2.
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

        
        // ENCAPSULATION IDENTIFIER
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            
            //align the stream
            position = src.resetAlignment();
        }
        
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            OtherSequenceTypes typedDst  = (OtherSequenceTypes) dst;
            
            deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);
            
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }
    
    
    /**
     * Moves src past one serialized sample without storing anything, following the same layout as
     * deserialize_sample.
     */
    public void skip(Object endpoint_data, CdrInputStream src, boolean skip_encapsulation, boolean skip_sample,
            Object endpoint_plugin_qos)
    {
        int position                    = 0;
        CdrMemberInfo memberInfo        = null;
        long length                     = 0;
        boolean end                     = false;
        int tmpPosition                 = 0;
        int tmpSize                     = 0;
        long tmpLength                  = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // Will only be used when reading as XCDR2.
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

        
        // ENCAPSULATION IDENTIFIER
        if (skip_encapsulation) {
            // Passes over the encapsulation header. The position returned by resetAlignment
            // restores the caller's alignment on exit.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            
            
            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // DHEADER: jump over the whole sample
            if (!xcdr1 && !inBaseClass_tmp) {
                // In XCDR2 the DHEADER length lets the whole struct be skipped in one jump.
                // Alignment is restored before the early return because the shared exit below is
                // bypassed.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int) DHtmpPosition + (int) DHtmpLength);
                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }
                return;
            }
            try {
                
                // NOTE: DHEADER in non primitive collections in serialization mask
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                ) {
                    src.skipInt();
                }
                
                
                // Skips the required sequence.
                PrimitiveTypesTypeSupport.get_instance().skip_sequence(epd, src, endpoint_plugin_qos);
                
                if (xcdr1) {
                    // As in deserialize_sample, in XCDR1 the member header's length caps the
                    // buffer for the optional member until the restore below.
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // This is needed in order to decide whether or not we finished
                    // with the deserialization
                    buffer.setDesBufferSize(tmpPosition + (int)memberInfo.length);
                } else {
                    // One-byte presence flag for XCDR2; the optional sequence is skipped only when
                    // it is positive.
                    tmpLength = src.readByte();
                }
                if (tmpLength > 0) {
                    // NOTE: DHEADER in non primitive collections in serialization mask
                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()
                    ) {
                        src.skipInt();
                    }
                    
                    
                    PrimitiveTypesTypeSupport.get_instance().skip_sequence(epd, src, endpoint_plugin_qos);
                }
            
                if (xcdr1) {
                    // The buffer size needs to be back to what it was when we leave
                    // this block.
                    // Since the size can be increased we expect that the position is
                    // correct.
                    buffer.restore(tmpSize, tmpPosition + (int)tmpLength);
                }
            
            }
            catch (IllegalCdrStateException stateEx) {
                // This catch is needed since when deserializing sequences we
                // don't explicitly check that there is more data in the buffer.
                // We control and report the status.
                if (src.available() >= 4) {
                    // As in deserialize_sample, a shortfall with fewer than 4 bytes left is
                    // tolerated. Otherwise it is rethrown, here as IllegalCdrStateException rather
                    // than RETCODE_ERROR.
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + "\nException caused by: " + stateEx.getMessage());
                }
            }
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }
    
    
    /**
     * Because the key is the whole sample, the key is produced by deserializing into sample in
     * place and returning it.
     */
    public Object serialized_sample_to_key(Object endpoint_data, Object sample, CdrInputStream src,
            boolean deserialize_encapsulation, boolean deserialize_key,
            Object endpoint_plugin_qos)
    {
        int position                    = 0;
        CdrMemberInfo memberInfo        = null;
        long length                     = 0;
        boolean end                     = false;
        int tmpPosition                 = 0;
        int tmpSize                     = 0;
        long tmpLength                  = 0;
        CdrBuffer buffer                = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null)
            epd = new DefaultEndpointData();
        
        // Will only be used when reading as XCDR2.
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

        
        // ENCAPSULATION IDENTIFIER
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            
            //align the stream
            position = src.resetAlignment();
        }
        
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            
            OtherSequenceTypes typedDst  = (OtherSequenceTypes) sample;
            deserialize_sample(epd, sample, src, false, true, endpoint_plugin_qos);
            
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
                          TypeCode type_code)
    {
        // The lifecycle hooks pass their arguments straight to the superclass.
        return super.on_participant_attached(registration_data, participant_info,
           top_level_registration, container_plugin_context, type_code);
    }
    
    public void on_participant_detached(Object participant_data)
    {
        super.on_participant_detached(participant_data);
    }
    
    public Object on_endpoint_attached(Object participantData,
                       TypeSupportEndpointInfo endpoint_info,
                       boolean top_level_registration,
                       Object container_plugin_context)
    {
        return super.on_endpoint_attached(
            participantData, endpoint_info,
            top_level_registration, container_plugin_context);
    }
        
    public void on_endpoint_detached(Object endpoint_data)
    {
        super.on_endpoint_detached(endpoint_data);
    }
    
    protected DataWriter create_datawriter(
        long native_writer, DataWriterListener listener, int mask)
    {
        
        return null;
    }
    
    
    protected DataReader create_datareader(
        long native_reader, DataReaderListener listener, int mask)
    {
        
        return null;
    }
    
    
    
    /**
     * Default constructor, used for _singleton, with key support turned off.
     */
    protected OtherSequenceTypesTypeSupport() {
        super(TYPE_NAME, false, OtherSequenceTypesTypeCode.VALUE, OtherSequenceTypes.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }
    
        
    /**
     * Same registration data as the default constructor, with key support chosen by the caller.
     */
    protected OtherSequenceTypesTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, OtherSequenceTypesTypeCode.VALUE, OtherSequenceTypes.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }
    
    
    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------
    
    private static final String TYPE_NAME = "StandAlone::OtherSequenceTypes";
    /**
     * Declared before _singleton because static fields are initialized in text order.
     * PLUGIN_VERSION is not a compile-time constant, so if it came after _singleton it would still
     * be null when the constructor passes it to the superclass.
     */
    private static final char[] PLUGIN_VERSION = new char[]{
    }; 
    /**
     * Created when the class is initialized; every static method and get_instance use this one
     * object.
     */
    private static final OtherSequenceTypesTypeSupport _singleton = new OtherSequenceTypesTypeSupport();
}
