/*
 * Serializes, sizes, deserializes and skips RTIRecorderResponse samples as a mutable-extensibility
 * CDR struct, and gives the DDS runtime one shared instance of this type support. The static
 * methods and the typed overloads all forward to a single eagerly built instance or to the base
 * class. Every size, serialize, deserialize and skip routine walks the same seven members in id
 * order 0 to 6. Nested members (destination, last_msg, kind) are handed to their own type-support
 * singletons at the current stream offset, while the booleans and the two bounded strings are
 * handled inline. Encoding ids up to 3 take the XCDR1 path, with a member header per field and a
 * closing sentinel, and higher ids take the XCDR2 path, where a DHEADER length word wraps the
 * struct. The stream's inBaseClass and useExtendedMemberId flags and the endpoint data's base
 * alignment and must-understand list are shared state that nested calls read and update.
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
 * The runtime reaches this type through the static entry points below, which all act on the single
 * instance built in the static initializer at the end of the class.
 */
public class RTIRecorderResponseTypeSupport extends TypeSupportImpl {

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public static String get_type_name() {
        // Forwards to the singleton, which holds the name given to the base constructor.
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name) {
        // Registration goes through the shared instance, so every participant registers the same
        // type-support object under the given name.
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Returns the eagerly created singleton; getInstance on the next line is only an alias for it.
     */
    public static RTIRecorderResponseTypeSupport get_instance() { return _singleton; }
    
    public static RTIRecorderResponseTypeSupport getInstance() { return get_instance(); }

    public static TypeCode getTypeCode() {
        // The same TypeCode constant is passed to the base constructor, so the registered type and
        // this accessor describe one type.
        return RTIRecorderResponseTypeCode.VALUE;
    }

    public Object create_data() {
        // Public creation goes through RTIRecorderResponse.create(), while the runtime's internal
        // path uses _create_data_internal below.
        return RTIRecorderResponse.create();
    }

    /**
     * Builds a sample whose three nested struct members are filled in by
     * _initialize_data_internal, so the serializers can hand them to the nested type supports.
     */
    public Object _create_data_internal() {
        RTIRecorderResponse data = new RTIRecorderResponse();
        _initialize_data_internal(data); 
        return data;
    }

    public void _initialize_data_internal(RTIRecorderResponse data) {
        // Each nested member gets a fresh object from its own type support's internal factory, so
        // nested members of nested types are set up recursively the same way.
        data.destination = (RTIRemoteAdminAddress)RTIRemoteAdminAddressTypeSupport.get_instance()._create_data_internal();
        data.last_msg = (RTIRecorderAdminMessageType)RTIRecorderAdminMessageTypeTypeSupport.get_instance()._create_data_internal();
        data.kind = (RTIRecorderResponseKind)RTIRecorderResponseKindTypeSupport.get_instance()._create_data_internal();
        
    }

    /**
     * Builds a sequence with room for size elements and with object-reuse memory management
     * switched on, so the elements made here can be reused.
     */
    public Object _create_data_internal_seq(int size) {
        RTIRecorderResponseSeq data = new RTIRecorderResponseSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            // The size is grown by one before set(i), so index i is always inside the counted
            // length when it is assigned.
            data.incrementSize();
            data.set(i, RTIRecorderResponseTypeSupport.get_instance()._create_data_internal());
        }
        // clear() runs after every slot has been filled, so the returned sequence starts out
        // empty.
        data.clear();
        return data;
    }

    /**
     * Nothing is released here; the sample object is simply left to the Java garbage collector.
     */
    public void destroy_data(Object data) {
    }

    public Object create_key() {
        // Keys are built with the bare constructor, not through _initialize_data_internal, so the
        // nested members are not filled in here.
        return new RTIRecorderResponse();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return RTIRecorderResponse.class;
    }

    /**
     * Both arguments must be RTIRecorderResponse instances, or the casts throw ClassCastException;
     * the result is whatever copy_from returns.
     */
    public Object copy_data(Object destination, Object source) {
        RTIRecorderResponse typedDst = (RTIRecorderResponse) destination;
        RTIRecorderResponse typedSrc = (RTIRecorderResponse) source;
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Returns the largest number of bytes a sample can take when written starting at byte offset
     * currentAlignment. The result is measured from that offset, or from zero when an
     * encapsulation header is included.
     */
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        // The primitive sizer depends on the final encapsulation id, so sizes and padding follow
        // the chosen encoding.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        // The final id is mapped through the mutable-extensibility rule to the encapsulation id
        // that decides between the XCDR1 and XCDR2 layouts.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint data is replaced by a fresh default, so the base-alignment calls below
        // always have an object to update.
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            // An invalid encapsulation kind is rejected only when an encapsulation header is to be
            // counted.
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }
            // Two CDR shorts make up the encapsulation header; at an even starting offset such as
            // 6, each adds 2 bytes with no padding.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            // Subtracting the start leaves only the header bytes plus any padding before them;
            // starting at 6, the result is 6+2+2-6 = 4.
            encapsulation_size -= currentAlignment;
            // The body is measured from offset zero after the encapsulation header, and
            // origAlignment is zeroed too, so the final difference covers header and body.
            currentAlignment = 0L;
            origAlignment = 0L;
            if (xcdr1) {
              epd.setBaseAlignment(currentAlignment);
            }            
        }
        
        if (!xcdr1) {
            // Only the XCDR2 layout puts this length word in front of the mutable struct.
            currentAlignment+=_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
     
        // The last argument (4 here, then 2, 2, 0, 0, 5, 5 for the later members) matches the
        // value that serialize passes to writeMemberId for the same member, so the estimate
        // follows the written layout.
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        // In XCDR1 the endpoint's base alignment is moved to just past each member header, and
        // epd.getAlignment then measures the following member relative to that point.
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // The nested type support measures destination at the current offset and without its own
        // encapsulation, so its padding adds up correctly with this struct's.
        currentAlignment+=RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment+=RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment+=RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // final_response is a single boolean, aligned through epd relative to the current base.
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // recorder_model is sized for 513, one more than the 512 bound that serialize passes to
        // writeString.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),513L);
     
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // messageString is sized for 256, one more than the 255 bound used when writing it.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),256L);
      
        if (xcdr1) {
          // For XCDR1, the end is padded to a 4-byte boundary plus a fixed 12-byte allowance; the
          // minimum-size path adds 4 at the same point instead.
          currentAlignment+=_cdrPrimitiveType.getPadSize(currentAlignment,(long)4) + 12L;
        }
        
        if (include_encapsulation) {
            // The encapsulation bytes, counted apart from the body, are added back only when they
            // were requested.
            currentAlignment+=encapsulation_size;
        }
        
        // Without encapsulation and a start at offset 6, this returns the end offset minus 6; with
        // encapsulation, origAlignment is 0, so header plus body is returned.
        return currentAlignment - origAlignment;
    }

    /**
     * Mirrors the maximum-size walk, but uses minimum member headers, minimum nested sizes and
     * one-byte strings, so the result is the smallest encoding of a sample.
     */
    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
            if (xcdr1) {
              epd.setBaseAlignment(currentAlignment);
            }            
        }
        
        if (!xcdr1) {
            currentAlignment+=_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
     
        // The extra flag is true for member 0 and for the two string members and false for the
        // others, the same pattern get_serialized_sample_size passes to getHeaderSizeAndAlign.
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // The nested minimum is measured at the current offset, so any padding it needs is counted
        // once here.
        currentAlignment+=RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment+=RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment+=RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // Booleans have a fixed size, so the maximum-size call is also their minimum.
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // A string bound of 1 is the smallest string the sizer accepts and stands for an empty
        // recorder_model.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),1L);
     
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        if (xcdr1) {
          epd.setBaseAlignment(currentAlignment);
        }            
         
        // messageString gets the same one-byte minimum as recorder_model.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),1L);
      
        if (xcdr1) {
          // The XCDR1 end allowance is 4 bytes after padding here, against 12 in the maximum case.
          currentAlignment+=_cdrPrimitiveType.getPadSize(currentAlignment,(long)4) + 4L;
        }
        
        if (include_encapsulation) {
            // As in the maximum case, the encapsulation bytes are added only when requested, and
            // the body was measured from zero.
            currentAlignment+=encapsulation_size;
        }
        
        return currentAlignment - origAlignment;
    }

    /**
     * Computes the exact encoded size of the given sample by walking the same members as
     * serialize. Strings are sized from their actual contents, and nested members through their
     * own type supports.
     */
    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment, Object sample) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        // The sample must be an RTIRecorderResponse, or the cast throws ClassCastException.
        RTIRecorderResponse typedSrc = (RTIRecorderResponse) sample;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
            if (xcdr1) {
              epd.setBaseAlignment(currentAlignment);
            }            
        }
        
        if (!xcdr1) {
            currentAlignment+=_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); // DHEADER
        }
        // Unlike the max and min walks, getHeaderSizeAndAlign takes epd itself, so the per-member
        // base-alignment bookkeeping happens inside that call.
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
        
        // Field: RTIRecorderResponse::destination
        currentAlignment += RTIRemoteAdminAddressTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id,currentAlignment, typedSrc.destination);        
        // The header after a member is sized with the next member's flag values (false, 2 for
        // last_msg), in the same order serialize uses.
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        
        // Field: RTIRecorderResponse::last_msg
        currentAlignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id,currentAlignment, typedSrc.last_msg);        
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        
        // Field: RTIRecorderResponse::kind
        currentAlignment += RTIRecorderResponseKindTypeSupport.get_instance()
            .get_serialized_sample_size(epd, false, final_encapsulation_id,currentAlignment, typedSrc.kind);        
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0);
        
        // Field: RTIRecorderResponse::final_response
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0);
        
        // Field: RTIRecorderResponse::model_included
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        
        // Field: RTIRecorderResponse::recorder_model
        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.recorder_model);
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
        
        // Field: RTIRecorderResponse::messageString
        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment), typedSrc.messageString);        
      
        if (xcdr1) {
          // The XCDR1 end is padded relative to epd's base, and then the base is moved, so a
          // caller that goes on measuring starts from the right reference.
          currentAlignment+=_cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment),(long)4) + 4L;
          epd.setBaseAlignment(currentAlignment);
        }
        
        if (include_encapsulation) {
            // The two-short encapsulation size worked out above is added only when requested.
            currentAlignment+=encapsulation_size;
        }
        
        return currentAlignment - origAlignment;
    }

    /**
     * The key of this type is the whole sample, so the key maximum is the sample maximum plus an
     * optional encapsulation header.
     */
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
            if (xcdr1) {
              epd.setBaseAlignment(currentAlignment);
            }            
        }
        
        
        // The inner call gets include_encapsulation false, so the encapsulation header is counted
        // once, here.
        currentAlignment += get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
        if (include_encapsulation) {
            currentAlignment+=encapsulation_size;
        }
        
        // With encapsulation, origAlignment was zeroed, so the return value includes the header
        // bytes.
        return currentAlignment - origAlignment;
    }

    /**
     * Sizes the key-hash form. XCDR1 reuses the ordinary key size, while XCDR2 counts the members
     * back to back without member headers or a DHEADER, matching serialize_key_for_keyhash.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // XCDR1 key hashes use the normal key encoding, so the normal key maximum applies.
        if (xcdr1) {
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
        }
        // Each nested member reports its own key-hash maximum at the current offset, in the same
        // order that serialize_key_for_keyhash writes them.
        currentAlignment+=RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,final_encapsulation_id,currentAlignment);
        currentAlignment+=RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,final_encapsulation_id,currentAlignment);
        currentAlignment+=RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,final_encapsulation_id,currentAlignment);
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        currentAlignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // The string bounds 513 and 256 are the same as in get_serialized_sample_max_size.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),513L);
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment),256L);
        
        if (include_encapsulation) {
            // The encapsulation header is counted only when requested, after the body was measured
            // from zero.
            currentAlignment+=encapsulation_size;
        }
        
        return currentAlignment - origAlignment;
    }

    /* serialize
     * This method should handle the initialization of the encapsulation and
     * serialization of the sample.
     */
    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {
        // position keeps the alignment saved by resetAlignment, and it is restored only if an
        // encapsulation header was written.
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long memberId = 0;
        int memberLengthPosition = 0;
        long maxLength = 0;
        
        // Only the first serialize on a fresh stream picks the member-id width: above 65535 bytes
        // of endpoint maximum size, extended ids are used. Nested calls see the dirty bit and keep
        // that choice.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
         
        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
        // The caller's inBaseClass value decides whether this struct writes its own DHEADER or
        // XCDR1 sentinel; the stream flag is cleared so nested calls start outside a base class.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            // The encapsulation header is written first, and alignment then restarts at zero for
            // the body; position is kept for the restore at the end.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        if (serialize_sample) {
            // Here the XCDR1 test compares the final encapsulation id directly with 3.
            boolean xcdr1 = (final_encapsulation_id <= 3);
            if (!inBaseClass_tmp && !xcdr1) {
                // writeDHeader leaves a slot and returns its position, and setDHeader fills it
                // once the body length is known.
                dheaderPosition = dst.writeDHeader();
            }
            RTIRecorderResponse typedSrc = (RTIRecorderResponse) src;
        
            // writeMemberId returns where the member length goes, and writeMemberLength patches
            // that spot after the member is written. Members 0, 5 and 6 use the stream's
            // extended-id choice, and members 1 to 4 pass false.
            memberLengthPosition = dst.writeMemberId(xcdr1,0,false, dst.useExtendedMemberId,4,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // destination is written by its own type support without encapsulation, so it shares
            // this stream and alignment.
            RTIRemoteAdminAddressTypeSupport.get_instance().serialize(epd,typedSrc.destination,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1,memberLengthPosition,0,0,dst.useExtendedMemberId,4,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            // The id written (1 here) is the value deserialize_sample switches on, so ids and case
            // labels must stay in step.
            memberLengthPosition = dst.writeMemberId(xcdr1,1,false, false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            RTIRecorderAdminMessageTypeTypeSupport.get_instance().serialize(epd,typedSrc.last_msg,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1,memberLengthPosition,1,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            memberLengthPosition = dst.writeMemberId(xcdr1,2,false, false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            RTIRecorderResponseKindTypeSupport.get_instance().serialize(epd,typedSrc.kind,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1,memberLengthPosition,2,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            memberLengthPosition = dst.writeMemberId(xcdr1,3,false, false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // Booleans are written inline, framed by the same id and length pair as the struct
            // members.
            dst.writeBoolean(typedSrc.final_response);
            dst.writeMemberLength(xcdr1,memberLengthPosition,3,0,false,0,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            memberLengthPosition = dst.writeMemberId(xcdr1,4,false, false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            dst.writeBoolean(typedSrc.model_included);
            dst.writeMemberLength(xcdr1,memberLengthPosition,4,0,false,0,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            memberLengthPosition = dst.writeMemberId(xcdr1,5,false, dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // recorder_model is written with a bound of 512, the same bound deserialize_sample
            // reads it with.
            dst.writeString(typedSrc.recorder_model , 512);
            dst.writeMemberLength(xcdr1,memberLengthPosition,5,0,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            memberLengthPosition = dst.writeMemberId(xcdr1,6,false, dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
            // messageString is limited to 255, matching readString(255) in deserialize_sample.
            dst.writeString(typedSrc.messageString , 255);
            dst.writeMemberLength(xcdr1,memberLengthPosition,6,0,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
        
            if (xcdr1) {
                if (!inBaseClass_tmp) {
                    // sentinel
                    boolean mustUnderstand = true;
                    // The XCDR1 parameter list is closed with the sentinel id 16130, marked
                    // must-understand; deserialize_sample stops reading at this id. A struct
                    // serialized as a base class leaves it to the enclosing type.
                    memberLengthPosition = dst.writeMemberId(true, 16130,mustUnderstand, false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition,false);
                }
                // In XCDR1 the caller's inBaseClass value is put back after this struct is
                // written.
                dst.inBaseClass = inBaseClass_tmp;                
            }
            
            if (!xcdr1 && dheaderPosition != -1) {
                // The DHEADER slot is filled with the now-known body length, and the position is
                // reset to -1 so it cannot be patched twice.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }
        
        if (serialize_encapsulation) {
            // Restores the alignment saved after the encapsulation header, so the caller's
            // alignment resumes after this sample.
            dst.restoreAlignment(position);
        }
        
        return;
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, RTIRecorderResponse src) {
        // Typed overload that forwards to the base implementation, which uses the serializers
        // above.
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, RTIRecorderResponse src, short representation) {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    /**
     * The key is the whole sample, so this writes the encapsulation here and then calls serialize
     * for the body with no encapsulation of its own.
     */
    public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        long maxLength = 0;
        
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            // As in serialize, only the first writer on a fresh stream picks between normal and
            // extended member ids.
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // Without a header, the stream is still told which encoding is in use.
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if (serialize_key) {
            boolean xcdr1 = (final_encapsulation_id <= 3);
            RTIRecorderResponse typedSrc = (RTIRecorderResponse) src;
            // inBaseClass is cleared so serialize writes its own DHEADER or sentinel for the key.
            dst.inBaseClass = false;
            this.serialize(epd,src,dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        }
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        return;
    }

    /**
     * Writes the key-hash form. XCDR1 falls back to the normal key encoding, while XCDR2 writes
     * the seven members back to back in id order with no member headers, lengths or DHEADER.
     */
    public void serialize_key_for_keyhash(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        if (xcdr1) {
            // The XCDR1 path returns right after the ordinary key is written, so none of the XCDR2
            // steps below run.
            this.serialize_key(epd,src,dst,serialize_encapsulation,final_encapsulation_id,serialize_key,endpoint_plugin_qos);
            return;
        }
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if (serialize_key) {
            RTIRecorderResponse typedSrc = (RTIRecorderResponse) src;
            dst.inBaseClass = false;
            
            // Each nested member writes its own key-hash form, so nested structs are flattened the
            // same way.
            RTIRemoteAdminAddressTypeSupport.get_instance().serialize_key_for_keyhash(epd,typedSrc.destination,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            
            RTIRecorderAdminMessageTypeTypeSupport.get_instance().serialize_key_for_keyhash(epd,typedSrc.last_msg,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            
            RTIRecorderResponseKindTypeSupport.get_instance().serialize_key_for_keyhash(epd,typedSrc.kind,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);
            
            
            dst.writeBoolean(typedSrc.final_response);
            dst.writeBoolean(typedSrc.model_included);
            // The string bounds 512 and 255 are the same as in serialize, so both encodings accept
            // the same values.
            dst.writeString(typedSrc.recorder_model , 512);
            dst.writeString(typedSrc.messageString , 255);
        }
        if (serialize_encapsulation) {
            // The alignment saved after the header is restored only when a header was written.
            dst.restoreAlignment(position);
        }
        return;
    }

    /**
     * Reads a sample into dst by reading member headers until the sentinel or the end of the
     * bounded buffer, setting each known member by id and skipping any other by its length.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // A must-understand id list put on the endpoint data for this call wins over the type's
        // cached list. Arrays.binarySearch below requires either list to be sorted in ascending
        // order.
        int[] mustUnderstandMemberIds = (int[])epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        // The override is cleared before nested members are read, so nested deserialize_sample
        // calls sharing epd fall back to their own cached lists.
        epd.setMustUnderstandMemberIds(null);
        
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer=src.getBuffer();
            RTIRecorderResponse typedDst = (RTIRecorderResponse) dst;
            // dst is reset through clear() before any member is read, so members missing from the
            // stream end with whatever clear() sets.
            typedDst.clear();
            
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // For a top-level XCDR2 struct, the DHEADER length narrows the buffer limit to the
            // struct's end, so member reading cannot run into following data.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();   
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
            }
            
            try { 
                // XCDR2 has no sentinel, so there the loop ends when the narrowed buffer is used
                // up.
                while (!end && src.available()>0) {                
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // The buffer limit is set to the member's end, so a nested read cannot go past
                    // its own member.
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId) {
                    case 0:
                        // The existing destination object is passed in and refilled, and the
                        // returned object replaces it.
                        typedDst.destination = (RTIRemoteAdminAddress)RTIRemoteAdminAddressTypeSupport.get_instance().deserialize_sample(epd,typedDst.destination, src, false, true, endpoint_plugin_qos);
                        break;
                    case 1:
                        typedDst.last_msg = (RTIRecorderAdminMessageType)RTIRecorderAdminMessageTypeTypeSupport.get_instance().deserialize_sample(epd,typedDst.last_msg, src, false, true, endpoint_plugin_qos);
                        break;
                    case 2:
                        typedDst.kind = (RTIRecorderResponseKind)RTIRecorderResponseKindTypeSupport.get_instance().deserialize_sample(epd,typedDst.kind, src, false, true, endpoint_plugin_qos);
                        break;
                    case 3:
                        typedDst.final_response = src.readBoolean();
                        break;
                    case 4:
                        typedDst.model_included = src.readBoolean();
                        break;
                    case 5:
                        // The 512 bound matches the one used by serialize.
                        typedDst.recorder_model = src.readString(512);
                        break;
                    case 6:
                        typedDst.messageString = src.readString(255);
                        break;
                    case 16130:    /* sentinel */
                        // The sentinel ends the XCDR1 member list even if bytes remain.
                        end = true;
                        break;
                    // Id 16131 is ignored, and its bytes are skipped by the restore after the
                    // switch.
                    case 16131:    /* just skip */
                        break;
                    default:
                        // Unknown ids without the must-understand flag are skipped silently, and
                        // flagged ones are accepted only if found in the sorted must-understand
                        // list.
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched = false;
                            if (mustUnderstandMemberIds != null) {
                                memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                            }
                            if (!memberMatched) {
                                throw(new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId));
                            }
                        }
                    }
                    // The position jumps to the member's declared end whatever the case read: a
                    // boolean at position 40 with length 8 moves on to 48, and an unknown member
                    // is skipped the same way.
                    buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                }                  
            } catch (IllegalCdrStateException stateEx) {
                // A state error with fewer than 4 bytes left is treated as trailing padding and
                // ignored, while a larger remainder is reported with its byte count.
                if (src.available() >= 4) {
                    throw(new RETCODE_ERROR("Error deserializing sample! Remainder: "+src.available()+"\nException caused by: "+stateEx.getMessage()));
                }
            } catch (Exception ex) {
                // Any other failure is rethrown as RETCODE_ERROR carrying the original message.
                throw(new RETCODE_ERROR(ex.getMessage()));
            }
        
            if (!xcdr1 && !inBaseClass_tmp) {
                // The caller's buffer limit comes back, and the position moves to the end given by
                // the DHEADER, past any members this reader did not consume.
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }
        }        
        if (deserialize_encapsulation) {
            // The alignment saved after reading the encapsulation header is restored.
            src.restoreAlignment(position);
        }
        return dst;
    }

    public void deserialize_from_cdr_buffer(RTIRecorderResponse dst, byte[] buffer, long length) {
        // Typed overload that forwards to the base implementation, which goes through
        // deserialize_sample.
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }
    
    public String data_to_string(RTIRecorderResponse sample, PrintFormatProperty property) {
        return super.data_to_string(sample, property);
    }
    
    public String data_to_string(RTIRecorderResponse sample) {
        return super.data_to_string(sample);
    }
    
    @Override
    public RTIRecorderResponse data_from_string(String string, PrintFormatKind kind) {
        // The base result is cast to RTIRecorderResponse; the string and DynamicData conversions
        // are done by the base class.
        return (RTIRecorderResponse)super.data_from_string(string, kind);
    }
    
    @Override
    public RTIRecorderResponse data_from_string(String string) {
        return (RTIRecorderResponse)super.data_from_string(string);
    }

    @Override
    public RTIRecorderResponse data_from_dynamicdata(DynamicData dynamicData) {
        return (RTIRecorderResponse)super.data_from_dynamicdata(dynamicData);
    }
    
    /**
     * The key is the whole sample, so this reads any encapsulation here and decodes the body with
     * deserialize_sample.
     */
    public Object deserialize_key_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        // The must-understand override is cleared here, so deserialize_sample reads the cached
        // list from the type code.
        int[] mustUnderstandMemberIds = (int[])epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer=src.getBuffer();
            RTIRecorderResponse typedDst = (RTIRecorderResponse) dst;
            // The body is decoded into dst in place, and dst itself is returned.
            deserialize_sample(epd,dst,src,false,true,endpoint_plugin_qos);
            
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    /**
     * Advances src past one sample without building it, using the same member walk as
     * deserialize_sample.
     */
    public void skip(Object endpoint_data, CdrInputStream src, boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos) {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = (int[])epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer=src.getBuffer();
            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // A top-level XCDR2 struct is skipped in one jump to the end given by its DHEADER,
            // with no member parsing, and the method returns at once.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
                if (skip_encapsulation) {
                    // This early return has to restore the encapsulation alignment itself, because
                    // it leaves before the common restore at the end.
                    src.restoreAlignment(position);
                }
                return;
            }
            try {
                while (!end && src.available()>0) {
                    // As in deserialize_sample, each member's limit is narrowed to its declared
                    // length, and the restore after the switch moves the position to that end.
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                    switch(memberInfo.memberId) {       
                    case 0:
                        // Nested members are skipped by their own type supports, with no
                        // encapsulation.
                        RTIRemoteAdminAddressTypeSupport.get_instance().skip(epd,src,false,true, endpoint_plugin_qos);
                        break;
                    case 1:
                        RTIRecorderAdminMessageTypeTypeSupport.get_instance().skip(epd,src,false,true, endpoint_plugin_qos);
                        break;
                    case 2:
                        RTIRecorderResponseKindTypeSupport.get_instance().skip(epd,src,false,true, endpoint_plugin_qos);
                        break;
                    case 3:
                        src.skipBoolean();
                        break;
                    case 4:
                        src.skipBoolean();
                        break;
                    case 5:
                        src.skipString();
                        break;
                    case 6:
                        src.skipString();
                        break;
                    case 16130:    /* sentinel */
                        end = true;
                        break;
                    case 16131:    /* just skip */
                        break;
                    default:
                        // Unknown must-understand ids not found in the sorted list abort the skip,
                        // while other unknown ids are passed over by length.
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched = false;
                            if (mustUnderstandMemberIds != null) {
                                memberMatched = Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                            }
                            if (!memberMatched) {
                                throw(new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId));
                            }
                        }
                    }
                    buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                }                 
            } catch (IllegalCdrStateException stateEx) {
                // Leftovers under 4 bytes are treated as padding, and larger ones are rethrown as
                // IllegalCdrStateException with the remaining byte count.
                if (src.available() >= 4) {
                    throw(new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + "\nException caused by: "+stateEx.getMessage()));
                }
            }        
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
        return;
    }


    /**
     * The key is the whole sample, so a serialized sample is turned into its key by decoding it
     * fully into sample with deserialize_sample.
     */
    public Object serialized_sample_to_key(Object endpoint_data, Object sample, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd==null) {
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = (int[])epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer=src.getBuffer();
            RTIRecorderResponse typedDst = (RTIRecorderResponse) sample;
            // Decodes into the caller's object, which is also what is returned.
            deserialize_sample(epd,(Object)sample,src,false,true,endpoint_plugin_qos);
            
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return sample;
    }
    
    protected DataWriter create_datawriter(long writer_ptr, DataWriterListener listener, int mask) {
        return null;
    }

    protected DataReader create_datareader(long reader_ptr, DataReaderListener listener, int mask) {
        return null;
    }

    @Override
    public Object on_participant_attached(Object registration_data, 
                                          TypeSupportParticipantInfo participant_info,
                                          boolean top_level_registration, 
                                          Object container_plugin_context,
                                          TypeCode type_code) {
        // The process-wide XTypes compliance mask is copied into the participant info before the
        // base class handles the attachment.
        participant_info.xtypes_compliance_mask.set(Compliance.get_xtypes_mask().get());
        return super.on_participant_attached(
                registration_data, participant_info,
                top_level_registration, container_plugin_context,
                type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration,
        Object container_plugin_context) {
        return super.on_endpoint_attached(participantData,endpoint_info,
                                          top_level_registration,
                                          container_plugin_context);
    }
    
    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    // -----------------------------------------------------------------------
    // Private
    // -----------------------------------------------------------------------
    
    private static final String TYPE_NAME =
        "RTIRecorderResponse";

    /**
     * Version values handed unchanged to the base constructor by both constructors.
     */
    private static final char[] PLUGIN_VERSION = {
        0x0002, 0x0000, 0x0000, 0x0000
    };

    /**
     * The single instance is built once, when the class is initialized, and every static entry
     * point uses it.
     */
    private static final RTIRecorderResponseTypeSupport _singleton;
    static {  
        _singleton = new RTIRecorderResponseTypeSupport();
    }

    /**
     * The default constructor registers the struct with key support turned off.
     */
    protected RTIRecorderResponseTypeSupport() {
        super(
            TYPE_NAME,
            false,
            RTIRecorderResponseTypeCode.VALUE,
            RTIRecorderResponse.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }

    /**
     * Lets a subclass choose key support, while the name, type code, class and version stay the
     * same.
     */
    protected RTIRecorderResponseTypeSupport(boolean enableKeySupport) {
        super(
            TYPE_NAME,
            enableKeySupport,
            RTIRecorderResponseTypeCode.VALUE,
            RTIRecorderResponse.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }    

}
