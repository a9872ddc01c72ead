/*
 * Reads, writes, sizes and skips CommandRequest samples in CDR form, treating the type as mutable
 * under both the XCDR1 parameter-list encoding and the XCDR2 encoding. The sizing and writing
 * paths visit four members in a fixed order: two HostAndAppId structs, an int and a Command
 * struct, tagged with member ids 0 to 3. The reading paths dispatch on those ids, and nested
 * structs are handed to their own type-support singletons. The xcdr1 flag, taken from the
 * encapsulation id, chooses between per-member headers closed by a sentinel and a leading DHeader
 * length. The type has no key members, so every key operation reuses the whole sample, and one
 * instance built at class load backs all static helpers.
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
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dl.HostAndAppId;
import com.lornevex.dl.HostAndAppIdTypeSupport;
import com.lornevex.ndds.config.Compliance;

import java.util.Arrays;

/**
 * Type support for {@link CommandRequest}.
 * <p>
 * <b>Note: For Java, see {@link #getInstance()}
 * for the way to get an instance of the type-support class to use.</b>
 */
public class CommandRequestTypeSupport extends TypeSupportImpl  {

    /**
     * Both constructors hand this name to the base class as the name the type registers under.
     */
    private static final String TYPE_NAME = "com::rti::dl::admin::CommandRequest";
    private static final char[] PLUGIN_VERSION = { };

    /**
     * Get the default name for this type.
     *
     * @return the name
     */  
    public static String get_type_name() {
        // Each static helper goes through _singleton, so all callers share one instance and
        // whatever state the base class keeps for it.
        return _singleton.get_type_nameI();
    }

    /**
     * Register a type by name.
     *
     * @param participant the participant to register the type on
     * @param type_name the name to give to the type
     * @see #get_type_name
     */    
    public static void register_type( DomainParticipant participant, String type_name) {
        // No setup call is needed before registering, because the singleton is created during
        // class initialization.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Deregisters a type by name.
     *
     * @param participant the participant to which the type is
     *                    registered
     * @param type_name the name of the type
     * @see #register_type
     * @see #get_type_name
     */    
    public static void unregister_type( DomainParticipant participant, String type_name) {        
        // This is the inverse of register_type and also goes through the same shared instance.
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Returns the instance built once at class load; repeated calls return the same object.
     */
    public static CommandRequestTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Java-style alias that the class comment points users to; it adds nothing beyond
     * get_instance().
     */
    public static CommandRequestTypeSupport getInstance() {
        return get_instance();
    }

    /**
     * This is the same type code constant both constructors pass to the base class, so the static
     * view and the instance view agree.
     */
    public static TypeCode getTypeCode() {
        return CommandRequestTypeCode.VALUE;
    }

    /**
     * The public factory goes through CommandRequest.create() rather than _create_data_internal(),
     * so any difference in how nested members are set up comes from that method.
     */
    public Object create_data() {
        return CommandRequest.create();
    }

    /**
     * Allocate a sample of this type.
     *
     * @return a sample of this type
     */
    public Object _create_data_internal() {
        // Building the sample in two steps leaves the filling of nested struct members to
        // _initialize_data_internal instead of to the constructor.
        CommandRequest data = new CommandRequest();
        _initialize_data_internal(data);
        return data;
    } 

    /**
     * Initialize a sample of this type.
     *
     */
    public void _initialize_data_internal(CommandRequest data) {

        // Each nested struct comes from its own type support's internal factory, so it arrives
        // already initialized by that type's rules and is never null after this method; the int
        // member is not touched here.
        data.targetHostAndAppId = (HostAndAppId)HostAndAppIdTypeSupport.get_instance()._create_data_internal();
        data.originatorHostAndAppId = (HostAndAppId)HostAndAppIdTypeSupport.get_instance()._create_data_internal();
        data.command = (Command)CommandTypeSupport.get_instance()._create_data_internal();
    }
    /**
     * Allocate a sequence of this type.
     *
     * @return a sequence of this type
     */       
    public Object _create_data_internal_seq(int size) {
        // The requested size is used both as the initial capacity and as the loop bound; a size of
        // zero skips the loop and returns an empty sequence.
        CommandRequestSeq data = new CommandRequestSeq(size);

        // This reuse setting is applied before the loop, so the elements created below are placed
        // under it.
        data.setObjectReuseMemoryManagement(size);

        // incrementSize must come before set, because set(i, ...) writes into slot i, which only
        // exists once the length has been grown to i + 1.
        for(int i = 0; i < size; i++) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // After every slot has been filled with an initialized sample, the length is cleared
        // before returning; what happens to the allocated elements is governed by the reuse
        // setting above.
        data.clear();        

        return data;
    }   


    /**
     * The body is empty, so a sample is released only when nothing references it any longer.
     */
    public void destroy_data(Object  some_data) {
    }

    /**
     * Unlike _create_data_internal, this skips _initialize_data_internal, so the state of the
     * nested members depends only on the CommandRequest constructor.
     */
    public Object create_key() {
        return new CommandRequest();
    }   

    public void destroy_key(Object  some_key) {
    }   

    /**
     * Reports the same class object that the constructors give to the base class.
     */
    public Class<?> get_type() {
        return CommandRequest.class;
    }

     /**
     * Copies an instance of this type.
     *
     * @param destination destination for the copy
     * @param source source to copy
     */   
    public Object copy_data(Object destination, Object source) {
        // Both arguments must be CommandRequest instances; any other type fails here with a
        // ClassCastException.
        CommandRequest typedDst = (CommandRequest) destination;
        CommandRequest typedSrc = (CommandRequest) source;
        // Returns whatever copy_from returns instead of destination directly, so callers should
        // use the return value.
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Computes an upper bound on the encoded size. It adds each part's worst case onto a running
     * offset, because the padding each part needs depends on where it starts. The result is the
     * number of bytes from the starting offset, or from zero when the encapsulation header is
     * included.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        // Selects the primitive sizing rules for the encoding named by final_encapsulation_id;
        // every size added below uses them.
        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);

        // The id is mapped through the mutable extensibility kind, and the xcdr1 test on the next
        // line compares against the mapped id rather than the one passed in.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
                        final_encapsulation_id,
                        ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= (short)3);

        // A null endpoint_data is replaced with a fresh default, so callers may pass null and the
        // alignment base calls below still have a target.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // origAlignment is what the final subtraction removes, so the result is a byte count
        // rather than an absolute offset.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // Measures the encapsulation header as two shorts. For example, starting at offset 10 with
        // each short adding 2, encapsulation_size goes 10 to 14, and subtracting 10 leaves 4 bytes
        // of header.
        if(include_encapsulation){
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                // An invalid encapsulation kind is rejected only when the header is requested;
                // without it, sizing goes ahead with the mapped id unchecked.
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }            
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            // The body is measured from zero after the header, matching serialize, where
            // resetAlignment is called right after writing the header.
            currentAlignment = 0;

            // With the origin also set to zero, the returned value is the whole body plus the
            // header. For example, a 40-byte body gives 40 + 4 = 44, whatever offset the caller
            // passed.
            origAlignment = 0;
            if(xcdr1) {
                // Under XCDR1 the base alignment is reset to the new origin, so later
                // epd.getAlignment calls measure from the body start.
                epd.setBaseAlignment(currentAlignment);
            }
        }

      // BEGIN   

        if(!xcdr1) {
            // XCDR2 reserves room for the leading DHeader length word that serialize writes. It is
            // counted here even though serialize skips the DHeader when the type is written as a
            // base class.
            currentAlignment +=(long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // After each XCDR1 member header the base alignment is moved to the offset just past that
        // header. The member's own padding is then worked out from there, and this has to match
        // what happens when the member is written.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The nested struct is sized without an encapsulation header and from the current offset,
        // so its internal padding is counted where it will really fall.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_max_size(epd, false,final_encapsulation_id,currentAlignment);

        // MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // The second HostAndAppId goes through the same header-then-base step as the first; the
        // codes 5 and 2 passed to the header sizing match those given to writeMemberId in
        // serialize, and sizing and writing must stay in step.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_max_size(epd, false,final_encapsulation_id,currentAlignment);

        // MEMBER:invocation:int
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        // The int member uses header code 2 rather than 5, matching its writeMemberId call.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The int is sized at the alignment epd reports relative to its base, so any padding
        // before it is counted from the member start rather than from the stream start.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        // MEMBER:command:com::rti::dl::admin::Command
        currentAlignment += CdrHeader.getHeaderMaxSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // The Command member is the last one counted before the XCDR1 trailer.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment +=CommandTypeSupport.get_instance().
        get_serialized_sample_max_size(epd, false,final_encapsulation_id,currentAlignment);
        // The XCDR1 trailer is padded to a 4-byte boundary first; the amount added depends on
        // where the Command member ended.
        if(xcdr1) {
            // padding plus the trailing sentinel header
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4L) + 12L;
        }

      // The header bytes measured at the start are added back only now, because the body was
      // measured from zero.
      if(include_encapsulation){
          currentAlignment+=encapsulation_size;
      }

      // With the header included, origAlignment is zero and this is the full size; otherwise it is
      // the body size measured from the caller's offset.
      return (currentAlignment - origAlignment);
    } 




    /**
     * Computes a lower bound with the same structure as the maximum. It differs in three ways:
     * headers come from getHeaderMinSize, the extra flag is true for the struct members and false
     * for the int, and the nested types give their minimums. The XCDR1 trailer adds 4 bytes after
     * padding instead of 12.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id, 
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
                        final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The xcdr1 decision is made exactly as in the maximum, so both bounds describe the same
        // encoding.
        boolean xcdr1 = (encapsulation_id <= (short)3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint_data is replaced with a fresh default, so the base alignment updates
        // below still have a target.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }        
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // The header handling mirrors the maximum: the body is measured from zero and the header's
        // byte count is added back at the end.
        if(include_encapsulation){
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }            
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;

            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

      // BEGIN   

        if(!xcdr1) {
            // The XCDR2 DHeader word is fixed in size, so its maximum size is also its minimum.
            currentAlignment +=(long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        // Moving the base after each header keeps the minimum's padding consistent with how the
        // member is actually placed.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // Each nested minimum is computed from the current offset, since even a minimal nested
        // struct may need leading padding.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);

        // MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The second HostAndAppId is sized exactly like the first, including the header-then-base
        // step.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);

        // MEMBER:invocation:int
        currentAlignment += CdrHeader.getHeaderMinSize(
                currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,false, 2);
        // The int member passes false where the struct members pass true, as the maximum does for
        // its header codes.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The int always takes its full fixed width, so the minimum and maximum agree for this
        // member.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        // MEMBER:command:com::rti::dl::admin::Command
        currentAlignment += CdrHeader.getHeaderMinSize(
            currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The Command minimum is the last body part before the XCDR1 trailer.
        currentAlignment +=CommandTypeSupport.get_instance().
        get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);
        if(xcdr1) {
            // The minimum XCDR1 trailer is padding to 4 plus 4 bytes.
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4L) + 4L;
        }

        // As in the maximum, the header bytes are added back only after the body has been measured
        // from zero.
        if(include_encapsulation){
            currentAlignment+=encapsulation_size;
        }

        return (currentAlignment - origAlignment);
    }      




    /**
     * Computes the exact encoded size of one sample by walking its members as serialize writes
     * them. getHeaderSizeAndAlign receives epd and updates the alignment base itself, so no
     * separate setBaseAlignment call is made before each member.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment, Object  sample) {

        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
                        final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulation_id <= (short)3);
        // The sample must be a CommandRequest; its nested members are read directly, so a null
        // nested member is passed on to the nested sizing call as it is.
        CommandRequest typedSrc = (CommandRequest) sample;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint_data is replaced with a fresh default, which getHeaderSizeAndAlign then
        // updates as it goes.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }        
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // The header handling is the same as in the bounds, so the three sizing methods agree on
        // where the body starts.
        if(include_encapsulation){
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }            
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;

            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

      // BEGIN   

        if(!xcdr1) {
            // The DHeader word is counted for XCDR2 before any member, matching its position at
            // the start of the written body.
            currentAlignment +=(long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(
            epd,currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        // The nested size depends on the actual HostAndAppId values, so variable-length content
        // inside it is reflected here.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_size(epd, false,final_encapsulation_id,
        currentAlignment, typedSrc.targetHostAndAppId);

        // MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(
            epd,currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        // The originator is sized from its own values and can differ in size from the target.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_sample_size(epd, false,final_encapsulation_id,
        currentAlignment, typedSrc.originatorHostAndAppId);

        // MEMBER:invocation:int
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(
            epd,currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,false, 2);
        // The int's padding is taken from epd's base as set by the header call just above.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        // MEMBER:command:com::rti::dl::admin::Command
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(
            epd,currentAlignment, _cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false,true, 5);
        // The Command size is computed from the sample's own command member, the last body part.
        currentAlignment +=CommandTypeSupport.get_instance().
        get_serialized_sample_size(epd, false,final_encapsulation_id,
        currentAlignment, typedSrc.command);
        if(xcdr1) {
            // The trailer padding is computed from epd's relative alignment, and the base is then
            // moved past the trailer so a caller continuing with the same epd measures from the
            // end of this sample.
            currentAlignment += _cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4L) + 4L;
            epd.setBaseAlignment(currentAlignment);
        }

        // The header byte count is added only when it was requested and measured at the start.
        if(include_encapsulation){
            currentAlignment+=encapsulation_size;
        }

        return (currentAlignment - origAlignment);
    }      




    /**
     * Because the type has no key members, the key bound is the sample bound plus an optional
     * encapsulation header.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id, 
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType =
        CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The xcdr1 flag is needed here only to decide whether the alignment base is reset after
        // the header.
        boolean xcdr1 = (encapsulation_id <= (short)3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint_data is replaced with a fresh default before it is passed on to the
        // sample bound.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // The header is measured once here and the nested call is told not to include it, so the
        // header is never counted twice.
        if(include_encapsulation){
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }            
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;

            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // the type has no key members, so the whole sample counts as key
        currentAlignment +=get_serialized_sample_max_size(epd,false,
        final_encapsulation_id,
        currentAlignment);


        // The header bytes are added back after the body bound, as in the sample sizing methods.
        if(include_encapsulation) {
            currentAlignment+=encapsulation_size;
        }

        // With the header included, origAlignment was reset to zero and this is the full size.
        long returnedSize = currentAlignment - origAlignment;

        return returnedSize;
    }


    /**
     * Bounds the flat form used for key hashing. For XCDR1 it is the ordinary key bound. For XCDR2
     * the members are laid end to end with no DHeader and no member headers, matching
     * serialize_key_for_keyhash.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id, 
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType =
        CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The encoding is mapped through the mutable extensibility kind before the xcdr1 test, as
        // in the other sizing methods.
        boolean xcdr1 = (encapsulation_id <= (short)3);
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint_data is replaced with a fresh default, which is also what the XCDR1
        // delegation receives.
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Under XCDR1 the keyhash form is the same as the key form, so the whole computation is
        // handed over, including the header.
        if(xcdr1){
            return get_serialized_key_max_size(epd,include_encapsulation,
            final_encapsulation_id,currentAlignment);
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // Unlike the other sizing methods, no alignment base is reset here, because this path is
        // never XCDR1.
        if(include_encapsulation){
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }            
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += (long)_cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;

            origAlignment = 0;
        }

        // Each nested struct contributes its own keyhash bound, not its sample bound, since it is
        // written through serialize_key_for_keyhash.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_key_for_keyhash_max_size(epd, false,final_encapsulation_id, currentAlignment);


        // The second HostAndAppId contributes its keyhash bound in the same way, with no member
        // header before it.
        currentAlignment +=HostAndAppIdTypeSupport.get_instance().
        get_serialized_key_for_keyhash_max_size(epd, false,final_encapsulation_id, currentAlignment);

        // Only the int's width and padding count here; there is no member header in this flat
        // form.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        // The Command's keyhash bound is the last part of the flat key.
        currentAlignment +=CommandTypeSupport.get_instance().
        get_serialized_key_for_keyhash_max_size(epd, false,final_encapsulation_id, currentAlignment);


        // The header bytes are added back only when they were measured at the start.
        if(include_encapsulation) {
            currentAlignment+=encapsulation_size;
        }

        return (currentAlignment - origAlignment);
    }



    /**
     * Writes one sample. It optionally writes the encapsulation header, then under XCDR2 a DHeader
     * whose length is filled in at the end. Each member is written as an id, then its content,
     * then its length patched back in; XCDR1 closes the list with a sentinel. The member order and
     * codes must match the sizing methods, or the size estimates will not fit the bytes written.
     */
    public void serialize(
        Object endpoint_data,
        Object src, 
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample, 
        Object endpoint_plugin_qos) {

        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        // A null endpoint_data is replaced with a fresh default, which supplies the compliance
        // mask read for every member header.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;

        long memberId = 0;
        int memberLengthPosition = 0;


        if(epd == null) {
            epd = new DefaultEndpointData();
        }


        // optimization
        long maxLength = 0;
        // The extended-member-id choice is made once per stream, on the first call that finds it
        // clean. Nested serialize calls then reuse it: if the maximum serialized size is above
        // 0xFFFF the extended form is used for the struct members, otherwise the short form.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 0xFFFF) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
        // end optimization


        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
        
        // The caller's inBaseClass value decides whether this call writes a DHeader and sentinel;
        // it is cleared so that the nested member serialize calls see false and frame themselves.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        // After the header is written, resetAlignment returns the position to restore, and the
        // body's alignment is counted from zero, matching the sizing methods.
        if(serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                ExtensibilityKind.MUTABLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        }
        if(serialize_sample) {

            // This path tests the final id directly, while the sizing methods first map it through
            // getEncapsulationFromFinal.
            boolean xcdr1 = final_encapsulation_id <= 3;

            // A DHeader is written only for XCDR2 and only when this struct is not being written
            // as a base class; its length is filled in after the last member.
            if(!inBaseClass_tmp && !xcdr1)
            {
                dheaderPosition = dst.writeDHeader();
            }
            // The source must be a CommandRequest, and its nested members are read directly.
            CommandRequest typedSrc = (CommandRequest) src;

            // MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId
            memberLengthPosition = dst.writeMemberId(xcdr1,0,false,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());

            // The nested struct is written with no encapsulation header of its own but as a full
            // sample, so it frames itself inside this member's length.
            HostAndAppIdTypeSupport.get_instance().serialize(
                epd,typedSrc.targetHostAndAppId, dst,false,final_encapsulation_id,true,
                endpoint_plugin_qos);

            // The length is filled in after the content, so it covers exactly the bytes the nested
            // serialize wrote.
            dst.writeMemberLength(xcdr1,memberLengthPosition,0,0,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId
            memberLengthPosition = dst.writeMemberId(xcdr1,1,false,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());

            HostAndAppIdTypeSupport.get_instance().serialize(
                epd,typedSrc.originatorHostAndAppId, dst,false,final_encapsulation_id,true,
                endpoint_plugin_qos);

            dst.writeMemberLength(xcdr1,memberLengthPosition,1,0,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // MEMBER:invocation:int
            memberLengthPosition = dst.writeMemberId(xcdr1,2,false,
            false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());

            // The int is written directly, with no nested type support.
            dst.writeInt(
                typedSrc.invocation);

            // The int's length is patched with the same non-extended setting used for its id.
            dst.writeMemberLength(xcdr1,memberLengthPosition,2,0,
            false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // MEMBER:command:com::rti::dl::admin::Command
            memberLengthPosition = dst.writeMemberId(xcdr1,3,false,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());

            // The Command is written without its own encapsulation header, inside the member frame
            // opened above.
            CommandTypeSupport.get_instance().serialize(
                epd,typedSrc.command, dst,false,final_encapsulation_id,true,
                endpoint_plugin_qos);

            // The length is filled in after the Command content, as for the other members.
            dst.writeMemberLength(xcdr1,memberLengthPosition,3,0,
            dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            if(xcdr1) {
                if(!inBaseClass_tmp) {
                    // sentinel member that closes the XCDR1 parameter list
                    boolean mustUnderstand = true;
                    memberLengthPosition = dst.writeMemberId(true, 
                            16130,
                            mustUnderstand, false, 0,
                            epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    // The sentinel carries no content, so its length is written immediately after
                    // its id.
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                // The saved inBaseClass value is put back only on the XCDR1 path.
                dst.inBaseClass = inBaseClass_tmp;
            }            

            if(!xcdr1) {
                if (dheaderPosition != -1)
                {
                    // The DHeader length is filled in now that all four members are written, and
                    // the position is reset to -1 once it has been used.
                    dst.setDHeader(dheaderPosition);
                    dheaderPosition = -1;
                }
            }
        }
        if(serialize_encapsulation) {
            // The alignment saved before the body is restored, so later writes on dst resume from
            // the outer origin.
            dst.restoreAlignment(position);
        }

    }


    /**
     * This typed overload only delegates to the base class, which chooses the encoding itself.
     */
    public long serialize_to_cdr_buffer(
                byte[] buffer, long length, CommandRequest src) {
            return super.serialize_to_cdr_buffer(buffer,length,src);
    }

    /**
     * Same as the overload above, with the caller choosing the representation.
     */
    public long serialize_to_cdr_buffer(
                byte[] buffer, long length, CommandRequest src,short representation) {
            return super.serialize_to_cdr_buffer(buffer, length, src,representation);
    }

    /**
     * Writes the key form. The type has no key members, so this is the full sample written through
     * serialize without its encapsulation header. Any header is written here instead, once.
     */
    public void serialize_key(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key, Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;

        // A null endpoint_data is replaced with a fresh default before it is passed to serialize.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }


        // optimization
        long maxLength = 0;
        // This is the same once-per-stream extended-id choice as in serialize. Because it sets the
        // dirty bit first, the serialize call below skips its own check.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 0xFFFF) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
        // end optimization


        boolean inBaseClass_tmp = false;
        

        // The inBaseClass value saved here is never read again in this method; dst.inBaseClass is
        // cleared again just before serialize is called.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        // With the header, alignment restarts after it; without it, the encoding kind is still
        // recorded on dst so the stream knows which encoding is in use.
        if(serialize_encapsulation)      {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                ExtensibilityKind.MUTABLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        }  else  {
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if(serialize_key) {

            boolean xcdr1 = final_encapsulation_id <= 3;

            CommandRequest typedSrc = (CommandRequest) src;
            dst.inBaseClass = false;
            // Serializing the sample with no header avoids writing a second encapsulation header
            // after the one written above.
            this.serialize(epd, src,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);


        }
        // The alignment saved after the header is restored once the key has been written.
        if(serialize_encapsulation) {
            dst.restoreAlignment(position);
        }

    }


    /**
     * Writes the flat form used to compute a key hash. XCDR1 falls back to the normal key form;
     * for XCDR2 the members are written end to end with no DHeader, member ids, lengths or
     * sentinel, matching get_serialized_key_for_keyhash_max_size.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key, Object endpoint_plugin_qos) {

        int position = 0;
        int dheaderArrPosition =-1;
        int dheaderSeqPosition = -1;

        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
                        final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        // The xcdr1 test uses the mapped id, as the keyhash size bound does, so both take the same
        // branch.
        boolean xcdr1 = encapsulation_id <= (short)3;

        // A null endpoint_data is replaced with a fresh default before either branch uses it.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The XCDR1 branch returns at once and leaves all framing, including the header, to
        // serialize_key.
        if(xcdr1){
            serialize_key(epd, src,dst,serialize_encapsulation,final_encapsulation_id,serialize_key, endpoint_plugin_qos);
            return;
        }

        if(serialize_encapsulation){
            // The header here is written from the mapped encapsulation id with the single-argument
            // call, unlike serialize, which passes the final id and the extensibility kind.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            position=dst.resetAlignment();
        } else {
            // With no header, the stream still records the final encoding kind.
            dst.setEncapsulationKind(final_encapsulation_id);
        }


        if(serialize_key) {

            // The source must be a CommandRequest, and its nested members are read directly.
            CommandRequest typedSrc = (CommandRequest) src;

            // Clearing inBaseClass makes the nested keyhash calls frame themselves as top-level
            // structs.
            dst.inBaseClass = false;

            // Nested structs go through their own keyhash form, so the flat layout is applied all
            // the way down.
            HostAndAppIdTypeSupport.get_instance().serialize_key_for_keyhash(
                epd,typedSrc.targetHostAndAppId,dst,false,final_encapsulation_id,true, endpoint_plugin_qos);



            // The originator follows the target directly, with no separator or length between
            // them.
            HostAndAppIdTypeSupport.get_instance().serialize_key_for_keyhash(
                epd,typedSrc.originatorHostAndAppId,dst,false,final_encapsulation_id,true, endpoint_plugin_qos);



            // In this flat form the int is written as a bare value.
            dst.writeInt(
                typedSrc.invocation);



            // The Command's keyhash form is the last part of the flat key.
            CommandTypeSupport.get_instance().serialize_key_for_keyhash(
                epd,typedSrc.command,dst,false,final_encapsulation_id,true, endpoint_plugin_qos);



        }

        if(serialize_encapsulation) {

            // The alignment saved after the header is restored only when that header was written.
            dst.restoreAlignment(position);
        }
    }



    /**
     * Reads one sample into dst. For each member it reads a header, narrows the readable region to
     * that member's length, dispatches on the id, then jumps to the member's end. This lets
     * members arrive in any order, lets unknown members be skipped, and rejects any unknown id
     * flagged must-understand.
     */
    public Object deserialize_sample(Object endpoint_data,
        Object dst, 
        CdrInputStream src,
        boolean deserialize_encapsulation, boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        // A null endpoint_data is replaced with a fresh default, which also holds the
        // must-understand list read below.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The must-understand ids come from epd if a caller placed them there, otherwise from the
        // type code's cache. The slot is then cleared, so the list read here does not stay in epd
        // for later calls that share it.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);


        boolean inBaseClass_tmp = false;
        

        // The caller's inBaseClass value decides whether a DHeader is expected; it is cleared so
        // the nested deserialize calls read their own framing.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        // The encoding set from the header here is what getEncapsulationKind returns below;
        // without a header, the stream's existing setting is used.
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();

        }


        if(deserialize_sample) {


            // The xcdr1 decision is taken from the stream, not from the caller, so it follows the
            // encoding actually received.
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= (short)3);

            buffer = src.getBuffer();

            CommandRequest typedDst = (CommandRequest) dst;
            // dst is cleared before reading, so members absent from the stream keep whatever
            // clear() leaves, not values from an earlier sample.
            typedDst.clear();
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // Under XCDR2 the DHeader length limits the whole body. For example, reading length 48
            // at position 20 caps the readable region at 68 until the limit is lifted after the
            // loop.
            if(!xcdr1 && !inBaseClass_tmp)
            {
                DHtmpLength = src.readInt();

                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));// using des buffer size to limit member deserialization
            }

            try{
                // The loop ends on the XCDR1 sentinel or when no bytes remain within the current
                // limit.
                while(!end && src.available() > 0) {

                    memberInfo = src.readMemberInfo(xcdr1);

                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // The readable region is narrowed to this member's declared length, so a
                    // nested reader cannot run past it.
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));

                    switch(memberInfo.memberId) {

                      case 0:  //  MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId


                            // The existing nested object is passed in to be filled, and the
                            // returned reference is stored, in case the nested reader hands back a
                            // different object.
                            typedDst.targetHostAndAppId = (HostAndAppId)HostAndAppIdTypeSupport.get_instance().deserialize_sample(
                                epd,  typedDst.targetHostAndAppId, src,false,true, 
                                endpoint_plugin_qos);

                          break;

                      case 1:  //  MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId


                            // The originator is filled in the same way as the target, reusing its
                            // existing object.
                            typedDst.originatorHostAndAppId = (HostAndAppId)HostAndAppIdTypeSupport.get_instance().deserialize_sample(
                                epd,  typedDst.originatorHostAndAppId, src,false,true, 
                                endpoint_plugin_qos);

                          break;

                      case 2:  //  MEMBER:invocation:int


                            // The int is read directly; its header has already been consumed by
                            // readMemberInfo.
                            typedDst.invocation = src.readInt();

                          break;

                      case 3:  //  MEMBER:command:com::rti::dl::admin::Command


                            // The Command is deserialized into its existing object, like the other
                            // struct members.
                            typedDst.command = (Command)CommandTypeSupport.get_instance().deserialize_sample(
                                epd,  typedDst.command, src,false,true, 
                                endpoint_plugin_qos);

                          break;

                        case 16130:
                            // XCDR1 end-of-list sentinel
                            end = true;
                            break;

                        // Id 16131 is accepted with no action, and its bytes are passed over by
                        // the restore at the end of the loop.
                        case 16131:
                            break;
                      default:
                          // Unknown members without the must-understand flag are ignored. Flagged
                          // ones are accepted only if their id is in the list, which must be
                          // sorted because Arrays.binarySearch is used; a null list accepts none.
                          if (memberInfo.flagMustUnderstand) {
                              boolean memberMatched =(mustUnderstandMemberIds == null) ?
                                  false: (Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0);

                              if (!memberMatched) {
                                  throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                              }
                          }  break;

                    }// end switch

                    // Each member's limit is lifted and the position moved to its end, whatever
                    // the handler consumed. For example, a member at position 100 with length 12
                    // always leaves the reader at 112, which is how unknown members are skipped.
                    buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
                   }
               }
               catch(IllegalCdrStateException stateEx) {
                   // XCDR1 does not tell how much to read; fewer than 4 remaining bytes are tolerated as padding
                   if (src.available() >= 4) {
                       // The state error is rethrown only when at least 4 bytes remain; a smaller
                       // remainder is treated as padding and reading stops quietly.
                       throw new RETCODE_ERROR("Error deserializing sample! Remainder: " + src.available() + "\nException caused by: " + stateEx.getMessage());
                   }
               }
               catch(Exception ex) {
                   // Any other failure is rethrown as a RETCODE_ERROR carrying only the original
                   // message.
                   throw new  RETCODE_ERROR(ex.getMessage());
               }
               if(!xcdr1 && !inBaseClass_tmp)
               {
                   // The DHeader limit is lifted and the position moved to the end of the body, so
                   // trailing members this reader did not know about are passed over.
                   buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
               }
        }

        if(deserialize_encapsulation) {
            // The alignment saved after the header is restored only when that header was read
            // here.
            src.restoreAlignment(position);
        }

        // The same dst object that was passed in is returned, now filled.
        return dst;
    }


    /**
     * This typed overload only delegates to the base class's buffer-based deserialization.
     */
    public void deserialize_from_cdr_buffer(
                CommandRequest dst, byte[] buffer, long length) {
            super.deserialize_from_cdr_buffer(dst,buffer,length);
    }

    /**
     * Formatting is left entirely to the base class; the typed parameter only narrows what callers
     * can pass.
     */
    public String data_to_string(CommandRequest sample, PrintFormatProperty property) {
            return super.data_to_string(sample, property);
    }

    public String data_to_string(CommandRequest sample) {
            return super.data_to_string(sample);
    }

    /**
     * The base result is cast to CommandRequest, which assumes the base class built an instance of
     * this type.
     */
    @Override
    public CommandRequest data_from_string(String string, PrintFormatKind kind) {
            return (CommandRequest) super.data_from_string(string, kind);
    }

    @Override
    public CommandRequest data_from_string(String string) {
            return (CommandRequest) super.data_from_string(string);
    }

    /**
     * The same cast applies to conversion from DynamicData.
     */
    @Override
    public CommandRequest data_from_dynamicdata(DynamicData dynamicData) {
            return (CommandRequest) super.data_from_dynamicdata(dynamicData);
    }

    /**
     * Reads the key form into dst. Since the whole sample is the key, this runs deserialize_sample
     * inside an optional encapsulation header handled here.
     */
    public Object deserialize_key_sample(
        Object endpoint_data, Object dst,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos
        )
            {

        int position=0;          
        CdrMemberInfo memberInfo=null;
        long length=0; 
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long  tmpLength = 0;

        CdrBuffer buffer = null;

        // A null endpoint_data is replaced with a fresh default before the must-understand
        // handling below.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // This clears the must-understand slot before delegating, so deserialize_sample finds it
        // null and falls back to the type code's cache.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);


        boolean inBaseClass_tmp = false;
        

        // inBaseClass is cleared here, and deserialize_sample then sees false and expects its own
        // DHeader under XCDR2.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        // The header is read here, and deserialize_sample is told not to read one.
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }


        if(deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= (short)3);

            buffer = src.getBuffer();

            // dst must be a CommandRequest; the full-sample read below fills it.
            CommandRequest typedDst = (CommandRequest) dst;

            // The type has no key members, so the entire sample is
            // deserialized as the key
            deserialize_sample(
                    epd,
                    dst, 
                    src,
                    false, true,
                    endpoint_plugin_qos);
        }


        if(deserialize_encapsulation) {
            // The alignment saved after the header is restored once the key has been read.
            src.restoreAlignment(position);
        }

        // Returns the same dst that was passed in, now filled.
        return dst;
    }

    /**
     * Moves the stream past one sample without storing anything. Under XCDR2 at top level it jumps
     * straight over the DHeader length; otherwise it walks the members, skipping each through its
     * type support, with the same must-understand rule as deserialization.
     */
    public void skip(
        Object endpoint_data, 
        CdrInputStream src,
        boolean skip_encapsulation, 
        boolean skip_sample,
        Object endpoint_plugin_qos
        )
            {

        int position=0;          
        CdrMemberInfo memberInfo=null; 
        long length=0; 
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long  tmpLength = 0;

        CdrBuffer buffer = null;

        // A null endpoint_data is replaced with a fresh default before the must-understand
        // handling below.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // The must-understand list is taken and the slot cleared, exactly as in
        // deserialize_sample.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);


        boolean inBaseClass_tmp = false;
        

        // Only a top-level XCDR2 skip can take the DHeader shortcut; inBaseClass is cleared for
        // the nested skips.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if(skip_encapsulation) {
            // The header is skipped rather than decoded, but the encoding it names is still what
            // getEncapsulationKind reports below.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }


        if(skip_sample) {

            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= (short)3);

            buffer = src.getBuffer();

            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // The DHeader length lets the whole body be skipped at once. For example, length 48
            // read at position 20 moves the reader to 68.
            if(!xcdr1 && !inBaseClass_tmp)
            {
                DHtmpLength = src.readInt();

                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
                if(skip_encapsulation) {
                    // The early return has to restore the alignment itself, because it bypasses
                    // the restore at the end of the method.
                    src.restoreAlignment(position);
                }
                return;
            }

            try{
                // Without the DHeader shortcut, skipping walks member by member until the sentinel
                // or the end of the data.
                while(!end &&  src.available() > 0) {

                    memberInfo = src.readMemberInfo(xcdr1);

                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each member's readable region is limited to its declared length, as in
                    // deserialization.
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));

                    switch(memberInfo.memberId) {

                      case 0:  //  MEMBER:targetHostAndAppId:com::rti::dl::HostAndAppId
    // A nested struct is skipped through its own type support rather than by its length alone.
    HostAndAppIdTypeSupport.get_instance().skip(
                                epd,  src,  false, true, 
                                endpoint_plugin_qos);
                          break;

                      case 1:  //  MEMBER:originatorHostAndAppId:com::rti::dl::HostAndAppId
    HostAndAppIdTypeSupport.get_instance().skip(
                                epd,  src,  false, true, 
                                endpoint_plugin_qos);
                          break;

                      case 2:  //  MEMBER:invocation:int
       // The int member is passed over by width alone.
       src.skipInt();
                          break;

                      case 3:  //  MEMBER:command:com::rti::dl::admin::Command
    // The Command is skipped through its own type support, like the other struct members.
    CommandTypeSupport.get_instance().skip(
                                epd,  src,  false, true, 
                                endpoint_plugin_qos);
                          break;

                        case 16130:
                            // XCDR1 end-of-list sentinel
                            end = true;
                            break;

                        // Id 16131 is passed over with no other action, as in deserialize_sample.
                        case 16131:
                            break;
                      default:
                          // The must-understand check matches deserialization: a flagged id must
                          // be in the sorted list, or skipping fails.
                          if (memberInfo.flagMustUnderstand) {
                              boolean memberMatched =(mustUnderstandMemberIds == null) ?
                                  false: (Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0);

                              if (!memberMatched) {
                                  throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                              }
                          }  break;
                    }
                    // The position is always moved to the member's declared end, so whatever the
                    // skip call consumed, the next header is read from the right place.
                    buffer.restore(tmpSize, (int)(tmpPosition+tmpLength));
                }
            }
            catch(IllegalCdrStateException ex) {
                // As in deserialization, fewer than 4 remaining bytes are tolerated; a larger
                // remainder is rethrown as IllegalCdrStateException rather than RETCODE_ERROR.
                if (src.available() >= 4) {
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + "\nException caused by: " + ex.getMessage());
                }
            }
        }

        if(skip_encapsulation) {
            // The alignment saved after the header is restored once skipping is finished.
            src.restoreAlignment(position);
        }

    }

    /**
     * Extracts the key from a serialized sample into sample. With no key members, this is the same
     * full deserialization that deserialize_key_sample performs.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
            {
        int position=0;          
        CdrMemberInfo memberInfo=null; 
        long length=0; 
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long  tmpLength = 0;

        CdrBuffer buffer = null;

        // A null endpoint_data is replaced with a fresh default before the must-understand
        // handling below.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }

        // Clearing the must-understand slot here means deserialize_sample falls back to the type
        // code's cache.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);


        boolean inBaseClass_tmp = false;
        

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        // The header is read here, so deserialize_sample is called with its header flag false.
        if(deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }


        if(deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= (short)3);

            buffer = src.getBuffer();

            // sample must be a CommandRequest; the full-sample read below fills it.
            CommandRequest typedDst = (CommandRequest) sample;

            // The type has no key members, so the entire sample is
            // deserialized as the key
            deserialize_sample(
                    epd,
                    sample, 
                    src,
                    false, true,
                    endpoint_plugin_qos);
        }

        if(deserialize_encapsulation) {
            // The alignment saved after the header is restored once the key has been read.
            src.restoreAlignment(position);
        }

        // The sample passed in is returned, now filled.
        return sample;
    }



    /**
     * Called right before a participant attaches to a type support
     */
    @Override
    public Object on_participant_attached(
            Object registration_data, 
            TypeSupportParticipantInfo participant_info,
            boolean top_level_registration,
            Object container_plugin_context,
            TypeCode type_code) {   
        // The process-wide XTypes compliance mask from Compliance is copied into the participant
        // info before the base class handles the attach.
        participant_info.xtypes_compliance_mask.set(Compliance.get_xtypes_mask().get());
        return super.on_participant_attached(registration_data,participant_info,top_level_registration,
                container_plugin_context,type_code);
    }

    /**
     * Called right after a participant detaches from a type support.
     */
    @Override
    public void on_participant_detached(Object participant_data) {
        // Detaching adds nothing to the base class behavior.
        super.on_participant_detached(participant_data);
    }

    /**
     * Called right before an endpoint is attached
     */
    @Override
    public Object on_endpoint_attached(
            Object participantData,
            TypeSupportEndpointInfo endpoint_info,
            boolean top_level_registration,
            Object container_plugin_context)	    {



        // Attaching an endpoint adds nothing to the base class behavior.
        return super.on_endpoint_attached(participantData,endpoint_info,top_level_registration,
                container_plugin_context);
    }

    /**
     * Called right after an endpoint is detached.
     */
    @Override
    public void on_endpoint_detached(
            Object endpoint_data) {
        // Detaching an endpoint adds nothing to the base class behavior.
        super.on_endpoint_detached(endpoint_data);
    }

    protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
        // The native writer handle is wrapped in a typed writer bound to this type support, which
        // then does its sample conversions.
        return new CommandRequestDataWriter(native_writer, listener, mask, this);
    }

    protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
        // The native reader handle is wrapped in a typed reader bound to this type support, in the
        // same way.
        return new CommandRequestDataReader(native_reader, listener, mask, this);

    }

    /**
     * The default constructor passes false for key support; it is the one _singleton uses.
     */
    protected CommandRequestTypeSupport() {
        super(TYPE_NAME, false, CommandRequestTypeCode.VALUE, CommandRequest.class,
              TypeSupportType.TST_STRUCT, PLUGIN_VERSION);

    }

    /**
     * Only this constructor lets key support be turned on.
     */
    protected CommandRequestTypeSupport(boolean enableKeySupport) {
       super(TYPE_NAME, enableKeySupport, CommandRequestTypeCode.VALUE, CommandRequest.class,
              TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

    /**
     * This field is declared last because static initializers run in textual order, and the
     * constructor reads PLUGIN_VERSION, which must already be assigned.
     */
    private static final CommandRequestTypeSupport _singleton = new CommandRequestTypeSupport();
}
