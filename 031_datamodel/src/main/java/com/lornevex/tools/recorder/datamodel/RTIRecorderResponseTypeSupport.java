/*
 * Serializes, deserializes, sizes and copies RTIRecorderResponse samples in a parameter-list CDR
 * layout, where each of the seven members is written as a member id, a length slot and a body. One
 * shared instance is reached through static wrappers. Nested members are passed to the singletons
 * of their own type supports, and the two booleans and two bounded strings are read and written
 * directly on the stream. The size methods follow the member order of serialize.
 * deserialize_sample and skip walk the members by id until the end marker or the end of the data,
 * and the key paths reuse the full sample routines.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrMemberInfo;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TypeCode;

/**
Implementation of all type support methods for the struct RTIRecorderResponse.
*/
public class RTIRecorderResponseTypeSupport extends TypeSupportImpl 
{
    // Strings identifying the type.

    private static final String TYPE_NAME = "RTIRecorderResponse";

    // ------------------------------------------------------------------
    // Type Plugin
    // ------------------------------------------------------------------

    private static final char[] PLUGIN_VERSION = new char[] { 0x0002, 0, 0, 0 };

    /**
     * Eagerly built shared instance; every static method below delegates to it, so registration
     * and name lookup all act on this one object.
     */
    private static final RTIRecorderResponseTypeSupport _singleton = 
      new RTIRecorderResponseTypeSupport();

    /**
     * Returns the name stored by the superclass, which the default constructor sets from
     * TYPE_NAME.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Registers this type with the participant under type_name through the shared instance;
     * unregister_type must be given the same participant and name to undo it.
     */
    public static void register_type(
        DomainParticipant participant, 
        String type_name) {

        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(
        DomainParticipant participant, 
        String type_name) {

        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Two spellings of the same accessor; both return the eagerly created singleton, never a fresh
     * instance.
     */
    public static RTIRecorderResponseTypeSupport get_instance() {
        return _singleton;
    }

    public static RTIRecorderResponseTypeSupport getInstance() {
        return get_instance();
    }

    // --- TypeCode: -----------------------------------------------------

    public static TypeCode getTypeCode() {
        return RTIRecorderResponseTypeCode.VALUE;
    }

    /**
     * New samples come from the factory method of the data class, while create_key below uses the
     * plain constructor.
     */
    public Object create_data(){
        return RTIRecorderResponse.create();
    }

    /**
     * Nothing is released here; samples are ordinary Java objects.
     */
    public void destroy_data(Object data) {
    }

    // --- create_key /destroy_key: -

    public Object create_key(){
        return new RTIRecorderResponse();
    }

    public void destroy_key(Object key) {
    }

    /**
     * Class object used by callers that need the concrete sample type.
     */
    public java.lang.Class get_type(){
        return RTIRecorderResponse.class;
    }

    // --- copy_data: ----------------------------------------------------

    public Object copy_data(Object destination, Object source)
    {
        // Both arguments must be RTIRecorderResponse instances; anything else fails here with a
        // ClassCastException before any copying happens.
        RTIRecorderResponse typedDst = (RTIRecorderResponse)destination;
        RTIRecorderResponse typedSrc = (RTIRecorderResponse)source;
        
        // Returns whatever copy_from returns, so the result is defined by the data class.
        return typedDst.copy_from(typedSrc);
    }

    // --- serialized size: ------------------------------------------------

    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long currentAlignment)
        {

        // Without encapsulation the result is the growth from the caller's starting alignment;
        // with it, both counters restart at zero so the members are measured from just after the
        // header.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // An invalid encapsulation id is rejected here, before any size is computed.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            // Two short-sized header fields are added from the caller's alignment, then the
            // starting offset is subtracted so encapsulation_size holds only the header bytes.
            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
        }

        // Allowance for each member header: padding to a 4-byte boundary plus 12 bytes, the most a
        // member id and length take in the extended form.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //1st parameter
        currentAlignment += RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        // Nested members are sized from alignment 0 without their own encapsulation, the same way
        // serialize writes them.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //2nd parameter
        currentAlignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //3rd parameter
        currentAlignment += RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //4th parameter

        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //5th parameter
        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //6th parameter
        currentAlignment += CdrPrimitiveType.getStringMaxSizeSerialized(0L, 513L);
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;
    
        //7th parameter
        currentAlignment += CdrPrimitiveType.getStringMaxSizeSerialized(0L, 256L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        // The header bytes are added back only at the end, so the member sizes above were computed
        // as if the body started at offset 0.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // With encapsulation origAlignment is 0, so the result is header plus body; without it, it
        // is only the bytes added after the caller's offset.
        return currentAlignment - origAlignment;

    } // get_serialized_sample_max_size

    /**
     * Lower bound on a sample's encoded size, built with the same steps as the maximum but with
     * the minimum sizes of the nested members and short strings.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long currentAlignment) {

        // Same alignment bookkeeping as the maximum case: counters reset to zero when an
        // encapsulation header is included.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
        }

        // The first member header is budgeted at the extended 12-byte form, and most of the later
        // headers at 4 bytes.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //1st parameter
        currentAlignment += RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //2nd parameter
        currentAlignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //3rd parameter
        currentAlignment += RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //4th parameter

        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //5th parameter
        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        // The boolean is counted at its maximum size here as well; a boolean has only one encoded
        // size.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //6th parameter
        currentAlignment += CdrPrimitiveType.getStringMaxSizeSerialized(0L, 1L);
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;
    
        //7th parameter
        currentAlignment += CdrPrimitiveType.getStringMaxSizeSerialized(0L, 1L);

        // Final allowance after the last string, following the pattern of the other member
        // headers.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    } // get_serialized_sample_min_size

    /**
     * Exact encoded size of one sample: nested members are sized from their current values, and
     * the strings from their real contents through getStringSerializedSize.
     */
    public long get_serialized_sample_size(
        Object endpoint_data, 
        boolean include_encapsulation,
        short encapsulation_id,
        long currentAlignment,
        Object sample) {

        // The sample must be an RTIRecorderResponse; its fields are read in the same order
        // serialize writes them.
        RTIRecorderResponse typedSrc = (RTIRecorderResponse)sample;
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
        }

        // Only the first member header is budgeted at 12 bytes; the nested, boolean and
        // last-string headers that follow use 4.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //1st parameter

        currentAlignment += RTIRemoteAdminAddressTypeSupport.get_instance().get_serialized_sample_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L,
            typedSrc.destination);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //2nd parameter
        currentAlignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L,
            typedSrc.last_msg);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        // 3rd parameter

        currentAlignment += RTIRecorderResponseKindTypeSupport.get_instance().get_serialized_sample_size(
            endpoint_data,
            false,
            encapsulation_id,
            0L,
            typedSrc.kind);

        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;


        //4th parameter

        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        //5th parameter
        currentAlignment += CdrPrimitiveType.BOOLEAN.getMaxSizeSerialized(0); 
    
        // The two string members each get a 12-byte header allowance, because serialize may write
        // them with extended ids.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;

        //6th parameter
        currentAlignment += CdrPrimitiveType.getStringSerializedSize(0L, typedSrc.recorder_model);
    
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;
    
        //7th parameter
        currentAlignment += CdrPrimitiveType.getStringSerializedSize(0L, typedSrc.messageString);

        // Trailing allowance after the last member, as in the sample size calculations above.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * Upper bound for the key, built as the full sample maximum plus a fixed tail; serialize_key
     * writes the whole sample.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long currentAlignment) {

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0L;
            origAlignment = 0L;
        }

        // The current alignment is passed through, so the nested maximum is measured from where
        // the encapsulation handling left it.
        currentAlignment += get_serialized_sample_max_size(
            endpoint_data,
            false,
            encapsulation_id,
            currentAlignment);

        // Extra room after the sample: padding to a 4-byte boundary plus two shorts and two ints.
        currentAlignment += CdrPrimitiveType.getPadSize(currentAlignment, 4L) +
            2*CdrPrimitiveType.SHORT.size + 2*CdrPrimitiveType.INT.size;

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;

    } // get_serialized_key_max_size

    // --- (De)Serialization Methods: --------------------------------------

    public void serialize(
        Object endpoint_data, 
        Object src,
        CdrOutputStream dst, 
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos)
        {

        // The locals hold the alignment to restore, the member being written, the offset of its
        // length slot, the caller's end-marker flag, and the size used to choose the id width.
        int position = 0;
        long memberId = 0L;
        int memberLengthPosition = 0;
        boolean skipListEndId_tmp = false;
        long maxLength = 0L;

        // The id width is chosen only on the first write to a clean stream, and the dirty bit
        // keeps nested and later calls on the same stream from choosing again.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            
            try {
                // The maximum sample size decides the width: above 65535 bytes, extended member
                // ids are used.
                maxLength = get_serialized_sample_max_size(endpoint_data, false,
                    encapsulation_id, 0L);
            } catch (ArithmeticException e) {
                // If the size computation overflows, 0x7FFFFFFF - 1024 = 2147482623 is assumed,
                // which is above 65535 and so selects extended ids.
                maxLength = 0x7FFFFFFF - 1024L;
            }
            
            // Large samples need extended member ids
            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // The caller's end-marker flag is saved and cleared, so nested member serializations below
        // write their own end markers; it is put back after this sample is written.
        skipListEndId_tmp = dst.skipListEndId;
        dst.skipListEndId = false;

        // When encapsulation is requested, id 0 is replaced by 2 and id 1 by 3 before the header
        // is written; other ids pass through unchanged.
        if (serialize_encapsulation) {

            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            } else if (encapsulation_id == 1) {
                encapsulation_id = 3;
            }

            dst.serializeAndSetCdrEncapsulation(encapsulation_id);

            // Alignment restarts after the header, and the saved position is restored once the
            // body is written.
            position = dst.resetAlignment();
        }

        // With serialize_sample false only the encapsulation header, if any, is written.
        if (serialize_sample) {
            RTIRecorderResponse typedSrc = (RTIRecorderResponse)src;

            //1st parameter
            memberId = 0L;

            // The first member's id and length slot use the width chosen above; writeMemberId
            // returns where the length goes, and writeMemberLength fills it once the body is
            // written.
            if (dst.useExtendedMemberId) {
                memberLengthPosition = dst.writeMemberId((int)memberId);
            } else {
                memberLengthPosition = dst.writeMemberId((short)memberId);
            }

            RTIRemoteAdminAddressTypeSupport.get_instance().serialize(
                endpoint_data,
                typedSrc.destination,
                dst,
                false,
                encapsulation_id,
                true,
                endpoint_plugin_qos);

            // The length is patched with the same width flag used to write the id, so the header
            // stays consistent.
            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(memberLengthPosition, true);
            } else {
                dst.writeMemberLength(memberLengthPosition, false);
            }

            //2nd parameter
            memberId = 1L;
            // Members 1 to 4 always use the short id form and a short length, whatever width was
            // chosen for the stream.
            memberLengthPosition = dst.writeMemberId((short)memberId);

            RTIRecorderAdminMessageTypeTypeSupport.get_instance().serialize(
                endpoint_data,
                typedSrc.last_msg,
                dst,
                false,
                encapsulation_id,
                true,
                endpoint_plugin_qos);
            
            dst.writeMemberLength(memberLengthPosition, false);

            //3rd parameter
            memberId = 2L;
            memberLengthPosition = dst.writeMemberId((short)memberId);

            RTIRecorderResponseKindTypeSupport.get_instance().serialize(
                endpoint_data,
                typedSrc.kind,
                dst,
                false,
                encapsulation_id,
                true,
                endpoint_plugin_qos);
         
            dst.writeMemberLength(memberLengthPosition, false);

            //4th parameter
            memberId = 3L;
            memberLengthPosition = dst.writeMemberId((short)memberId);

            // The two boolean members are written with no length bound.
            dst.writeBoolean(typedSrc.final_response);
         
            dst.writeMemberLength(memberLengthPosition, false);

            //5th parameter
            memberId = 4L;
            memberLengthPosition = dst.writeMemberId((short)memberId);

            dst.writeBoolean(typedSrc.model_included);
         
            dst.writeMemberLength(memberLengthPosition, false);

            //6th parameter
            memberId = 5L;
            // The string members follow the stream's chosen id width, as the first member does.
            if (dst.useExtendedMemberId) {
                memberLengthPosition = dst.writeMemberId((int)memberId);
            } else {
                memberLengthPosition = dst.writeMemberId((short)memberId);
            }

            // recorder_model is written with a bound of 512, which matches the 512 that
            // deserialize_sample passes to readString.
            dst.writeString(typedSrc.recorder_model, 512); 
         
            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(memberLengthPosition, true);
            } else {
                dst.writeMemberLength(memberLengthPosition, false);
            }

            //7th parameter
            memberId = 6L;

            if (dst.useExtendedMemberId) {
                memberLengthPosition = dst.writeMemberId((int)memberId);
            } else {
                memberLengthPosition = dst.writeMemberId((short)memberId);
            }

            // messageString is written with a bound of 255, which matches the 255 that
            // deserialize_sample passes to readString.
            dst.writeString(typedSrc.messageString, 255); 
         
            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(memberLengthPosition, true);
            } else {
                dst.writeMemberLength(memberLengthPosition, false);
            }

            // Unless the caller asked to suppress it, the list ends with member id 0x3F02 and an
            // empty length, the id on which deserialize_sample and skip stop reading.
            if (!skipListEndId_tmp) {
                boolean mustUnderstand = false;
                memberLengthPosition = dst.writeMemberId(
                    (short)0x3F02, 
                    mustUnderstand);

                dst.writeMemberLength(memberLengthPosition, false);
            }

            // The caller's flag is put back so an enclosing serialization decides its own end
            // marker.
            dst.skipListEndId = skipListEndId_tmp;
        }

        // Alignment is restored to the position saved after the encapsulation header.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * Typed overload that passes straight to the superclass buffer serializer.
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, RTIRecorderResponse src) {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    /**
     * The key is written by serializing the full sample, so key bytes equal sample bytes for the
     * same values.
     */
    public void serialize_key(
        Object endpoint_data, 
        Object src, 
        CdrOutputStream dst, 
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos)
        {

        int position = 0;
        long maxLength = 0L;

        // Same first-use choice of member id width as in serialize, based on the full sample
        // maximum.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);

            try {
                maxLength = get_serialized_sample_max_size(endpoint_data,
                    false, encapsulation_id, 0L);
            } catch (ArithmeticException e) {
                maxLength = 0x7FFFFFFF - 1024L;
            }

            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // The end-marker flag is read and cleared here, and never restored later in this method.
        boolean skipListEndId = dst.skipListEndId;
        dst.skipListEndId = false;

        // Same encapsulation id remapping as in serialize: 0 becomes 2 and 1 becomes 3.
        if (serialize_encapsulation) {
            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            } else if (encapsulation_id == 1){
                encapsulation_id = 3;
            }

            dst.serializeAndSetCdrEncapsulation(encapsulation_id);

            position = dst.resetAlignment();
        }

        if (serialize_key) {
            RTIRecorderResponse response = (RTIRecorderResponse)src;
            dst.skipListEndId = false;

            // The nested call writes no encapsulation and passes id 0, so the header written above
            // is the only one.
            serialize(endpoint_data, src, dst, false, (short)0, true, endpoint_plugin_qos);
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * Reads members by id in any order, then returns the same dst object that was passed in, now
     * filled.
     */
    public Object deserialize_sample(
        Object endpoint_data, 
        Object dst,
        CdrInputStream src, 
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos)
        {

        int position = 0;
        boolean end = false;
        

        // The encapsulation header is read first and alignment restarts after it, as on the write
        // side.
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment(); 
        }

        if (deserialize_sample) {
            RTIRecorderResponse typedDst = (RTIRecorderResponse)dst;

            // The target is cleared first, so any member missing from the stream is left as
            // clear() sets it instead of keeping values from an earlier use.
            typedDst.clear();

            // The loop stops at the 0x3F02 marker or when the stream has no bytes left, so a list
            // with no end marker still ends.
            while (!end && src.available() > 0) {
                CdrMemberInfo memberInfo = src.readMemberInfo();
                // The body's start position, the buffer size and the declared length are saved, so
                // the stream can jump past the member whatever the handler reads.
                int tmpPosition = src.getBuffer().currentPosition();
                int tmpSize = src.getBuffer().getSize();
                long tmpLength = memberInfo.length;

                // The readable size is capped at the member's end, so a nested reader cannot run
                // into the next member.
                src.getBuffer().setDesBufferSize(
                    (int)(tmpPosition + memberInfo.length));

                // Ids 0 to 6 map to the members in the order serialize writes them; nested members
                // are handed their current object to fill.
                switch (memberInfo.memberId) {
                
                    case 0:
                        typedDst.destination = 
                            (RTIRemoteAdminAddress)RTIRemoteAdminAddressTypeSupport.
                                get_instance().deserialize_sample(endpoint_data, 
                                    typedDst.destination, 
                                    src, 
                                    false, 
                                    true,
                                    endpoint_plugin_qos);

                        break;
                    case 1:
                        typedDst.last_msg = 
                            (RTIRecorderAdminMessageType)RTIRecorderAdminMessageTypeTypeSupport.
                                get_instance().deserialize_sample(endpoint_data, 
                                    typedDst.last_msg, 
                                    src, 
                                    false, 
                                    true,
                                    endpoint_plugin_qos);

                        break;
                    case 2:
                        typedDst.kind = 
                            (RTIRecorderResponseKind)RTIRecorderResponseKindTypeSupport.
                                get_instance().deserialize_sample(endpoint_data, 
                                    typedDst.kind, 
                                    src, 
                                    false, 
                                    true,
                                    endpoint_plugin_qos);

                        break;
                    case 3:
                        typedDst.final_response = src.readBoolean();

                        break;
                    case 4:
                        typedDst.model_included = src.readBoolean();

                        break;
                    case 5:
                        typedDst.recorder_model = src.readString(512);

                        break;
                    case 6:
                        typedDst.messageString = src.readString(255);

                        break;
                    // The end-of-list id written by serialize stops the loop.
                    case 0x3F02:
                        end = true;

                        break;
                    // Id 0x3F03 is accepted and its body skipped without any effect.
                    case 0x3F03:

                        break;
                    
                    // An unknown id fails only if it carries the must-understand flag; otherwise
                    // its body is skipped by the repositioning below.
                    default:
                        if (memberInfo.flagMustUnderstand) {
                            throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId + "");
                        }

                        break;
                }

                // The buffer size is restored and the cursor moved to start plus declared length,
                // so the next read begins at the next member even if the handler read less.
                src.getBuffer().setDesBufferSize(tmpSize);
                src.getBuffer().setCurrentPosition((int)(tmpPosition + tmpLength));
            }
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        // The same object that was passed in is returned, not a new one.
        return dst;

    } // deserialize_sample

    /**
     * Typed overload that passes straight to the superclass buffer deserializer.
     */
    public void deserialize_from_cdr_buffer(RTIRecorderResponse dst, byte[] buffer, long length){
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
     * The key is read with the full sample deserializer, matching serialize_key, which writes the
     * whole sample.
     */
    public Object deserialize_key_sample(
        Object endpoint_data, 
        Object dst, 
        CdrInputStream src, 
        boolean deserialize_encapsulation, 
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {
            RTIRecorderResponse response = (RTIRecorderResponse)dst;
           
            // Nested call without encapsulation, since the header was already handled above.
            deserialize_sample(endpoint_data, dst, src, false, true, endpoint_plugin_qos);
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;
    }

    /**
     * Advances the stream past one encoded sample without building it, using the same member walk
     * as deserialize_sample.
     */
    public void skip(
        Object endpoint_data, 
        CdrInputStream src, 
        boolean skip_encapsulation, 
        boolean skip_sample,
        Object endpoint_plugin_qos){

        int position = 0;
        boolean end = false;

        // The header is skipped rather than applied, but alignment is still reset and restored
        // around the body.
        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }

        // Nested members use their own skip routines, and the booleans and strings use the
        // stream's skip calls.
        if (skip_sample) {
            while (!end && src.available() > 0) {
                CdrMemberInfo memberInfo = src.readMemberInfo();
                int tmpPosition = src.getBuffer().currentPosition();
                int tmpSize = src.getBuffer().getSize();
                long tmpLength = memberInfo.length;

                // The same cap on the readable size and jump to the member's end as in
                // deserialize_sample keep the walk in step with the declared lengths.
                src.getBuffer().setDesBufferSize(
                    (int)(tmpPosition + memberInfo.length));

                switch (memberInfo.memberId) {
                
                    case 0:
                        RTIRemoteAdminAddressTypeSupport.get_instance().skip(endpoint_data, 
                            src, 
                            false, 
                            true,
                            endpoint_plugin_qos);
                        break;
                    
                    case 1:
                        RTIRecorderAdminMessageTypeTypeSupport.get_instance().skip(endpoint_data, 
                            src, 
                            false, 
                            true,
                            endpoint_plugin_qos);
                        break;

                    case 2:
                        RTIRecorderResponseKindTypeSupport.get_instance().skip(endpoint_data, 
                            src, 
                            false, 
                            true,
                            endpoint_plugin_qos);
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

                    // 0x3F02 ends the walk, 0x3F03 is passed over, and unknown ids fail only if
                    // they are marked must-understand.
                    case 0x3F02:
                        end = true;
                        break;

                    case 0x3F03:
                        break;

                    default:
                        if (memberInfo.flagMustUnderstand) {
                            throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId + "");
                        }
                        break;
                }

                // Repositioning from the saved start and length makes the member's skip routine
                // alone not decide where the next member begins.
                src.getBuffer().setDesBufferSize(tmpSize);
                src.getBuffer().setCurrentPosition((int)(tmpPosition + tmpLength));
            }
        }

        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }

    /**
     * Extracts the key from serialized data by fully deserializing the sample into the given
     * object, which is also the returned value.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data, 
        Object sample, 
        CdrInputStream src, 
        boolean deserialize_encapsulation,
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {

        int position = 0;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {
            RTIRecorderResponse response = (RTIRecorderResponse)sample;
            
            // The header, if any, was read above, so the nested call is told not to read one
            // again.
            deserialize_sample(endpoint_data, sample, src, false, true, endpoint_plugin_qos);
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;
    }

    /**
     * The participant and endpoint attach and detach hooks below pass their arguments straight to
     * the superclass.
     */
    @Override
    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean top_level_registration, 
        Object container_plugin_context,
        TypeCode type_code)
        {

        return super.on_participant_attached(registration_data, 
            participant_info,
            top_level_registration, 
            container_plugin_context,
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
        long native_writer, 
        DataWriterListener listener, 
        int mask) {

        return null;
    }

    protected DataReader create_datareader(
        long native_reader, 
        DataReaderListener listener, 
        int mask){

        return null;
    }

    /**
     * Default construction registers the type with key support disabled; the other constructor
     * lets a subclass choose.
     */
    protected RTIRecorderResponseTypeSupport(){
        super(TYPE_NAME,
            false,
            RTIRecorderResponseTypeCode.VALUE,
            RTIRecorderResponse.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }

    /**
     * Same registration as the default constructor, with key support chosen by the caller.
     */
    protected RTIRecorderResponseTypeSupport(boolean enableKeySupport){
        super(TYPE_NAME,
            enableKeySupport,
            RTIRecorderResponseTypeCode.VALUE,
            RTIRecorderResponse.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }
}
