/*
 * Serializes, deserializes, sizes and registers RTIRecorderInfoMessage samples for the DDS layer,
 * through one shared instance that every static entry point delegates to. A sample is encoded as a
 * parameter list: each of six members (version, state, local_timestamp, config_file,
 * database_file, db_info) is written as a member id, a length patched in afterwards, and the
 * member's bytes, and an end-of-list marker closes the list. Nested structs are handed to their
 * own type-support singletons. The first serialize call on a clean output stream marks the stream
 * dirty and picks short or extended member ids from the computed maximum sample size, and nested
 * calls reuse that choice. Deserialize and skip accept members in any order, bounding each read to
 * the member's declared length, and the key operations reuse the full-sample paths.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.TypeCode;

public class RTIRecorderInfoMessageTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl {

    /**
     * Type name handed to the base class by both constructors.
     */
    private static final String TYPE_NAME = "RTIRecorderInfoMessage";
    
    /**
     * Passed to the base class constructor; the chars hold small numeric values, not printable
     * text.
     */
    private static final char[] PLUGIN_VERSION = { 2, 0, 0, 0 };
    /**
     * Created eagerly through the no-argument constructor, so key support is off; get_instance,
     * getInstance and the static register calls all use this object, so any field added here is
     * shared by every caller.
     */
    private static final RTIRecorderInfoMessageTypeSupport _singleton =
        new RTIRecorderInfoMessageTypeSupport();

    /**
     * Asks the singleton's base-class implementation for the registered name.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Registers the singleton's type with the given participant under type_name; the work is done
     * by the base-class register_typeI.
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Counterpart of register_type, also routed through the singleton.
     */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Allocates the data type.
     */
    public Object create_data() {
        // Goes through the data class's factory method, whereas create_key uses the plain
        // constructor.
        return com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage.create();
    }

    /**
     * Does nothing.
     */
    public void destroy_data(Object data) {

    }

    /**
     * Allocates the key type.
     */
    public Object create_key() {
        // The key object is a full RTIRecorderInfoMessage, because the key paths in this class
        // read and write the whole sample.
        return new com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage();
    }

    /**
     * Does nothing.
     */
    public void destroy_key(Object key) {

    }

    /**
     * Return the Class used by the TypeSupport
     */
    public Class get_type() {
        return com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage.class;
    }

    /**
     * Both arguments must be RTIRecorderInfoMessage instances or the casts throw
     * ClassCastException; the value returned is whatever copy_from returns.
     */
    public Object copy_data(Object dst, Object src) {
        com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage typedDst = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) dst;
        com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage typedSrc = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) src;

        return typedDst.copy_from(typedSrc);
    }

    /**
     * Upper bound on the encoded size: for each member it adds padding to a 4-byte boundary plus a
     * fixed 4+8 allowance, then the member's largest body. Strings are sized by bounds 65 and 256,
     * and nested structs by their own type support. The seventh pad-plus-12 block covers the
     * end-of-list marker that serialize appends. The result is the growth from the starting
     * offset, not an absolute position.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data, boolean include_encapsulation,
        short encapsulation_id, long current_alignment) {

        // initial_alignment remembers the caller's offset so the final subtraction turns the
        // running position into a length.
        long initial_alignment = current_alignment;
        long encapsulation_size = initial_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            // The two shorts form the encapsulation header; after the subtraction
            // encapsulation_size holds only the header bytes, so starting at offset 0 with each
            // short taking 2 bytes it ends at 4.
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= initial_alignment;

            // The body is measured from offset 0 because serialize resets alignment right after
            // writing the header; the header bytes are added back at the end.
            initial_alignment = 0;
            current_alignment = 0;
        }

        // If getPadSize gives the bytes to the next multiple of 4, an offset of 6 gains 2 bytes of
        // padding plus 12, reaching 20.
        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        // version is sized by its bound rather than by any content, so the result holds for every
        // sample.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 65);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        // Nested types are measured without encapsulation and from alignment 0, so only their body
        // is counted and no second header is added.
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().get_serialized_sample_max_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().get_serialized_sample_max_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 256);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 256);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().get_serialized_sample_max_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);

        // The header bytes are added only after the body, so they never take part in the body's
        // padding.
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - initial_alignment;
    }

    /**
     * Lower bound: the same walk as the maximum, but each string uses a bound of 1 and each nested
     * struct its minimum. The allowance after the pad is 4+8 for most members and 4+0 for state
     * and the closing block.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data, boolean include_encapsulation,
        short encapsulation_id, long current_alignment) {


        long initial_alignment = current_alignment;
        long encapsulation_size = initial_alignment;

        // Header handling is identical to the maximum computation, including the RETCODE_ERROR for
        // an encapsulation kind that CdrEncapsulation rejects.
        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= initial_alignment;

            initial_alignment = 0;
            current_alignment = 0;
        }

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 1);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 0);
        // Asks the nested type support for its own minimum, again at alignment 0 and without
        // encapsulation.
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().get_serialized_sample_min_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().get_serialized_sample_min_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 1);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 1);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().get_serialized_sample_min_size(
          endpoint_data, false, encapsulation_id, 0);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+0);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - initial_alignment;
    }

    /**
     * Exact size of one sample: the same member walk as the bounds, with strings sized from the
     * sample's current values and nested members from their own exact sizes. The sample is cast up
     * front, so an object of another type throws ClassCastException.
     */
    public long get_serialized_sample_size(
        Object endpoint_data, boolean include_encapsulation,
        short encapsulation_id, long current_alignment, Object sample) {
        com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage typedSrc = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) sample;

        long initial_alignment = current_alignment;
        long encapsulation_size = initial_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= initial_alignment;

            initial_alignment = 0;
            current_alignment = 0;
        }


        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        // The size follows the current content of version, so it changes whenever that string
        // changes.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.version);



        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+0);
        // The state member's allowance after the pad is 4+0, while every other member here uses
        // 4+8.
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().get_serialized_sample_size(
          endpoint_data, false, encapsulation_id, 0 ,typedSrc.state);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().get_serialized_sample_size(
          endpoint_data, false, encapsulation_id, 0 ,typedSrc.local_timestamp);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.config_file);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.database_file);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+ 8);
        // db_info is measured by its own type support at alignment 0, like the other nested
        // members.
        current_alignment += com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().get_serialized_sample_size(
          endpoint_data, false, encapsulation_id, 0 ,typedSrc.db_info);

        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
         4+0);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - initial_alignment;
    }

    /**
     * The key bound is the full sample maximum plus a padded block of two shorts and two ints;
     * with a SHORT size of 2 and an INT size of 4 that block adds 12 bytes beyond its padding.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data, boolean include_encapsulation,
        short encapsulation_id, long current_alignment) {

        long initial_alignment = current_alignment;
        long encapsulation_size = initial_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= initial_alignment;

            initial_alignment = 0;
            current_alignment = 0;
        }

        // current_alignment is passed as the starting offset and also increased by the returned
        // length, so the sample is measured from where the header left off.
        current_alignment += this.get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, current_alignment);
        current_alignment +=
            com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment, 4) + (
        2 * com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.size) + (
        2 * com.lornevex.dds.cdr.CdrPrimitiveType.INT.size);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - initial_alignment;
    }

    /**
     * Writes one sample as a parameter list into dst, optionally preceded by an encapsulation
     * header. Each member's length is patched after its bytes are written. The flags on dst, dirty
     * bit, useExtendedMemberId and skipListEndId, coordinate this call with nested and outer
     * serializers that share the stream.
     */
    public void serialize(Object endpoint_data, Object src, com.lornevex.dds.cdr.CdrOutputStream dst, boolean serialize_encapsulation, short encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {

        int position = 0;

        long member_id = 0;
        int member_lengthPosition = 0;
        boolean skipListEndId_tmp = false;
        long estimatedMaxSize = 0;


        // Only the first serializer on a fresh stream chooses the member-id width. Nested calls
        // find the dirty bit set and keep that choice, so every member of one sample uses the same
        // width.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            try {
                // The maximum is taken for the body alone, at alignment 0 and without
                // encapsulation.
                estimatedMaxSize = get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0);
            } catch (ArithmeticException ex) {
                // size overflowed; fall back to the largest supported sample size
                estimatedMaxSize = 2147482623L;
            }
            // Extended ids are chosen when the largest possible sample exceeds 65535, the largest
            // 16-bit value.
            if (estimatedMaxSize > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // The caller's request to omit the end marker is saved and then cleared, so nested
        // serialize calls below still write their own markers; it is restored before returning.
        skipListEndId_tmp = dst.skipListEndId;
        dst.skipListEndId = false;

        if (serialize_encapsulation) {
            // plain CDR kinds are switched to their parameter-list counterparts
            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            } else if (encapsulation_id == 1) {
                encapsulation_id = 3;
            }

            // The possibly remapped id is written as the header, and the nested calls below
            // receive this same id.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            // Alignment restarts after the header so member padding is relative to the body;
            // position lets restoreAlignment undo this at the end.
            position = dst.resetAlignment();
        }

        if (serialize_sample) {

            com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage typedSrc = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) src;

            member_id = 0;
            if (dst.useExtendedMemberId) {
                // writeMemberId returns where the length field sits. The matching
                // writeMemberLength call patches that field once the member's bytes are written,
                // so each id must get its own length call before the next id is written.
                member_lengthPosition = dst.writeMemberId((int)member_id);
            } else {
                member_lengthPosition = dst.writeMemberId((short)member_id);
            }

            // version is written with a bound of 64, and deserialize_sample reads it back with the
            // same bound.
            dst.writeString(typedSrc.version ,64);


            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(member_lengthPosition, true);
            } else {
                dst.writeMemberLength(member_lengthPosition, false);
            }

            member_id = 1;
            member_lengthPosition = dst.writeMemberId((short)member_id);

            // The nested struct is written without its own header into the member slot opened
            // above, using this sample's encapsulation id.
            com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().serialize ( endpoint_data,typedSrc.state, dst, false, encapsulation_id, true, endpoint_plugin_qos);

            dst.writeMemberLength(member_lengthPosition, false);

            member_id = 2;
            if (dst.useExtendedMemberId) {
                member_lengthPosition = dst.writeMemberId((int)member_id);
            } else {
                member_lengthPosition = dst.writeMemberId((short)member_id);
            }

            com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().serialize ( endpoint_data,typedSrc.local_timestamp, dst, false, encapsulation_id, true, endpoint_plugin_qos);


            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(member_lengthPosition, true);
            } else {
                dst.writeMemberLength(member_lengthPosition, false);
            }

            member_id = 3;
            if (dst.useExtendedMemberId) {
                member_lengthPosition = dst.writeMemberId((int)member_id);
            } else {
                member_lengthPosition = dst.writeMemberId((short)member_id);
            }

            // config_file and database_file are both bounded at 255 here and when they are read
            // back.
            dst.writeString(typedSrc.config_file ,255);


            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(member_lengthPosition, true);
            } else {
                dst.writeMemberLength(member_lengthPosition, false);
            }

            member_id = 4;
            if (dst.useExtendedMemberId) {
                member_lengthPosition = dst.writeMemberId((int)member_id);
            } else {
                member_lengthPosition = dst.writeMemberId((short)member_id);
            }

            dst.writeString(typedSrc.database_file ,255);


            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(member_lengthPosition, true);
            } else {
                dst.writeMemberLength(member_lengthPosition, false);
            }

            member_id = 5;
            if (dst.useExtendedMemberId) {
                member_lengthPosition = dst.writeMemberId((int)member_id);
            } else {
                member_lengthPosition = dst.writeMemberId((short)member_id);
            }

            com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().serialize ( endpoint_data,typedSrc.db_info, dst, false, encapsulation_id, true, endpoint_plugin_qos);


            if (dst.useExtendedMemberId) {
                dst.writeMemberLength(member_lengthPosition, true);
            } else {
                dst.writeMemberLength(member_lengthPosition, false);
            }

            // 0x3f02 equals 16130, the id that deserialize_sample and skip treat as the end of the
            // list.
            if (!skipListEndId_tmp) {
                // end-of-list marker
                boolean mustUnderstand = false;
                member_lengthPosition = dst.writeMemberId((short)0x3f02, mustUnderstand);
                dst.writeMemberLength(member_lengthPosition, false);
            }

            // Restoring the saved flag hands the caller's setting back to any outer serializer
            // that shares dst.
            dst.skipListEndId = skipListEndId_tmp;
        }

        if (serialize_encapsulation) {
            // Undoes the alignment reset made after the header, so the caller's alignment holds
            // again.
            dst.restoreAlignment(position);
        }

    }

    /**
     * Typed overload that forwards to the base class and fixes the source type at compile time.
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length , com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage src )
    {
        return super.serialize_to_cdr_buffer(buffer, length , src);
    }

    /**
     * Writes the same member list as serialize, optionally preceded by its own encapsulation
     * header. The inner call passes encapsulation id 0 and no header, so only this method's header
     * appears.
     */
    public void serialize_key(Object endpoint_data, Object src, com.lornevex.dds.cdr.CdrOutputStream dst, boolean serialize_encapsulation, short encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos ) {

        int position = 0;
      long estimatedMaxSize = 0;


        // Same width decision as serialize. Because the dirty bit is set here first, the inner
        // serialize call keeps this choice.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            try {
                estimatedMaxSize = get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0);
            } catch (ArithmeticException ex) {
                // size overflowed; fall back to the largest supported sample size
                estimatedMaxSize = 2147482623L;
            }
            if (estimatedMaxSize > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        boolean skipListEndId = dst.skipListEndId;
        dst.skipListEndId = false;

        if (serialize_encapsulation) {

            // plain CDR kinds are switched to their parameter-list counterparts
            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            } else if (encapsulation_id == 1) {
                encapsulation_id = 3;
            }
            // The header written here carries the remapped id, even though the inner call below
            // receives 0.
            dst.serializeAndSetCdrEncapsulation((short)encapsulation_id);
            position = dst.resetAlignment();
        }

        if (serialize_key) {

            com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage message = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) src;
            
            // Cleared again right before the inner call so the sample's end-of-list marker is
            // written.
            dst.skipListEndId = false;
            this.serialize(endpoint_data, src, dst, false, (short)0, true, endpoint_plugin_qos);
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }

    }

    /**
     * Fills dst from a parameter list, reading members until the end marker or until no input is
     * left, and returns the same dst object.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst, com.lornevex.dds.cdr.CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_sample, Object endpoint_plugin_qos ) {

        int position = 0;
        boolean end = false;
        if (deserialize_encapsulation) {

            // Reads the header and applies its encoding before any member is read; alignment then
            // restarts for the body.
            src.deserializeAndSetCdrEncapsulation();
              position = src.resetAlignment();
        }

        if (deserialize_sample) {

            com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage typedDst = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage) dst;
              // Clearing first means a member missing from the stream keeps its cleared value
              // instead of data left from an earlier sample.
              typedDst.clear();

            while (!end &&  (src.available() > 0)) {
                com.lornevex.dds.cdr.CdrMemberInfo memberInfo = src.readMemberInfo();
                
                // Position and size are saved so the buffer can be narrowed to this member and
                // widened again afterwards.
                int tmpPosition = src.getBuffer().currentPosition();
                int tmpSize = src.getBuffer().getSize();
                long tmpLength = memberInfo.length;
                
                // Caps the readable size at the member's end so a nested read cannot run into the
                // next member; at position 40 with length 12 the cap is 52.
                src.getBuffer().setDesBufferSize( (int)(tmpPosition + memberInfo.length));
                

                switch (memberInfo.memberId) {
                    case 0:

                        typedDst.version = src.readString(64);

                        break;
                    case 1:

                        // The nested deserializer fills the existing state object and returns it,
                        // and the cast stores that result back.
                        typedDst.state = (com.lornevex.tools.recorder.datamodel.RTIRecorderState)com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst.state,src,false,true,endpoint_plugin_qos);

                        break;
                    case 2:

                        typedDst.local_timestamp = (com.lornevex.tools.recorder.datamodel.RTITimeStamp)com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst.local_timestamp,src,false,true,endpoint_plugin_qos);

                        break;
                    case 3:

                        typedDst.config_file = src.readString(255);

                        break;
                    case 4:

                        typedDst.database_file = src.readString(255);

                        break;
                    case 5:

                        typedDst.db_info = (com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfo)com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst.db_info,src,false,true,endpoint_plugin_qos);

                        break;
                    // 16130 is the marker that serialize writes as 0x3f02; it ends the loop.
                    case 16130:
                        end = true;
                        break;
                    // 16131 is accepted and ignored; the jump below steps over its payload.
                    case 16131:
                        break;
                    default:
                        // Unknown ids are skipped unless they carry the must-understand flag,
                        // which fails the whole read with RETCODE_ERROR.
                        if (memberInfo.flagMustUnderstand) {
                            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                                "unknown member ID " + memberInfo.memberId);
                        }
                }
                
                // Restores the full size and jumps to the member's end, so bytes a case left
                // unread, or a whole unknown member, are passed over; in the example above the
                // next member info is read at 52.
                src.getBuffer().setDesBufferSize(tmpSize);
                src.getBuffer().setCurrentPosition( (int) (tmpPosition + tmpLength));
            }
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;
    }

    public void deserialize_from_cdr_buffer(com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage dst, byte[] buffer, long length)
    {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
     * Reads the full sample into dst, because key deserialization in this class covers the whole
     * message.
     */
    public Object deserialize_key_sample( Object endpoint_data, Object dst, com.lornevex.dds.cdr.CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {

        int position = 0;

        if (deserialize_encapsulation) {

            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {

            com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage message = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage)dst;
            dst = this.deserialize_sample(endpoint_data, dst, src, false, true, endpoint_plugin_qos);
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;

    }

    /**
     * Advances src past one encoded sample without building an object, using the same member loop,
     * buffer narrowing and end-marker rules as deserialize_sample.
     */
    public void skip( Object endpoint_data, com.lornevex.dds.cdr.CdrInputStream src, boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos) {

        int position = 0;
        boolean end = false;

        if (skip_encapsulation) {

            // Steps over the header instead of applying it, then restarts alignment for the body
            // as the read paths do.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }

        if (skip_sample) {
            while (!end && (src.available() > 0)) {
                com.lornevex.dds.cdr.CdrMemberInfo memberInfo = src.readMemberInfo();
                
                int tmpPosition = src.getBuffer().currentPosition();
                int tmpSize = src.getBuffer().getSize();
                long tmpLength = memberInfo.length;
                
                src.getBuffer().setDesBufferSize( (int)(tmpPosition + memberInfo.length));

                switch (memberInfo.memberId) {
                    case 0:

                        src.skipString();

                        break;
                    case 1:

                        // Nested members are skipped by their own type support, inside the
                        // narrowed buffer.
                        com.lornevex.tools.recorder.datamodel.RTIRecorderStateTypeSupport.get_instance().skip( endpoint_data,src,false,true,endpoint_plugin_qos);

                        break;
                    case 2:

                        com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport.get_instance().skip( endpoint_data,src,false,true,endpoint_plugin_qos);

                        break;
                    case 3:

                        src.skipString();

                        break;
                    case 4:

                        src.skipString();

                        break;
                    case 5:

                        com.lornevex.tools.recorder.datamodel.RTIRecorderDatabaseInfoTypeSupport.get_instance().skip( endpoint_data,src,false,true,endpoint_plugin_qos);

                        break;
                    case 16130:
                        end = true;
                        break;
                    case 16131:
                        break;
                    default:
                        if (memberInfo.flagMustUnderstand) {
                            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                                "unknown member ID " + memberInfo.memberId);
                        }
                }
                
                // Like the read path, this restores the size and jumps to the recorded member end
                // whatever the case consumed.
                src.getBuffer().setDesBufferSize(tmpSize);
                src.getBuffer().setCurrentPosition( (int) (tmpPosition + tmpLength));
            }
        }

        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }

    }

    /**
     * Rebuilds the key by deserializing the whole serialized sample into the given object, which
     * is then returned.
     */
    public Object serialized_sample_to_key( Object endpoint_data, Object sample, com.lornevex.dds.cdr.CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {

        int position = 0;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
              position = src.resetAlignment();
        }

        if (deserialize_key) {
            com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage message = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage)sample;
            sample = this.deserialize_sample(endpoint_data, sample, src, false, true, endpoint_plugin_qos);

        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;

    }

    /**
     * Alias of get_instance.
     */
    public static com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessageTypeSupport getInstance() {
        return get_instance();
    }
    
    public static com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessageTypeSupport get_instance() {

        return _singleton;
    }

    /**
     * Returns the same type code that both constructors pass to the base class.
     */
    public static TypeCode getTypeCode() {
        return RTIRecorderInfoMessageTypeCode.VALUE;
    }
    
    /**
     * Forwards unchanged to the base class; the participant and endpoint attach and detach hooks
     * add no behaviour of their own.
     */
    public Object on_participant_attached(Object registration_data,com.lornevex.dds.topic.TypeSupportParticipantInfo participant_info,boolean top_level_registration,Object container_plugin_context,com.lornevex.dds.typecode.TypeCode type_code) {
        return super.on_participant_attached(registration_data,participant_info,top_level_registration,container_plugin_context, type_code);
    }
    
    public void on_participant_detached(Object participant_data) {
        super.on_participant_detached(participant_data);
    }
    
    public Object on_endpoint_attached(Object participantData,com.lornevex.dds.topic.TypeSupportEndpointInfo endpoint_info,boolean top_level_registration,Object container_plugin_context) {
        return super.on_endpoint_attached(participantData,endpoint_info,top_level_registration,container_plugin_context);
    }
        
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }
    
    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long native_writer, com.lornevex.dds.publication.DataWriterListener listener,
        int mask) {
        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long native_reader, com.lornevex.dds.subscription.DataReaderListener listener,
        int mask) {
        return null;
    }

    /**
     * Protected, so code outside this package and its subclasses obtains an instance through
     * get_instance; key support is off here.
     */
    protected RTIRecorderInfoMessageTypeSupport() {
        super(TYPE_NAME, false,
              RTIRecorderInfoMessageTypeCode.VALUE,
              com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage.class,
              com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    /**
     * Same registration data as the no-argument constructor, except that the caller chooses
     * whether key support is on.
     */
    protected RTIRecorderInfoMessageTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport,
              RTIRecorderInfoMessageTypeCode.VALUE,
              com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage.class,
              com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }
}
