/*
 * Provides type support for CommandResponse samples. One shared instance sits behind the static
 * methods. It registers the type with a participant, creates and copies samples, computes
 * serialized sizes, and encodes and decodes samples and keys in CDR as a mutable struct. The
 * full-sample size, serialize, deserialize and skip methods walk members 0 to 4 in the same order:
 * hostAndAppId, originatorHostAndAppId, invocation, commandResult and message. They pass the two
 * HostAndAppId members and commandResult to the same-named methods of those members' own type
 * supports. The key methods touch hostAndAppId only. Encapsulation IDs of 3 or less select the
 * XCDR1 layout, which ends with a sentinel; higher IDs start the struct with a DHeader that is
 * patched after the members are written.
 */
package com.lornevex.dl.admin;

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
import com.lornevex.dds.typecode.TypeCode;

import java.util.Arrays;

public class CommandResponseTypeSupport extends TypeSupportImpl {
    /**
     * Handed to both constructors as the type name; it uses :: separators between scopes.
     */
    private static final String TYPE_NAME = "com::rti::dl::admin::CommandResponse";
    /**
     * Passed as the plugin version argument of both constructors; the array holds no elements.
     */
    private static final char[] PLUGIN_VERSION = {};

   /**
    * Shared instance behind every static method. It is built when the class loads, through the
    * no-argument constructor, which enables key support. Code in other packages reaches the type
    * support through this field, since both constructors are protected.
    */
   private static final CommandResponseTypeSupport _singleton= 
     new CommandResponseTypeSupport();

    /**
     * Returns the type name for this type
     */
    public static String get_type_name() {

        return _singleton.get_type_nameI();
    }

    /**
     * Registers this type code under the given name with <code>participant</code>.
     *
     * @param participant The DomainParticipant to register this type with
     * @param type_name The name to register this type under
     */
    public static void register_type(
            DomainParticipant participant, String type_name) {
        // Registration goes through the shared instance, so every participant registers this same
        // type support object under whatever name is given.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Unregisters this type code from <code>participant</code>.
     *
     * @param participant The DomainParticipant to unregister this type from
     * @param type_name The name that the type is registered under
     */
    public static void unregister_type(
            DomainParticipant participant, String type_name) {
        // Takes the name used when the type was registered with that participant and forwards both
        // arguments unchanged to the shared instance.
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Gets the type support singleton.
     */

    public static CommandResponseTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Gets the type support singleton.
     */

    public static CommandResponseTypeSupport getInstance() {
        // Alias of get_instance; both return the same object.
        return get_instance();
    }

    
    public static TypeCode getTypeCode() {

        // Returns the same type code object that both constructors pass to the superclass.
        return CommandResponseTypeCode.VALUE;
    }

    // -----------------------------------------------------------------------
    // TypeSupport Impl
    // -----------------------------------------------------------------------
    
    public Object create_data() {
        // Public creation path. It goes through CommandResponse.create() rather than the internal
        // path below.
        return CommandResponse.create();
    }

    // optimized data creation. only dds internal
    public Object _create_data_internal() {
        // Builds the sample with the plain constructor, then replaces its nested members with
        // objects from their own type supports' internal creators.
        CommandResponse data = new CommandResponse();
        _initialize_data_internal(data);
        return data;
    }

    /**
     * Only the three struct-typed members are replaced. invocation and message keep the values the
     * CommandResponse constructor gives them. Each nested creator is reached through that member's
     * type support shared instance.
     */
    public void _initialize_data_internal(CommandResponse data) {
        data.hostAndAppId = (com.lornevex.dl.HostAndAppId)(com.lornevex.dl.HostAndAppIdTypeSupport.get_instance()._create_data_internal());
        data.originatorHostAndAppId = (com.lornevex.dl.HostAndAppId)(com.lornevex.dl.HostAndAppIdTypeSupport.get_instance()._create_data_internal());
        data.commandResult = (com.lornevex.dl.admin.CommandResult)(com.lornevex.dl.admin.CommandResultTypeSupport.get_instance()._create_data_internal());
    }

    public Object _create_data_internal_seq(int size) {
        CommandResponseSeq data = new CommandResponseSeq(size);
        // Object reuse is set up for size elements before any slot is filled, and each slot then
        // gets a fully initialized sample from _create_data_internal.
        data.setObjectReuseMemoryManagement(size);

        int index = 0;
        for (index = 0 ; index < size ; ++index) {
            // incrementSize runs before set for each index, so index is always below the current
            // length when set is called. With size 3, the length goes 1, 2, 3 while slots 0, 1 and
            // 2 are filled.
            data.incrementSize();
            data.set(index,get_instance()._create_data_internal());
        }
        // clear() runs only after every slot is filled, just before the sequence is returned.
        data.clear();
        return data;
    }

    public void destroy_data(Object some_data) {

    }

    public Object create_key() {
        // Key holders are plain CommandResponse objects. Unlike _create_data_internal, no nested
        // members are replaced here, so key methods that dereference hostAndAppId rely on what the
        // constructor provides.
        return new CommandResponse();
    }

    public void destroy_key(Object some_key) {
    }

    public Class<?> get_type() {
        return CommandResponse.class;
    }

    public Object copy_data(Object destination, Object source){
        // Both arguments must be CommandResponse objects, or the casts throw ClassCastException.
        // The result is whatever copy_from returns.
        CommandResponse typedDst = (CommandResponse) destination;
        CommandResponse typedSrc = (CommandResponse) source;

        return typedDst.copy_from(typedSrc);
    }

    // -----------------------------------------------------------------------
    // Get Serialized Sample Max Size
    // -----------------------------------------------------------------------
    
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        // Primitive sizes and padding come from the final encapsulation ID, so the same type can
        // give different sizes for different IDs.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        // The final ID is mapped to an encapsulation for a mutable struct. The validity check and
        // the XCDR1 test below use this mapped value.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // IDs of 3 or less select the XCDR1 layout: per-member base alignment and a closing
        // sentinel. Any higher ID adds a leading DHeader instead.
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        // Without endpoint data, a fresh DefaultEndpointData is used, so base-alignment changes
        // made during this call are lost when it returns.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // origAlignment is the start point for the returned difference. encapsulation_size starts
        // at the same offset so that the padded header size can be found by subtraction.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // Two shorts make up the encapsulation header. Starting from offset 0 with 2-byte
            // shorts, encapsulation_size becomes 0 + 2 + 2 = 4, and subtracting currentAlignment
            // leaves 4.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            // After the header, the body is measured from offset 0, matching serialize, which
            // resets stream alignment after writing the header. The header bytes are added back at
            // the end.
            origAlignment = currentAlignment = 0;

            // Under XCDR1, the endpoint's base alignment also moves to the body start.
            if(xcdr1) epd.setBaseAlignment(currentAlignment);
        }

        // Outside XCDR1, a 4-byte int DHeader leads the struct. serialize writes it with
        // writeDHeader and fills it in with setDHeader.
        if(!xcdr1)  {
            // dheader
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); 
        } 
        // 0 - hostAndAppId
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x5);
        // Every member is preceded by a member header whose worst-case size comes from CdrHeader.
        // Under XCDR1, the base alignment is moved past each header before the member body is
        // measured, so nested sizes count from the member's start.
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // Nested sizes are asked for with include_encapsulation false, because only the outermost
        // level carries an encapsulation header.
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        // 1 - originatorHostAndAppId
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x5);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        // 2 - invocation
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x2);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // invocation is one int, padded from the alignment that epd.getAlignment gives for the
        // current offset.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // 3 - commandResult
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x2);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // commandResult's worst case comes from CommandResultTypeSupport using the same epd, so it
        // sees the base alignment set just above.
        currentAlignment += com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);
        // 4 - message
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x5);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // The bound of 2049 is one more than the 2048 that writeString and readString use for
        // message.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 2049);

        // Under XCDR1, the sentinel adds padding to a 4-byte boundary plus 12 bytes in this worst
        // case. The minimum-size method adds 4 instead.
        if(xcdr1) {
            // sentinel
            currentAlignment +=  _cdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;
        }

        // The encapsulation header size computed at the start is added last, so the result covers
        // both header and body.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // When the encapsulation is included, origAlignment was reset to 0, so the result is the
        // body size plus the header. Otherwise it is the growth from the caller's starting offset.
        return currentAlignment - origAlignment;
    }

    // -----------------------------------------------------------------------
    // Get Serialized Sample Min Size
    // -----------------------------------------------------------------------
    
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        // Same member-by-member walk as the maximum-size method, using minimum header sizes. The
        // final ID, the mapped ID and the XCDR1 test are derived the same way.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            origAlignment = currentAlignment = 0;

            if(xcdr1) epd.setBaseAlignment(currentAlignment);
        }

        if(!xcdr1)  {
            // dheader
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); 
        } 
        // 0 - hostAndAppId
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        // getHeaderMinSize takes one flag more than getHeaderMaxSize. It is true for hostAndAppId,
        // originatorHostAndAppId and message, and false for invocation and commandResult, in step
        // with their 0x5 and 0x2 arguments.
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);
        // 1 - originatorHostAndAppId
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);
        // 2 - invocation
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0x2);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // An int has one fixed size, so the maximum size of invocation also serves as its minimum.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // 3 - commandResult
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0x2);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        currentAlignment += com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, currentAlignment);
        // 4 - message
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        // The smallest message is measured with a bound of 1, where the maximum uses 2049.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(currentAlignment), 1);

        // The minimum sentinel is padding to a 4-byte boundary plus 4 bytes.
        if(xcdr1) {
            // sentinel
            currentAlignment +=  _cdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;
        }

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    // -----------------------------------------------------------------------
    // Get Serialized Sample Size
    // -----------------------------------------------------------------------
    
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment,
        Object sample) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        // The sample must be a CommandResponse. Its actual member objects and the length of
        // message decide the nested and string sizes.
        CommandResponse typedSrc = (CommandResponse) sample;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            origAlignment = currentAlignment = 0;

            if(xcdr1) epd.setBaseAlignment(currentAlignment);
        }

        if(!xcdr1)  {
            // dheader
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); 
        } 
        // 0 - hostAndAppId
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        // getHeaderSizeAndAlign receives epd and is used without separate setBaseAlignment calls,
        // unlike the max and min methods. Each nested size is computed from the sample's own
        // member object.
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.hostAndAppId);
        // 1 - originatorHostAndAppId
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.originatorHostAndAppId);
        // 2 - invocation
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0x2);
        // invocation still uses the max int size, which equals the actual size for a fixed-size
        // int.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // 3 - commandResult
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 0x2);
        currentAlignment += com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, currentAlignment, typedSrc.commandResult);
        // 4 - message
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 0x5);
        // message adds its real serialized length, taken from the current string.
        currentAlignment += _cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(currentAlignment),typedSrc.message);
        // The sentinel is padded from epd's alignment, and afterwards the base alignment is set to
        // the offset past it.
        if(xcdr1) {
            // sentinel
            currentAlignment +=  _cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4L) + 4L;
            epd.setBaseAlignment(currentAlignment);
        }

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    /**
     * Only hostAndAppId is measured, since it is the only member the key serializers write. Under
     * XCDR1 the sentinel term adds padding to a 4-byte boundary plus two of each of two entries
     * from the primitive sizes table.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            origAlignment = currentAlignment = 0;

            if (xcdr1) epd.setBaseAlignment(currentAlignment);
        }

        if(!xcdr1)  {
            // dheader
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment); 
        } 
        // 0 - hostAndAppId
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 0x5);
        if(xcdr1) epd.setBaseAlignment(currentAlignment);
        currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_key_max_size(epd, false, final_encapsulation_id, currentAlignment);

        if(xcdr1) {
            // sentinel
            currentAlignment +=  _cdrPrimitiveType.getPadSize(currentAlignment, 4L) + 2 * _cdrPrimitiveType.sizes[4] + 2 * _cdrPrimitiveType.sizes[5];
        }

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    // ----------------------------------------------------------------------
    // get_serialized_key_for_keyhash_max_size
    // ----------------------------------------------------------------------
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= 3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Under XCDR1, serialize_key_for_keyhash just calls serialize_key, so the key maximum is
        // reused as is.
        if(xcdr1){
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        } else {
            // Outside XCDR1, the keyhash form has no DHeader, member headers or sentinel, matching
            // serialize_key_for_keyhash. Only the encapsulation header and hostAndAppId's own
            // keyhash size count.
            long origAlignment = currentAlignment;
            long encapsulation_size = currentAlignment;

            if (include_encapsulation) {

                if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                    throw new RETCODE_ERROR("Unsupported encapsulation");
                }
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= currentAlignment;
                origAlignment = currentAlignment = 0;
            }

            // 0 - hostAndAppId
            currentAlignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd, false, final_encapsulation_id, currentAlignment);

            if (include_encapsulation) {
                currentAlignment += encapsulation_size;
            }

            return currentAlignment - origAlignment;
        }
    }

    // -----------------------------------------------------------------------
    // Serialize
    // -----------------------------------------------------------------------
    
    public void serialize(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;
        int memberLengthPosition = 0;
        long memberId= 0;
        long maxLength= 0;
        int dheaderPosition = -1;

        // A missing epd is replaced with a default one, so the maximum size read below then comes
        // from default endpoint data.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The first type support to write to a fresh stream picks the member ID form and marks the
        // stream dirty. Any later call on the stream that runs this same check finds the bit set
        // and keeps the choice. A maximum size of 70000 bytes sets useExtendedMemberId; 4000 bytes
        // clears it.
        if(!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // The caller's inBaseClass flag is saved, then cleared. The saved value decides whether
        // this level writes a DHeader and a sentinel; the cleared value is what the nested
        // serializers see.
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            // Writes the encapsulation header for a mutable struct and resets alignment so the
            // body aligns from its own start. position is kept for restoreAlignment at the end.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        if (serialize_sample) {
            boolean xcdr1 = final_encapsulation_id <= 3;

            // A DHeader placeholder is written only at the outermost level outside XCDR1.
            // setDHeader patches it after the last member, so every member must be written between
            // the two calls.
            if(!inBaseClass_tmp && !xcdr1)  {
                // dheader
                dheaderPosition = dst.writeDHeader();
            } 

        // The cast happens only when serialize_sample is true, so a src of another type fails with
        // ClassCastException only then.
        CommandResponse typedSrc = (CommandResponse) src;

            // 0 - hostAndAppId
            memberLengthPosition = dst.writeMemberId(xcdr1, 0, (!xcdr1 &&  epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()), dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The member ID written just before sets the must-understand flag for hostAndAppId
            // only outside XCDR1, and only when the compliance mask enables it for keys.
            // writeMemberId returns the length slot's position, and writeMemberLength fills that
            // slot once the nested struct is written.
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize(epd, typedSrc.hostAndAppId, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // 1 - originatorHostAndAppId
            memberLengthPosition = dst.writeMemberId(xcdr1, 1, false, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // originatorHostAndAppId is written the same way but never with the must-understand
            // flag, since the key methods ignore it.
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize(epd, typedSrc.originatorHostAndAppId, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // 2 - invocation
            memberLengthPosition = dst.writeMemberId(xcdr1, 2, false, false, 0x2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // invocation and commandResult pass false where the other members pass
            // dst.useExtendedMemberId, so they keep the short member ID form whatever the maximum
            // size.
            dst.writeInt(typedSrc.invocation);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 2, 0, false, 0x2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // 3 - commandResult
            memberLengthPosition = dst.writeMemberId(xcdr1, 3, false, false, 0x2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().serialize(epd, typedSrc.commandResult, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 3, 0, false, 0x2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // 4 - message
            memberLengthPosition = dst.writeMemberId(xcdr1, 4, false, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // message is written with a bound of 2048, the same bound readString uses when
            // decoding it.
            dst.writeString(typedSrc.message,2048);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // -----------------------------------------------------------------------
            // Serialize sentinel
            // -----------------------------------------------------------------------
            if (xcdr1) {
                // Only the outermost struct writes the sentinel: member ID 16130 with the
                // must-understand flag and a length filled in by writeMemberLength. The decoding
                // loops stop when they read this ID.
                if(!inBaseClass_tmp)  {
                    // sentinel header
                    boolean mustUnderstand = true;
                    memberLengthPosition = dst.writeMemberId(true, 16130, mustUnderstand, false, 0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                } 
                // The caller's inBaseClass value is put back here, on the XCDR1 path only.
                dst.inBaseClass = inBaseClass_tmp;
            }

            // Patches the DHeader with the length of everything written since the placeholder,
            // then marks it done so it is patched once.
            if(!xcdr1 && dheaderPosition!=-1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

        // Restores the alignment saved before the encapsulation header, so the caller's alignment
        // state is unchanged afterwards.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, CommandResponse src) {
        // Typed overloads that forward unchanged to the superclass versions.
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, CommandResponse src, short representation) {
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }

    // -----------------------------------------------------------------------
    // Serialize Key
    // -----------------------------------------------------------------------
    
    public void serialize_key(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;
        long memberId= 0;
        int memberLengthPosition = 0;
        long maxLength= 0;
        int dheaderPosition = -1;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Picks the member ID form just as serialize does, from epd's maximum serialized size.
        if(!dst.isDirty()) {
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

        // Unlike serialize, the stream's encapsulation kind is still set to the final ID when no
        // header is written.
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if (serialize_key) {
            boolean xcdr1 = final_encapsulation_id <= 3;

            // DHeader handling matches serialize: the outermost level outside XCDR1 only.
            if(!inBaseClass_tmp && !xcdr1)  {
                dheaderPosition = dst.writeDHeader();
            } 

            CommandResponse typedSrc = (CommandResponse) src;
            
            dst.inBaseClass = false;
            long memberLength= 0;
            int position_tmp = 0;
            // 0 - hostAndAppId
            memberLengthPosition = dst.writeMemberId(xcdr1, 0, (!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled()), dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // Only hostAndAppId is written as the key, through
            // HostAndAppIdTypeSupport.serialize_key. Its member header follows the same
            // must-understand rule as in serialize.
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize_key(epd, typedSrc.hostAndAppId, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 0x5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // sentinel header
            if (xcdr1) {
                // The sentinel, and restoring inBaseClass, follow the same rules as in serialize.
                if(!inBaseClass_tmp)  {
                    // sentinel header
                    boolean mustUnderstand = true;
                    memberLengthPosition = dst.writeMemberId(true, 16130, mustUnderstand, false, 0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                } 
                dst.inBaseClass = inBaseClass_tmp;
            }
            if(!xcdr1 && dheaderPosition!=-1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public void serialize_key_for_keyhash(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Under XCDR1, the keyhash bytes are the ordinary serialized key. Otherwise they are only
        // hostAndAppId's keyhash bytes, with no DHeader, member IDs or sentinel.
        if(xcdr1){
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        } else {
            if (serialize_encapsulation) {
                // This branch uses the one-argument serializeAndSetCdrEncapsulation with the
                // mapped encapsulation ID rather than the final ID plus an extensibility kind.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            if (serialize_key) {
                CommandResponse typedSrc = (CommandResponse) src;
                
                // The nested keyhash serializer sees inBaseClass cleared.
                dst.inBaseClass = false;
                // 0 - hostAndAppId
                com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSrc.hostAndAppId, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            }
            if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    // Deserializes a sample from a CDR stream into dst
    public Object deserialize_sample(
        Object endpoint_data,
        Object dst,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Must-understand IDs set on epd by a caller take priority; otherwise the type code's
        // cached list is used. Arrays.binarySearch below needs this array sorted in ascending
        // order.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if( mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }

        // Clearing the IDs on epd keeps them from carrying into the nested deserializers, which
        // read epd the same way and then fall back to their own type code's list.
        epd.setMustUnderstandMemberIds(null);

        boolean inBaseClass_tmp = false;
        // The caller's inBaseClass flag decides whether this level reads a DHeader; nested calls
        // see it cleared.
        inBaseClass_tmp = src.inBaseClass;

        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            // Reads the encapsulation header and sets the stream's kind, which
            // getEncapsulationKind returns below. position is kept so alignment can be restored at
            // the end.
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_sample) {

        // The XCDR1 test uses the kind stored on the stream. With deserialize_encapsulation false,
        // it relies on a kind set earlier on src.
        short encapsulation_id = src.getEncapsulationKind();
        boolean xcdr1 = encapsulation_id <= 3;
        buffer = src.getBuffer();

        CommandResponse typedDst = (CommandResponse) dst;
        // The sample is cleared before decoding, so a member absent from the stream gets what
        // clear() sets, not a value left from an earlier sample.
        typedDst.clear();

        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;
        // At the outermost level outside XCDR1, the DHeader length limits the readable window to
        // this struct. A DHeader of 40, read so that the position is then 8, sets the limit to 48;
        // the old limit is restored after the loop.
        if(!xcdr1 && !inBaseClass_tmp)  {
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
        } 

            try {
                // Members are read until the sentinel appears or no bytes remain in the window.
                // Outside XCDR1 no sentinel is written, so the window's end stops the loop.
                while (!end && (src.available() > 0)) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    // Before each member, the position and limit are saved and the limit is
                    // narrowed to the member's length, so a nested read cannot run past that
                    // member.
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                    switch (memberInfo.memberId) {
            // -----------------------------------------------------------------------
            // Deserialize sentinel
            // -----------------------------------------------------------------------
                    case 16130:
                        // 16130 is the sentinel ID that serialize writes; reading it ends the
                        // loop.
                        end = true;
                        break;
                    // ID 16131 is passed over with no effect; the restore after the switch skips
                    // its bytes.
                    case 16131:
                        break;
                     // 0 - hostAndAppId
                    case 0:
                    // Nested structs decode into the objects the sample already holds, and the
                    // returned object is stored back in the field.
                    typedDst.hostAndAppId =  (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().deserialize_sample(
                        epd, typedDst.hostAndAppId, src, false, true, endpoint_plugin_qos);
                        break;
                    // 1 - originatorHostAndAppId
                    case 1:
                    typedDst.originatorHostAndAppId =  (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().deserialize_sample(
                        epd, typedDst.originatorHostAndAppId, src, false, true, endpoint_plugin_qos);
                        break;
                    // 2 - invocation
                    case 2:
                    typedDst.invocation =  src.readInt();
                        break;
                    // 3 - commandResult
                    case 3:
                    typedDst.commandResult =  (com.lornevex.dl.admin.CommandResult) com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().deserialize_sample(
                        epd, typedDst.commandResult, src, false, true, endpoint_plugin_qos);
                        break;
                    // 4 - message
                    case 4:
                    // message is read with the same 2048 bound used when writing it.
                    typedDst.message =  src.readString(2048);
                        break;
                    default:
                        // Unknown IDs are ignored unless flagged must-understand. A flagged ID is
                        // accepted only if it appears in the sorted must-understand list;
                        // otherwise decoding fails with RETCODE_ERROR.
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched =
                                (mustUnderstandMemberIds == null)?
                                false : (Arrays.binarySearch(mustUnderstandMemberIds,
                                    memberInfo.memberId) >= 0);
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId);
                            }
                        }

                    }
                    // The position jumps to the member's start plus its declared length, whatever
                    // the branch read, so ignored members are skipped. A member starting at 20
                    // with length 8 leaves the next read at 28, with the saved limit restored.
                    buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
                }
            } catch (IllegalCdrStateException stateEx) {
                // A CDR state error with fewer than 4 bytes left ends decoding without an error
                // and keeps the members read so far. With 4 or more left, it becomes a
                // RETCODE_ERROR that reports the remainder.
                if (src.available() >= 4) {
                    throw new RETCODE_ERROR(
                            "Error deserializing sample! Remainder: "
                        + src.available() + "\nException caused by: "
                        + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other exception is rethrown as RETCODE_ERROR, carrying only the original
                // message.
                throw new RETCODE_ERROR(ex.getMessage());
            }

            // Restores the limit saved before the DHeader and moves the position to the end of the
            // struct, so the caller continues after it.
            if(!xcdr1 && !inBaseClass_tmp) {
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        // Returns the same dst object it filled.
        return dst;
    }

    public void deserialize_from_cdr_buffer(CommandResponse dst, byte[] buffer, long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    public String data_to_string(CommandResponse sample ,PrintFormatProperty property) {
        return super.data_to_string(sample, property);
    }
    public String data_to_string(CommandResponse sample) {
        return super.data_to_string(sample);
    }

    /**
     * The data_from_* methods forward to the superclass and cast its result back to
     * CommandResponse.
     */
    public CommandResponse data_from_string(String string, PrintFormatKind format) {
        return (CommandResponse)super.data_from_string(string, format);
    }

    public CommandResponse data_from_string(String string) {
        return (CommandResponse)super.data_from_string(string);
    }
    
    public CommandResponse data_from_dynamicdata(DynamicData dynamicData) {
        return (CommandResponse)super.data_from_dynamicdata(dynamicData);
    }

    /**
     * Decodes only hostAndAppId into dst, through HostAndAppIdTypeSupport.deserialize_key_sample;
     * every other member is passed over by the position restore after the switch. Unlike
     * deserialize_sample, it does not clear dst and has no try block, so a CDR state error reaches
     * the caller as thrown.
     */
    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if( mustUnderstandMemberIds == null) {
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
        boolean xcdr1 = encapsulation_id <= 3;
        buffer = src.getBuffer();

        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;
        if(!xcdr1 && !inBaseClass_tmp)  {
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
        } 

        CommandResponse typedDst = (CommandResponse) dst;
        while (!end && (src.available() > 0)) {
            memberInfo = src.readMemberInfo(xcdr1);
            tmpPosition = buffer.currentPosition();
            tmpSize = buffer.getDesBufferSize();
            tmpLength = memberInfo.length;
            buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
            switch (memberInfo.memberId) {
            // -----------------------------------------------------------------------
            // Deserialize sentinel
            // -----------------------------------------------------------------------
            case 16130:
                end = true;
                break;
            case 16131:
                break;
            // 0 - hostAndAppId
            case 0:
                typedDst.hostAndAppId =  (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().deserialize_key_sample(
                    epd, typedDst.hostAndAppId, src, false, true, endpoint_plugin_qos);
                break;
            default:
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched =
                                (mustUnderstandMemberIds == null)?
                                false : (Arrays.binarySearch(mustUnderstandMemberIds,
                                    memberInfo.memberId) >= 0);
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId);
                            }
                        }
            }
            buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
        }
        if(!xcdr1 && !inBaseClass_tmp) {
            buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
        }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }

    public void skip(
        Object endpoint_data,
        CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if( mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }

        epd.setMustUnderstandMemberIds(null);

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;

        src.inBaseClass = false;
        if (skip_encapsulation) {
            // The encapsulation header is consumed rather than decoded into the stream's state.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {

        short encapsulation_id = src.getEncapsulationKind();
        boolean xcdr1 = encapsulation_id <= 3;
        buffer = src.getBuffer();
        
        int DHtmpPosition = 0;
        long DHtmpLength = 0;
        // Outside XCDR1 at the outermost level, the whole struct is skipped in one step by moving
        // the position past the DHeader length. Alignment is restored before the early return
        // because the code at the end is bypassed.
        if(!xcdr1 && !inBaseClass_tmp)  {
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
            if (skip_encapsulation) {
                src.restoreAlignment(position);
            }
            return;
        } 

            try {
                while (!end && (src.available() > 0)) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                    switch (memberInfo.memberId) {
            // -----------------------------------------------------------------------
            // Deserialize sentinel
            // -----------------------------------------------------------------------
                    case 16130:
                        end = true;
                        break;
                    case 16131:
                        break;
                    // 0 - hostAndAppId
                    case 0:
                        // Nested structs are skipped through their own type supports, so their
                        // inner headers and sentinels are consumed too.
                        com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().skip(
                            epd, src, false, true, endpoint_plugin_qos);
                        break;
                    // 1 - originatorHostAndAppId
                    case 1:
                        com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().skip(
                            epd, src, false, true, endpoint_plugin_qos);
                        break;
                    // 2 - invocation
                    case 2:
                        // invocation and message are skipped in place; the restore after the
                        // switch then sets the position from the member length in any case.
                        src.skipInt();
                        break;
                    // 3 - commandResult
                    case 3:
                        com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().skip(
                            epd, src, false, true, endpoint_plugin_qos);
                        break;
                    // 4 - message
                    case 4:
                        src.skipString();
                        break;
                    default:
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched =
                                (mustUnderstandMemberIds == null)?
                                false : (Arrays.binarySearch(mustUnderstandMemberIds,
                                    memberInfo.memberId) >= 0);
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId);
                            }
                        }

                    }
                    buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
                }
            } catch (IllegalCdrStateException stateEx) {
                // As in deserialize_sample, fewer than 4 remaining bytes end the skip quietly;
                // otherwise a new IllegalCdrStateException reports the remainder. Other exception
                // types are not caught here.
                if (src.available() >= 4) {
                    throw new IllegalCdrStateException(
                            "Error skipping sample! Remainder:" + src.available()
                            + "\nException caused by: "
                            + stateEx.getMessage());
                }
            }
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }

    /**
     * Reads a full serialized sample but keeps only hostAndAppId, decoded into sample through
     * HostAndAppIdTypeSupport.serialized_sample_to_key; the other four members are skipped with
     * their skip methods. The same sample object is returned.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if( mustUnderstandMemberIds == null) {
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
        boolean xcdr1 = encapsulation_id <= 3;
        buffer = src.getBuffer();

        // sample is not cleared here, so its members other than hostAndAppId keep their previous
        // values.
        CommandResponse typedDst = (CommandResponse) sample;
        
        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;
        if(!xcdr1 && !inBaseClass_tmp)  {
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
        } 

            try {
                while (!end && (src.available() > 0)) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                    switch (memberInfo.memberId) {
            // -----------------------------------------------------------------------
            // Deserialize sentinel
            // -----------------------------------------------------------------------
                    case 16130:
                        end = true;
                        break;
                    case 16131:
                        break;
                    // 0 - hostAndAppId
                    case 0:
                        typedDst.hostAndAppId =
                            (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(
                            epd, typedDst.hostAndAppId, src, false, true, endpoint_plugin_qos);
                        break;
                    // 1 - originatorHostAndAppId
                    case 1:
                        com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().skip(
                            epd, src, false, true, endpoint_plugin_qos);
                        break;
                    // 2 - invocation
                    case 2:
                        src.skipInt();
                        break;
                    // 3 - commandResult
                    case 3:
                        com.lornevex.dl.admin.CommandResultTypeSupport.get_instance().skip(
                            epd, src, false, true, endpoint_plugin_qos);
                        break;
                    // 4 - message
                    case 4:
                        src.skipString();
                        break;
                    default:
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched =
                                (mustUnderstandMemberIds == null)?
                                false : (Arrays.binarySearch(mustUnderstandMemberIds,
                                    memberInfo.memberId) >= 0);
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId);
                            }
                        }

                    }
                    buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
                }
            } catch (IllegalCdrStateException stateEx) {
                // CDR state errors follow the same 4-byte remainder rule as skip; other exceptions
                // pass through uncaught.
                if (src.available() >= 4) {
                    throw new IllegalCdrStateException(
                            "Error skipping sample! Remainder:" + src.available()
                            + "\nException caused by: "
                            + stateEx.getMessage());
                }
            }
        if(!xcdr1 && !inBaseClass_tmp) {
            buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
        }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return sample;
    }

    public void key_to_instance(
        Object endpoint_data,
        Object instance,
        Object key) {
        CommandResponse typedDst = (CommandResponse) instance;
        CommandResponse typedSrc = (CommandResponse) key;
        // Only hostAndAppId is copied, into the object the destination already holds; the
        // instance's other members stay unchanged. The destination's hostAndAppId must not be
        // null, since copy_from is called on it.
        typedDst.hostAndAppId= (com.lornevex.dl.HostAndAppId)typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
    }

    public void instance_to_key(
        Object endpoint_data,
        Object key,
        Object instance) {

        CommandResponse typedDst = (CommandResponse) key;
        CommandResponse typedSrc = (CommandResponse) instance;
        // Mirror of key_to_instance: copies hostAndAppId from the instance into the key's existing
        // object.
        typedDst.hostAndAppId= (com.lornevex.dl.HostAndAppId)typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
    }

    public void serialized_sample_to_keyhash(
        Object endpoint_data,
        CdrInputStream src,
        KeyHash_t keyhash,
        boolean include_encapsulation,
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrBuffer buffer = null;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;

        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if( mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }

        epd.setMustUnderstandMemberIds(null);

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;

        src.inBaseClass = false;
        Object sample = null;
        // The sample to decode into comes from epd and must have been set there; without it the
        // call fails before reading anything from src.
        sample = epd.get_sample();
        if (sample == null) {
            throw new RETCODE_ERROR("Missing intermediate sample");
        }
        CommandResponse typedDst = (CommandResponse) sample;
        if (include_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        short encapsulation_id = src.getEncapsulationKind();
        boolean xcdr1 = encapsulation_id <= 3;
        buffer = src.getBuffer();

        // The intermediate sample is cleared, and then only hostAndAppId is decoded into it. Other
        // members are passed over by the position restore, and errors from the loop are not
        // caught.
        typedDst.clear();

        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;
        if(!xcdr1 && !inBaseClass_tmp)  {
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
        } 

            while (!end && (src.available() > 0)) {
                memberInfo = src.readMemberInfo(xcdr1);
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                switch (memberInfo.memberId) {
        // -----------------------------------------------------------------------
        // Deserialize sentinel
        // -----------------------------------------------------------------------
                    case 16130:
                        end = true;
                        break;
                    case 16131:
                        break;
                    // 0 - hostAndAppId
                    case 0:
                    typedDst.hostAndAppId =  (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(
                        epd, typedDst.hostAndAppId, src, false, true, endpoint_plugin_qos);
                        break;
                    default:
                        if (memberInfo.flagMustUnderstand) {
                            boolean memberMatched =
                                (mustUnderstandMemberIds == null)?
                                false : (Arrays.binarySearch(mustUnderstandMemberIds,
                                    memberInfo.memberId) >= 0);
                            if (!memberMatched) {
                                throw new RETCODE_ERROR("unknown member ID "+ memberInfo.memberId);
                            }
                        }
                }
                buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
            }

            if(!xcdr1 && !inBaseClass_tmp) {
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }
        if (include_encapsulation) {
            src.restoreAlignment(position);
        }
        // Once alignment is restored, the key hash is computed from the decoded sample, using the
        // encapsulation kind held on the stream.
        instance_to_keyhash(epd, keyhash, sample, src.getEncapsulationKind());
    }

    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean top_level_registration,
        Object container_plugin_context,
        TypeCode type_code)
		{
        // Copies the current global XTypes compliance mask into the participant info before the
        // superclass attach runs.
        participant_info.xtypes_compliance_mask.set(com.lornevex.ndds.config.Compliance.get_xtypes_mask().get());

        return super.on_participant_attached(
                registration_data,
                participant_info,
                top_level_registration,
                container_plugin_context,
                type_code);
    }

    public void on_participant_detached(Object participant_data) {
        super.on_participant_detached(participant_data);
    }

    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration,
        Object container_plugin_context) {

        // The attach and detach hooks for endpoints and participants forward to the superclass
        // unchanged.
        return super.on_endpoint_attached(
            participantData,
            endpoint_info,
            top_level_registration,
            container_plugin_context);
    }

    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    // Only DDS internal
    @Override
    protected DataWriter create_datawriter(long native_writer,
                                              DataWriterListener listener,
                                              int mask) {
        // Wraps the native writer in the CommandResponse-specific writer, passing this type
        // support along.
        return new CommandResponseDataWriter(native_writer,listener,mask,this);
    }

    // Only DDS internal
    @Override
    protected DataReader create_datareader(long native_reader,
                                           DataReaderListener listener,
                                           int mask) {
        // Wraps the native reader in the CommandResponse-specific reader, passing this type
        // support along.
        return new CommandResponseDataReader(native_reader,listener,mask,this);
    }

    protected CommandResponseTypeSupport() {
        // Key support is always enabled by this constructor; the other constructor lets a subclass
        // choose.
        super(TYPE_NAME, true, CommandResponseTypeCode.VALUE,CommandResponse.class,TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }

    protected CommandResponseTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, CommandResponseTypeCode.VALUE,CommandResponse.class,TypeSupportType.TST_STRUCT,PLUGIN_VERSION);
    }
}
