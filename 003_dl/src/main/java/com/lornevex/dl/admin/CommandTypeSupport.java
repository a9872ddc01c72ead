/*
 * Serializes, sizes, deserializes and skips a union named Command, whose CommandKind discriminator
 * picks one of three members: the int filterLevel, a sequence of at most 5 categoryAndVerbosity
 * elements, or a printFormat object. Static entry points forward to one shared instance, and
 * nested element types are handed to their own type supports. Data is laid out with mutable
 * extensibility: member id 0 is the discriminator and ids 1 to 3 are the branches, each behind a
 * member header. XCDR2 streams also get a DHEADER length prefix, while XCDR1 streams end with a
 * sentinel. Every method shares a DefaultEndpointData for base alignment and compliance flags, and
 * each one saves and clears the stream's inBaseClass flag on entry.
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
import com.lornevex.dds.topic.SampleAssignabilityProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.ndds.config.Compliance;

/**
 * Keyless union type support; the constructor turns key support off, so each key-related method
 * below works on the whole sample.
 */
public class CommandTypeSupport extends TypeSupportImpl {

    /**
     * Registered name, passed to the superclass constructor together with the type code and the
     * Command class.
     */
    private final static String TYPE_NAME =
            "com::rti::dl::admin::Command";

    /**
     * Delegates to the shared instance, so every static caller gets the name held by that single
     * object.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Registration always goes through the shared instance, so every participant registered this
     * way uses the same plugin object and its state.
     */
    public static void register_type(
        DomainParticipant participant,
        String type_name) {

        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Counterpart of register_type; it also acts on the shared instance.
     */
    public static void unregister_type(
        DomainParticipant participant,
        String type_name) {

        _singleton.unregister_typeI(
            participant, type_name);
    }

    /**
     * The instance is created eagerly during class initialization, so this never builds a new
     * object.
     */
    public static CommandTypeSupport get_instance() {
        return _singleton;
    }

    /** Same as get_instance(). */
    public static CommandTypeSupport getInstance() {
        return get_instance();
    }

    /** Returns <code>CommandTypeCode.VALUE</code>. */
    public static TypeCode getTypeCode() {
        return CommandTypeCode.VALUE;
    }

    /**
     * Public creation is delegated to Command.create, while _create_data_internal below builds the
     * object itself and preallocates its nested members.
     */
    public Object create_data() {
        return com.lornevex.dl.admin.Command.create();
    }

    /**
     * Builds a Command and then fills its nested containers, so later deserialization can write
     * into existing objects instead of allocating new ones.
     */
    public Object _create_data_internal() {
        com.lornevex.dl.admin.Command data =
            new com.lornevex.dl.admin.Command();       
        _initialize_data_internal(data);
        return data;
    }

    /**
     * Puts 5 reusable element objects into categoryAndVerbosity and a printFormat object into the
     * sample. The value 5 matches the sequence bound passed to every size, serialize and
     * deserialize call in this class, so changing the bound means changing all of those calls
     * together.
     */
    public void _initialize_data_internal(
        com.lornevex.dl.admin.Command data) {

        {        
            // preallocate the sequence elements so they can be reused
            data.categoryAndVerbosity.setObjectReuseMemoryManagement(5);
            
            // incrementSize comes before set so that index i is inside the current length; after
            // the loop the length is 5, one slot per element.
            for(int i = 0; i < 5; ++i) {
                data.categoryAndVerbosity.incrementSize();                
                data.categoryAndVerbosity.set(i,
                    (com.lornevex.dl.admin.RTILoggerCategoryAndVerbosity)
                        com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance()
                            ._create_data_internal());
            }
            // Brings the length back to 0, so a new Command holds an empty sequence while the 5
            // element objects created above stay available for reuse.
            data.categoryAndVerbosity.clear();
        }
        // Preallocated so that case 3 of deserialize_sample always has an existing printFormat to
        // fill.
        data.printFormat = (com.lornevex.dl.admin.RTILoggerPrintFormat)
            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance()
                ._create_data_internal();

    }
    
    /**
     * Builds a sequence of size Command objects, each set up through _create_data_internal so its
     * nested members exist. The length is then cleared back to 0, leaving only the pooled
     * elements; a size of 0 gives an empty sequence with nothing pooled.
     */
    public Object _create_data_internal_seq(int size) {
        com.lornevex.dl.admin.CommandSeq data =
            new com.lornevex.dl.admin.CommandSeq(size);       
        data.setObjectReuseMemoryManagement(size);
        
        for(int i = 0; i < size; ++i) {
            data.incrementSize();
            // Each element goes through the full internal creation path, so nested sequences and
            // printFormat objects are preallocated at every level.
            data.set(i, get_instance()._create_data_internal());
        }
        
        data.clear();
        return data;
    }

    public void destroy_data(Object data) {
    }

    /**
     * Because the type has no key, the key holder is a whole Command; it is built with new,
     * without the preallocation done in _create_data_internal.
     */
    public Object create_key() {
        return new com.lornevex.dl.admin.Command();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return com.lornevex.dl.admin.Command.class;
    }

    /**
     * Both arguments must be Command instances, otherwise the casts throw ClassCastException. The
     * result is whatever copy_from returns.
     */
    public Object copy_data(
        Object _destination,
        Object _source) {

        com.lornevex.dl.admin.Command typedDst = 
            (com.lornevex.dl.admin.Command) _destination;
        com.lornevex.dl.admin.Command typedSrc =
            (com.lornevex.dl.admin.Command) _source;

        return typedDst.copy_from(typedSrc);
    }

    private static final char[] PLUGIN_VERSION = {
    };

    /**
     * Gives the worst-case encoded size. The method first counts the encapsulation header and the
     * discriminator, then measures each union branch from the same starting point and keeps the
     * largest. The XCDR1 closing bytes and the encapsulation size come last. The result is the
     * number of bytes added to currentAlignment, not an absolute offset.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        // The primitive-type helper selected by the final encapsulation id supplies every
        // primitive size and padding rule used below.
        CdrPrimitiveType _cdrPrimitiveType =
                CdrPrimitiveType.getInstance(final_encapsulation_id);

        // Turns the final id into the base encapsulation id for a mutable type; ids up to 3 are
        // then handled as XCDR1.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;      
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data;
        // A missing endpoint data is replaced by a default one, so nested calls still have a base
        // alignment and a compliance mask to read; anything written to it is then local to this
        // call.
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        // Remembers the starting offset so the return value is a byte count relative to where the
        // caller began.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;        
        // The encapsulation header is two shorts and is measured from the caller's offset. If each
        // short adds 2 bytes, a start of 0 gives 0+2+2-0 = 4 bytes.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }      
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);

            // Subtracting the starting offset turns the running position into the header's own
            // size.
            encapsulation_size -= currentAlignment;

            // re-init alignment
            currentAlignment = 0;
            // After an encapsulation header the body is measured from offset 0; the header size is
            // added back just before returning.
            origAlignment = 0;
            // In XCDR1, nested alignment is computed from the endpoint's base alignment, so the
            // base is reset along with the offset.
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // maxAlignment keeps the largest end offset seen over all branches, and maxBaseAlignment
        // keeps the base alignment that goes with it, so the endpoint is left in the state of the
        // largest branch.
        long maxAlignment = 0;
        long maxBaseAlignment = 0;
        // Hold the offset and base alignment just after the discriminator, so each branch is
        // measured from the same point.
        long previousAlignment = 0;
        long previousBaseAlignment = 0;

        // XCDR2 reserves a 4-byte DHEADER length prefix before the first member.
        if(!xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        
        // discriminator
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,2);
        // In XCDR1 the base alignment moves to the start of each member's value, after its header,
        // so nested padding is relative to that point.
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The discriminator's maximum size comes from the enum's own type support, starting at the
        // current offset.
        currentAlignment +=
            com.lornevex.dl.admin.CommandKindTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
        // Snapshot of the position after the discriminator; every branch below is restored to it
        // before being measured.
        previousAlignment = currentAlignment;
        previousBaseAlignment = epd.getBaseAlignment();

        // case RTI_DL_SET_LOG_LEVEL:
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        {
            // filterLevel
            currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,2);
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // filterLevel is an int, aligned through the endpoint data's alignment rule before its
            // size is added.
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(
                    epd.getAlignment(currentAlignment));            
        }
        // The largest branch wins, and its base alignment is kept with it.
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // Rewind to the post-discriminator snapshot before measuring the next branch.
        currentAlignment =
            previousAlignment; 
        epd.setBaseAlignment(previousBaseAlignment);

        // case RTI_DL_SET_RTI_LOGGER_LEVEL:
        {
            // categoryAndVerbosity            
            currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,4);
            // Base alignment moves to the sequence member's value start, as for the other XCDR1
            // members.
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // delimiter
            if (!xcdr1 && epd.getXTypesComplianceMask().
                    is_dheader_in_non_primitive_collections_enabled()) {
                // With XCDR2, and when the compliance mask turns on DHEADERs for sequences of
                // non-primitive elements, the sequence gets its own 4-byte delimiter in addition
                // to the member header.
                currentAlignment +=
                    _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
            }
            // Upper bound for the sequence, computed for its maximum of 5 elements.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_sequence_max_size_serialized(epd,currentAlignment ,5,final_encapsulation_id);                    
        }
        // Same max-tracking step, applied to the sequence branch.
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment =
            previousAlignment; 
        epd.setBaseAlignment(previousBaseAlignment);

        // case RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT:
        {
            // printFormat
            currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,2);
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // printFormat's own worst case, without an encapsulation header because it is nested
            // inside this sample.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);                        
        }
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // After the three branches, the offset becomes the largest branch end.
        currentAlignment =
            maxAlignment;
        // The endpoint data is left with the base alignment of the largest branch, so a caller
        // continuing from this size sees matching state.
        epd.setBaseAlignment(maxBaseAlignment);

        // XCDR1 adds padding to a 4-byte boundary plus a fixed 12 bytes after the members, which
        // is where serialize writes its closing sentinel. For example, an offset of 13 gives 3
        // bytes of padding plus 12, ending at 28.
        if (xcdr1) {
            currentAlignment +=
            _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 3 * 4;
        }

        // The encapsulation header measured at the start is added back, because the body was
        // measured from 0.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // Returns the bytes added: with an encapsulation, a 4-byte header and a body ending at B
        // give B+4.
        return currentAlignment - origAlignment;
    }

    /**
     * Mirrors the maximum-size computation but keeps the smallest branch. It uses minimum header
     * sizes, measures the sequence at 0 elements, and adds only 4 closing bytes for XCDR1. The
     * result is again a byte count relative to the caller's starting offset.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType =
                CdrPrimitiveType.getInstance(final_encapsulation_id);
        // Same mapping to a base encapsulation id as in the maximum-size method.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);

        boolean xcdr1 = encapsulation_id <= 3;      
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data;
        // Same default endpoint data fallback as in the maximum-size method.
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        // Encapsulation header handling is the same as in the maximum-size method; its size is
        // added back at the end.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }      
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;

            // re-init alignment
            currentAlignment = 0;
            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // Starts at the largest int value, so the first branch measured always replaces it.
        long minAlignment = 0x7FFFFFFF;
        long minBaseAlignment = 0;
        long previousAlignment = 0;
        long previousBaseAlignment = 0;

        // XCDR2 DHEADER space is counted here too, since every XCDR2 sample carries one.
        if(!xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // discriminator
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if(xcdr1) {
            epd.setBaseAlignment(currentAlignment);
        }
        // The discriminator's minimum size comes from the enum's type support.
        currentAlignment +=    
            com.lornevex.dl.admin.CommandKindTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);
        // Snapshot after the discriminator; each branch is measured from this point.
        previousAlignment = currentAlignment;
        previousBaseAlignment = epd.getBaseAlignment();

        // case RTI_DL_SET_LOG_LEVEL:
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        {
            // filterLevel
            currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // The int member has a fixed size, so the same int size call is used as in the
            // maximum-size method.
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(
                    epd.getAlignment(currentAlignment));            
        }
        // Keeps the smallest branch end and its base alignment.
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment =
            previousAlignment; 
        epd.setBaseAlignment(previousBaseAlignment);

        // case RTI_DL_SET_RTI_LOGGER_LEVEL:
        {
            // categoryAndVerbosity            
            currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 4);
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // delimiter
            if (!xcdr1 && epd.getXTypesComplianceMask().
                    is_dheader_in_non_primitive_collections_enabled()) {
                // The optional sequence delimiter is counted even in the minimum, because it is
                // written whenever the compliance flag is on, whatever the length.
                currentAlignment +=
                    _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
            }
            // The bound passed here is 0, so the sequence is measured as an empty one.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_sequence_max_size_serialized(epd,currentAlignment ,0,final_encapsulation_id);                    
        }
        // Same min-tracking step, applied to the sequence branch.
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment =
            previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);

        // case RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT:
        {
            // printFormat
            currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment,_cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
            // Minimum size of the nested printFormat, without an encapsulation header.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,currentAlignment);                                    
        }
        // Same min-tracking step, applied to the printFormat branch.
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // The smallest branch becomes the result offset, and its base alignment is left on the
        // endpoint data.
        currentAlignment =
                minAlignment;
        epd.setBaseAlignment(minBaseAlignment);

        // XCDR1 closing bytes: padding to 4 plus 4 bytes. For example, offset 10 gets 2 bytes of
        // padding and ends at 16.
        if (xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4 * 1;
        }

        // The encapsulation size is added back, as in the maximum-size method.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;        
    }

    /**
     * Exact encoded size of one sample. Only the branch selected by its _d is measured, using
     * header sizes that also advance the endpoint's alignment state. If _d matches none of the
     * three kinds, only the discriminator and the framing bytes are counted.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment,
        Object sample) {
        
        CdrPrimitiveType _cdrPrimitiveType =
                CdrPrimitiveType.getInstance(final_encapsulation_id);   

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;    
        // The sample must be a Command; the cast throws otherwise.
        com.lornevex.dl.admin.Command typedSrc = 
                    (com.lornevex.dl.admin.Command) sample;
        
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        // Encapsulation header handling and the realignment to 0 follow the same rules as in the
        // sizing methods above.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }      
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;

            // re-init alignment
            currentAlignment = 0;
            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // XCDR2 DHEADER space, the same as in serialize.
        if(!xcdr1){
            currentAlignment +=
            _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        // discriminator
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,currentAlignment,_cdrPrimitiveType,xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
                                        false, false, 2);
        // The discriminator's actual encoded size for the sample's _d value.
        currentAlignment +=
                   com.lornevex.dl.admin.CommandKindTypeSupport.get_instance().get_serialized_sample_size(
                           epd,false,
                           final_encapsulation_id, currentAlignment,
                           typedSrc._d);

        // Measures only the selected branch; this order matches serialize, so both methods agree
        // byte for byte.
        if (typedSrc._d == CommandKind.RTI_DL_SET_LOG_LEVEL) {       
            // filterLevel
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,currentAlignment,_cdrPrimitiveType,xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            // filterLevel is a fixed-size int aligned by the endpoint data.
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(
                        epd.getAlignment(currentAlignment));            
        }
        else if (typedSrc._d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {       
            // categoryAndVerbosity            
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,currentAlignment,_cdrPrimitiveType,xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
            
            // delimiter
            if (!xcdr1 && epd.getXTypesComplianceMask().
                    is_dheader_in_non_primitive_collections_enabled()) {
                // Counts the sequence delimiter only under the same XCDR2 compliance condition
                // that makes serialize write it.
                currentAlignment +=_cdrPrimitiveType.
                    getIntMaxSizeSerialized(currentAlignment);
            }
            // The sequence's real size, computed from the elements it currently holds.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_sequence_serialized_size(
                        epd,currentAlignment ,typedSrc.categoryAndVerbosity,final_encapsulation_id);
                                
        }
        else if (typedSrc._d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {        
            // printFormat
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd,currentAlignment,_cdrPrimitiveType,xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            // The real size of the nested printFormat, without encapsulation.
            currentAlignment +=
            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_size(
                        epd,false,final_encapsulation_id,currentAlignment,
                        typedSrc.printFormat);                                    
        }

        // XCDR1 closing bytes are padding to 4 plus 4. The base alignment is then moved to the
        // end, so a caller sizing a following value continues from here.
        if (xcdr1) {
            currentAlignment +=
            _cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4) + 4;
            epd.setBaseAlignment(currentAlignment);
        }

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // A byte count relative to the caller's offset, or to 0 when an encapsulation was
        // included.
        return currentAlignment - origAlignment;
    }

    /**
     * The type has no key, so the key's maximum size is the whole sample's maximum. Only the
     * encapsulation header is handled here, and the rest is delegated.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        // there is no key for this type,
        // so the whole sample is serialized
        CdrPrimitiveType _cdrPrimitiveType =
                CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;    
        
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }       
        long origAlignment = currentAlignment;        
        long encapsulation_size = currentAlignment;
       
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }      
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            // The header size is computed from the caller's offset, then the body restarts from 0.
            encapsulation_size -= currentAlignment;

            currentAlignment = 0;
            origAlignment = 0;
            if(xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        
        // Passes false for the encapsulation so the header counted above is not counted a second
        // time.
        currentAlignment += get_serialized_sample_max_size(
            epd,false,final_encapsulation_id,currentAlignment);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment;
    }

    /**
     * XCDR1 reuses the key maximum size. For XCDR2 the method adds an int for the discriminator,
     * then the 5-element sequence bound and the printFormat key-hash bound one after another, with
     * no member headers or union DHEADER.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType =
                CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;    

        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // XCDR1 takes the key maximum size path, which already covers encapsulation handling.
        if(xcdr1) {
            return get_serialized_key_max_size(epd,include_encapsulation,final_encapsulation_id,currentAlignment);
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        // Same encapsulation header measurement as elsewhere, but without touching the base
        // alignment, because this path is XCDR2 only.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }      
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.
                getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;

            currentAlignment = 0;        
            origAlignment = 0;
        }

        long maxSerialized = 0;
        // Space for the discriminator value, counted as an int at the endpoint's alignment.
        currentAlignment+=_cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        
        // categoryAndVerbosity        
        if(!xcdr1 && epd.getXTypesComplianceMask().
                is_dheader_in_non_primitive_collections_enabled()) {
            // The sequence delimiter is counted when the compliance flag asks for it.
            currentAlignment +=_cdrPrimitiveType.
                getIntMaxSizeSerialized(currentAlignment);
        }
        // Maximum size of the sequence at its bound of 5 elements.
        currentAlignment += 
        com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_sequence_max_size_serialized(epd,currentAlignment,5,final_encapsulation_id);

        // printFormat
        currentAlignment += com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,final_encapsulation_id,currentAlignment);
                          
        // The header size is added back, and the result is relative to the starting offset.
        if(include_encapsulation) {
            currentAlignment += encapsulation_size;
        }                    

        return currentAlignment - origAlignment;
    }

    /**
     * Writes one sample. It first decides the member-id style on the stream's first use, saves and
     * clears inBaseClass, and writes the encapsulation header if asked. The body holds the DHEADER
     * placeholder, the discriminator as member 0, and only the branch selected by _d as member 1,
     * 2 or 3. XCDR1 output ends with a sentinel. Each header written with writeMemberId is patched
     * by writeMemberLength once its value is written, and the DHEADER is patched by setDHeader at
     * the end.
     */
    public void serialize(
        Object endpoint_data_in,
        Object src_in,
        CdrOutputStream dst,        
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos) {
        
        // Constant false; only the sequence member adds the stream's extended-id choice on top of
        // it.
        final boolean serializeMemberInfo = false;

        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        DefaultEndpointData epd = 
        (DefaultEndpointData) endpoint_data_in;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long memberId = 0;
        int memberLengthPosition = 0;
        long maxLength = 0;
        // Only the first write on a stream picks the header style; the dirty bit then keeps nested
        // and later calls from changing it. For example, a serialized maximum of 70000 bytes is
        // over 0xFFFF, so extended member ids are used.
        if(!dst.isDirty()) {
            // if dirty flag not set 
            // check size of the type to know 
            // if we use compact header or not
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if(maxLength > 0xFFFF) {
                dst.useExtendedMemberId  = true;
            }
            else {
                dst.useExtendedMemberId  = false;
            }
        }
        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
        // The caller's flag decides whether this call is top level, which controls the DHEADER and
        // the sentinel. It is cleared so nested serializers do not take themselves for a base
        // class.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        
        if (serialize_encapsulation) {
            // The header is written first, and resetAlignment returns the position that
            // restoreAlignment uses at the end.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        if (serialize_sample) {

            // The XCDR1 test here uses the final encapsulation id as given, unlike the sizing
            // methods, which map it first.
            boolean xcdr1 = final_encapsulation_id <= 3;      
            
            // DHEADER SERIALIZATION            
            if (!inBaseClass_tmp && !xcdr1) {
                // Writes a placeholder length and keeps its position, so the real body length can
                // be filled in once the members are written.
                dheaderPosition = dst.writeDHeader();
            }
            
            com.lornevex.dl.admin.Command typedSrc = 
                    (com.lornevex.dl.admin.Command) src_in;
            // serialize the discriminator, then the member it selects
            memberLengthPosition = dst.writeMemberId(
                xcdr1, 
                0,
                !xcdr1?epd.
                    getXTypesComplianceMask().
                        is_must_understand_in_key_and_discriminator_enabled():false,
                serializeMemberInfo,
                2,
                epd.getXTypesComplianceMask().
                    is_java_key_hash_750_enabled());  
            
            // The discriminator value is written through the enum's type support, without
            // encapsulation.
            com.lornevex.dl.admin.CommandKindTypeSupport.get_instance().serialize(epd,typedSrc._d, dst, false,final_encapsulation_id,true,endpoint_plugin_qos);
            // Fills in member 0's length from the position returned by writeMemberId.
            dst.writeMemberLength(xcdr1,memberLengthPosition,0,0,
                serializeMemberInfo,2,
                epd.getXTypesComplianceMask().
                    is_parameter_length_with_padding_enabled());        
            // Only the branch matching _d is written; a discriminator matching no branch leaves
            // the discriminator as the sample's only member.
            if(typedSrc._d == CommandKind.
                RTI_DL_SET_LOG_LEVEL) {
                // filterLevel
                memberLengthPosition = dst.writeMemberId(
                    xcdr1, 
                    1,
                    false,
                    serializeMemberInfo,
                    2,
                    epd.getXTypesComplianceMask().
                        is_java_key_hash_750_enabled());        
                // The int is written right after member 1's header; its length is patched just
                // after.
                dst.writeInt(typedSrc.filterLevel);        
                dst.writeMemberLength(xcdr1,memberLengthPosition,1,0,
                    serializeMemberInfo,2,
                    epd.getXTypesComplianceMask().
                        is_parameter_length_with_padding_enabled());
            }        
            
            else if(typedSrc._d == CommandKind.
                RTI_DL_SET_RTI_LOGGER_LEVEL) {
                // categoryAndVerbosity
                memberLengthPosition = dst.writeMemberId(
                    xcdr1, 
                    2,
                    false,
                    serializeMemberInfo || dst.useExtendedMemberId,
                    4,
                    epd.getXTypesComplianceMask().
                        is_java_key_hash_750_enabled());
                // The delimiter uses the same XCDR2 compliance test as the sizing and
                // deserializing code, so all of them agree on its presence.
                if(!xcdr1 && epd.getXTypesComplianceMask().
                        is_dheader_in_non_primitive_collections_enabled()) {
                    // serialize delimiter
                    dheaderSeqPosition = dst.writeDHeader();    
                }    
                // Writes the elements with the bound of 5 that the sizing code also uses.
                com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().serialize_sequence(
                        epd,dst, typedSrc.categoryAndVerbosity, 5, endpoint_plugin_qos);
                // Patches the delimiter with the sequence length, then resets the marker so it
                // cannot be patched twice.
                if((!xcdr1) && (dheaderSeqPosition != -1)) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
                
                // Header style and alignment (4) are the same as in the writeMemberId call for
                // member 2, so the length lands in the right slot.
                dst.writeMemberLength(xcdr1,memberLengthPosition,2,0,
                    serializeMemberInfo || dst.useExtendedMemberId ,4,
                    epd.getXTypesComplianceMask().
                    is_parameter_length_with_padding_enabled());
            }        
            
            else if(typedSrc._d == CommandKind.
                RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
                // printFormat
                memberLengthPosition = dst.writeMemberId(
                    xcdr1, 
                    3,
                    false,
                    serializeMemberInfo,
                    2,
                    epd.getXTypesComplianceMask().
                        is_java_key_hash_750_enabled());                
                // The nested printFormat is written without its own encapsulation, directly inside
                // member 3.
                com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().serialize(
                    epd,typedSrc.printFormat, dst, false,final_encapsulation_id,true,endpoint_plugin_qos);        
                dst.writeMemberLength(xcdr1,memberLengthPosition,3,0,
                    serializeMemberInfo,2,
                    epd.getXTypesComplianceMask().
                        is_parameter_length_with_padding_enabled());
            }        
            
            // XCDR1 ends a top-level sample with the sentinel id 16130 and a zero-length value;
            // deserialize_sample and skip stop reading when they see it.
            if (xcdr1) {
                if (!inBaseClass_tmp) {                
                    //sentinel
                    boolean mustUnderstand = true;
                    memberLengthPosition = dst.writeMemberId(
                        true,
                        16130,
                        mustUnderstand,
                        false,
                        0,
                        epd.getXTypesComplianceMask().
                            is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition,false);
                }
                // Gives the stream back the inBaseClass value saved on entry.
                dst.inBaseClass = inBaseClass_tmp;
            }           
            // Fills in the XCDR2 DHEADER with the body length once every member has been written.
            if(!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }            
        }
        // Brings the stream's alignment back to the state saved when the encapsulation header was
        // written.
        if (serialize_encapsulation) {                    
            dst.restoreAlignment(position);            
        }        
    }
    
    /**
     * Typed overload forwarding to the superclass buffer serializer.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        com.lornevex.dl.admin.Command src)
    {
        return super.serialize_to_cdr_buffer(
            buffer,
            length,
            src);
    }

    /**
     * The same, with an explicit encapsulation id.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        com.lornevex.dl.admin.Command src,        
        short encapsulationId)
    {       
        return super.serialize_to_cdr_buffer(
            buffer,
            length,
            src,
            encapsulationId);        
    }

    /**
     * The type has no key, so the key encoding is the full sample written by serialize. This
     * method only adds the optional encapsulation header, or records the encapsulation kind so
     * nested writes know the format.
     */
    public void serialize_key(
        Object endpoint_data_in,
        Object src_in,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,        
        Object endpoint_plugin_qos)
    {        

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data_in;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long maxLength = 0;
        // Makes the same first-use header-style decision as serialize, in case this is the first
        // write on the stream.
        if(!dst.isDirty()) {
            // if dirty flag not set 
            // check size of the type to know 
            // if we use compact header or not
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if(maxLength > 0xFFFF) {
                dst.useExtendedMemberId  = true;
            }
            else {
                dst.useExtendedMemberId  = false;
            }
        }
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // With no header written, the stream is still told the encapsulation kind so that
            // nested serializers align correctly.
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        
        if (serialize_key) {
                
            boolean xcdr1 = final_encapsulation_id <= 3;      
            com.lornevex.dl.admin.Command typedSrc = 
                    (com.lornevex.dl.admin.Command) src_in;
            // Clearing the flag makes serialize treat the sample as top level, so it writes the
            // DHEADER or the sentinel.
            dst.inBaseClass = false;

            // Encapsulation false is passed because any header was already written above.
            serialize(
                epd,
                src_in,
                dst,
                false,
                final_encapsulation_id, true, 
                endpoint_plugin_qos);
        }
        
        if (serialize_encapsulation) {                
            dst.restoreAlignment(position);
        }               
    }

    /**
     * Key-hash encoding. XCDR1 reuses serialize_key. XCDR2 writes the discriminator value and then
     * only the selected member's raw content, with no member headers and no union DHEADER; the
     * sequence may still carry its own delimiter.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data_in,
        Object src_in,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,        
        Object endpoint_plugin_qos)
    {   
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.
        getEncapsulationFromFinal(final_encapsulation_id,ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;             
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data_in;
        if (epd == null) {
            epd = new DefaultEndpointData();    
        }

        if(xcdr1) {
            // XCDR1 returns through serialize_key, which does its own encapsulation handling.
            serialize_key(epd,src_in,dst,serialize_encapsulation,final_encapsulation_id,serialize_key,endpoint_plugin_qos);
        }
        else {
            if (serialize_encapsulation) {
                // This branch passes the mapped base encapsulation id to the header writer.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            
            if (serialize_key) { 
                com.lornevex.dl.admin.Command typedSrc = (Command)src_in;        
                dst.inBaseClass = false;
                
                // The discriminator value comes first, without a member header.
                com.lornevex.dl.admin.CommandKindTypeSupport.get_instance().serialize(epd,typedSrc._d, dst, false,final_encapsulation_id,true,endpoint_plugin_qos);
                if( typedSrc._d == CommandKind.
                    RTI_DL_SET_LOG_LEVEL) {
                
                    // filterLevel written as a bare int.
                    dst.writeInt(typedSrc.filterLevel);            
                }
                
                else if( typedSrc._d == CommandKind.
                    RTI_DL_SET_RTI_LOGGER_LEVEL) {
                    // The sequence delimiter follows the same compliance rule as in serialize.
                    if(!xcdr1 && epd.getXTypesComplianceMask().
                            is_dheader_in_non_primitive_collections_enabled()) {        
                        // serialize delimiter
                        dheaderSeqPosition = dst.writeDHeader();       
                    }
                    // Elements are written in key-hash form with the bound of 5.
                    com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                        epd,dst, typedSrc.categoryAndVerbosity, 5, endpoint_plugin_qos);
                    // Patches the delimiter with the sequence length and resets the marker.
                    if((!xcdr1) && (dheaderSeqPosition != -1)) {
                            dst.setDHeader(dheaderSeqPosition);
                            dheaderSeqPosition = -1;
                    }                   
                }            
                
                else if( typedSrc._d == CommandKind.
                    RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
                    // The nested printFormat is written in its own key-hash form.
                    com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().serialize_key_for_keyhash(
                        epd,typedSrc.printFormat, dst, false, final_encapsulation_id,true,endpoint_plugin_qos);        
                }            
            }    
            // Brings the alignment back to the position saved with the encapsulation header.
            if (serialize_encapsulation) {                
                dst.restoreAlignment(position);
            }
        }       
    }

    /**
     * Reads one sample into dst_in and returns it. A top-level XCDR2 sample is read inside a
     * window limited by its DHEADER. Member headers are read one after another until the sentinel
     * or the end of data. Each member is limited to its own length and then jumped past, so bytes
     * a member reader leaves unread are skipped. Unknown members are handled according to the
     * endpoint's sample assignability property.
     */
    public Object deserialize_sample(
        Object endpoint_data_in,
        Object dst_in,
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
        DefaultEndpointData epd = 
        (DefaultEndpointData) endpoint_data_in;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        boolean inBaseClass_tmp = false;
        // Same save-and-clear of inBaseClass as in serialize; the saved value decides whether a
        // DHEADER is read.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
        
        if (deserialize_encapsulation) {
            // Reads the encapsulation header and stores its kind on the stream; the XCDR1 test
            // below reads it back from there.
            src.deserializeAndSetCdrEncapsulation();
            // align reader to parent sample struct start
            position = src.resetAlignment();
        }

        if (deserialize_sample) {
            short encapsulationKind = src.getEncapsulationKind();
            boolean xcdr1 = encapsulationKind <= 3;
            buffer = src.getBuffer();
            com.lornevex.dl.admin.Command typedDst =
                (com.lornevex.dl.admin.Command) dst_in;
            
            // Clearing happens before any member is read, so the values read below are applied on
            // top of the cleared state.
            typedDst.clear();
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            
            // DHEADER DESERIALIZATION            
            if (!xcdr1 && !inBaseClass_tmp) {
                // Limits the buffer to the DHEADER length. For example, a body starting at
                // position 8 with length 20 gets an end limit of 28.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();                
                // need to modify the buffer length to fit read member size            
                buffer.setDesBufferSize(
                        (int) 
                        (
                            /* current position for member length*/
                            DHtmpPosition + 
                            /* length of the DHEADER */ 
                            DHtmpLength                            
                        ));
            }    
            try {
                
                boolean haveUnknownEnum = false;
                // Stops at the sentinel or when the current window holds no more bytes.
                while ((!end  ) && 
                    (src.available() > 0)) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Limits the readable size to this member's length, so a nested reader cannot
                    // run past it. For example, a value starting at 12 with length 4 ends at 16.
                    buffer.setDesBufferSize(
                            (int) (
                                    /* current position for member length*/
                                    tmpPosition + 
                                    /* length of the member value */ 
                                    memberInfo.length));
                    switch (memberInfo.memberId)  {
                        // discriminator
                        case 0:
                        {            
                            // The discriminator is read as a raw int and mapped to CommandKind. If
                            // valueOf yields null and the property forbids unknown enumerators,
                            // the exception below stops the read. Otherwise, including when there
                            // is no property, a default kind is used and the unknown value is
                            // remembered for the default case.
                            final int ordinal = src.readInt();
                            typedDst._d = CommandKind.valueOf(ordinal);
                            if(typedDst._d == null){
                                if((epd.getSampleAssignabilityProperty() != null) &&
                                    (epd.getSampleAssignabilityProperty().acceptUnknownEnumValue == false)) {
                                    throw new IllegalArgumentException("invalid enumerator " + ordinal);     
                                }
                                typedDst._d = CommandKind.create();
                                haveUnknownEnum = true;
                            }
                        }        
                        break;
                        
                        // filterLevel
                        case 1:
                        // Members are stored by id regardless of the current _d, so a stream
                        // carrying a member of another branch still fills that field.
                        typedDst.filterLevel = (int)src.readInt();        
                        break;
                        
                        // categoryAndVerbosity
                        case 2:
                        if(!xcdr1 && epd.getXTypesComplianceMask().
                                is_dheader_in_non_primitive_collections_enabled()) {
                            // Skips the sequence delimiter under the same compliance rule that
                            // made the writer emit it.
                            src.skipInt(); // skip delimiter
                        }
                        
                        // Fills the preallocated sequence, reading at most 5 elements.
                        com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().deserialize_sequence(
                        epd, typedDst.categoryAndVerbosity, src, 5, endpoint_plugin_qos);
                        
                        break;
                        
                        // printFormat
                        case 3:
                        // Reads into the existing printFormat object and stores the returned
                        // reference.
                        typedDst.printFormat =
                            (com.lornevex.dl.admin.RTILoggerPrintFormat)
                            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().deserialize_sample(
                                epd, typedDst.printFormat, src ,false,true,endpoint_plugin_qos);
                        
                        break;
                        
                        // sentinel
                        case 16130:
                            // The sentinel ends the loop; its zero length leaves the position
                            // unchanged.
                            end = true;
                            break;
                        
                        // ignored parameter
                        case 16131:
                            // The ignored-parameter id is stepped over by the restore below.
                            break;
                        
                        default:
                        // An unknown member id clears the sample when there is no assignability
                        // property, when the property selects the default, or when it accepts
                        // unknown discriminators and the discriminator read was unknown. The
                        // reject mode throws. In any other case the member is simply stepped over.
                        if((epd.getSampleAssignabilityProperty() == null
                            || epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator 
                            == SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR_AND_SELECT_DEFAULT)
                            ||(epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator 
                            == SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR
                            && haveUnknownEnum))  {
                                ((com.lornevex.dl.admin.Command)dst_in).clear();
                            }
                            else if(epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator == SampleAssignabilityProperty.
                                REJECT_UNKNOWN_DISCRIMINATOR) {
                                    throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                                }                           
                    }
                    // Always jumps to the end of the member's value and puts back the outer limit,
                    // whatever the member reader consumed; a 4-byte member at 12 leaves the
                    // position at 16.
                    buffer.restore(
                        /*restoring the size to the old one*/
                        (int) tmpSize,
                        /*restore the current position the end of the member*/
                        (int) (tmpPosition + tmpLength));
                }    
                
            } 
            catch (IllegalCdrStateException stateEx) {
                // Running out of data ends the sample; fail only if at least
                // a member header's worth of data (4 bytes) is left.
                if (src.available() >= 4) {
                    // With fewer than 4 bytes left, the partly filled sample is returned instead
                    // of failing.
                    throw new RETCODE_ERROR("Error deserializing sample! " +
                    "Remainder: " + src.available() +
                    "\nException caused by: " + 
                    stateEx.getMessage());
                }
            }  
         
            catch (Exception ex) {
                // Other exceptions, including the IllegalArgumentException for an unknown
                // enumerator, come out as RETCODE_ERROR with only the original message.
                throw new RETCODE_ERROR(ex.getMessage());
            }

            // Restores the outer limit and jumps to the end of the DHEADER window, so trailing
            // bytes the loop did not consume are skipped.
            if (!xcdr1 && !inBaseClass_tmp) { 
                buffer.restore(
                    /*restoring the size to the old one*/
                    (int) DHtmpSize,
                    /*restore the current position the end of the member*/
                    (int) (DHtmpPosition + DHtmpLength));
            }
        }

        // Brings the alignment back to the position saved with the encapsulation header.
        if (deserialize_encapsulation) {                
            src.restoreAlignment(position);
        }
        
        return dst_in;
    }

    /**
     * Typed overload forwarding to the superclass buffer deserializer.
     */
    public void deserialize_from_cdr_buffer(
        com.lornevex.dl.admin.Command dst,
        byte[] buffer,
        long length) {

        super.deserialize_from_cdr_buffer(dst, buffer, length); 
    }

    /**
     * Typed text conversion forwarding to the superclass, with a print format property.
     */
    public String data_to_string(
        com.lornevex.dl.admin.Command sample,
        PrintFormatProperty property) {
        
        return super.data_to_string(sample, property);
    }

   /**
    * The same, without a property.
    */
   public String data_to_string(
        com.lornevex.dl.admin.Command sample) {
         
        return super.data_to_string(sample);
    }
    
    @Override
    public Command data_from_string(String string, PrintFormatKind kind) {
        // Casts the superclass result to Command.
        return (com.lornevex.dl.admin.Command) super.data_from_string(string, 
            kind);
    }
    
    @Override
    public Command data_from_string(String string) {
        // The same, with the superclass's default print format.
        return (com.lornevex.dl.admin.Command) super.data_from_string(string); 
    }      

    @Override
    public Command data_from_dynamicdata(DynamicData dynamicData) {
        // Typed cast of the superclass conversion from DynamicData.
        return (com.lornevex.dl.admin.Command) super.data_from_dynamicdata(dynamicData);
    }

    /**
     * The type has no key, so the key is read as a full sample into dst_in. Only the optional
     * encapsulation header is handled here.
     */
    public Object deserialize_key_sample(
        Object endpoint_data_in,
        Object dst_in,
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
        DefaultEndpointData epd = 
        (DefaultEndpointData) endpoint_data_in;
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

            short encapsulationKind = src.getEncapsulationKind();
            boolean xcdr1 = encapsulationKind <= 3;

            buffer = src.getBuffer();
            com.lornevex.dl.admin.Command typedDst = (Command)dst_in;
            // Encapsulation false is passed because any header was read above.
            deserialize_sample(epd, dst_in, src ,false,true,endpoint_plugin_qos);
        
        }
        
        if (deserialize_encapsulation) {                
            // Brings the alignment back after the encapsulation header.
            src.restoreAlignment(position);
        }

        return dst_in;
    }

    /**
     * Moves the stream past one sample without keeping its values. A top-level XCDR2 sample is
     * jumped over in one step using its DHEADER. Otherwise the member headers are walked as in
     * deserialize_sample, and any unknown member id fails.
     */
    public void skip(
        Object endpoint_data_in,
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
        DefaultEndpointData epd = 
            (DefaultEndpointData) endpoint_data_in;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        // Same save-and-clear of inBaseClass; the saved value decides whether the DHEADER shortcut
        // applies.
        src.inBaseClass = false;
        
        if (skip_encapsulation) {
            // Steps past the encapsulation header; resetAlignment returns the position restored at
            // the end.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }

        if (skip_sample) {
          
            short encapsulationKind = src.getEncapsulationKind();
            boolean xcdr1 = encapsulationKind <= 3;
            com.lornevex.dl.admin.CommandKind disc = null;

            buffer = src.getBuffer();
            int DHtmpPosition = 0;
            long DHtmpLength = 0;

            if (!xcdr1 && !inBaseClass_tmp) {
                // skip the whole sample using its delimiter
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                // Sets the position just past the body. For example, a body starting at 8 with
                // length 20 leaves the position at 28.
                buffer.setCurrentPosition(
                /* current position + payload */
                (int) (DHtmpPosition + DHtmpLength));
                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }                    
                // Returns early, after restoring alignment, because the member loop is not needed.
                return;
            }
            try {
                boolean haveUnknownEnum = false;
                
                while ((!end  ) && 
                    (src.available() > 0)) {
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each member is limited to its own length, as in deserialize_sample.
                    buffer.setDesBufferSize(
                        (int) (
                            /* current position for member length*/
                            tmpPosition + 
                            /* length of the member value */
                            memberInfo.length));
                    switch (memberInfo.memberId)  {
                        // discriminator
                        case 0:
                        // The discriminator is decoded through the enum's type support instead of
                        // being skipped as a raw int.
                        disc = (CommandKind)
                                com.lornevex.dl.
                                    admin.CommandKindTypeSupport.get_instance().deserialize_sample(
                                    epd,disc, src, false, true, endpoint_plugin_qos);                    
                        break;
                        
                        // filterLevel
                        case 1:
                        // filterLevel is skipped as one int.
                        src.skipInt();                        
                        break;
                        
                        // categoryAndVerbosity
                        case 2:
                        if(!xcdr1 && epd.getXTypesComplianceMask().
                                is_dheader_in_non_primitive_collections_enabled()) {
                            // Skips the sequence delimiter under the same compliance rule used by
                            // the writer.
                            src.skipInt(); // skip delimiter
                        }
                        // The element type support skips the whole sequence.
                        com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().skip_sequence(epd,
                                src , endpoint_plugin_qos);                        
                        break;
                        
                        // printFormat
                        case 3:
                        // The nested printFormat is skipped without encapsulation.
                        com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().skip(
                            epd, src ,false,true,endpoint_plugin_qos);                        
                        break;
                        
                        // sentinel
                        case 16130:
                            // The sentinel ends the walk.
                            end = true;
                            break;
                        
                        // ignored parameter
                        case 16131:
                            break;
                        
                        default:
                            // Unlike deserialize_sample, skip does not consult the assignability
                            // property; every unknown id fails here.
                            throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                    }
                    // Jumps to the end of the member and restores the outer limit.
                    buffer.restore(
                        /*restoring the size to the old one*/
                        (int) tmpSize,
                        /*restore the current position the end of the member*/
                        (int) (tmpPosition + tmpLength));
                    
                }
            }
            catch (IllegalCdrStateException stateEx) {
                // Running out of data ends the sample; fail only if at least
                // a member header's worth of data (4 bytes) is left.
                if (src.available() >= 4) {
                    // With 4 or more bytes left this is rethrown as IllegalCdrStateException; with
                    // fewer, the skip just ends.
                    throw new IllegalCdrStateException("Error skipping sample! " +
                    "Remainder:" + src.available() +
                    "\nException caused by: " + 
                    stateEx.getMessage());
                }
            }
        }
        if (skip_encapsulation) {                
            src.restoreAlignment(position);
        }
        
    }

    /**
     * The type has no key, so the key is the full sample, deserialized into the given object and
     * returned.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data_in,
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
        DefaultEndpointData epd = 
        (DefaultEndpointData) endpoint_data_in;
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
            short encapsulationKind = src.getEncapsulationKind();
            boolean xcdr1 = encapsulationKind <= 3;

            buffer = src.getBuffer();
            com.lornevex.dl.admin.Command typedDst = (Command)sample;       
            // Encapsulation false is passed because any header was handled above.
            deserialize_sample(epd, sample, src, false,true, endpoint_plugin_qos);
        }
        
        if (deserialize_encapsulation) {                
            src.restoreAlignment(position);
        }
        
        return sample;
    }
    
    @Override
    public Object on_participant_attached(Object registration_data, TypeSupportParticipantInfo participant_info, boolean top_level_registration, Object container_plugin_context, TypeCode type_code) {
        // Copies the global XTypes compliance mask into the participant info before the superclass
        // attaches.
        participant_info.xtypes_compliance_mask.set(
            Compliance.get_xtypes_mask().get());

        return super.on_participant_attached(registration_data, participant_info, top_level_registration, container_plugin_context, type_code);
    }
    
    @Override
    public void on_participant_detached(Object participant_data) {
        // Forwards to the superclass without doing anything else.
        super.on_participant_detached(participant_data);
    }
    
    @Override
    public Object on_endpoint_attached(Object participantData, TypeSupportEndpointInfo endpoint_info, boolean top_level_registration, Object container_plugin_context) {
        // Forwards endpoint attachment to the superclass unchanged.
        return super.on_endpoint_attached(participantData, endpoint_info, top_level_registration, container_plugin_context);
    }
    
    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    /**
     * Must stay after PLUGIN_VERSION, because static fields are set in source order. Building the
     * instance earlier would pass a still-null array to the constructor; TYPE_NAME is a
     * compile-time constant and is not affected.
     */
    private final static com.lornevex.dl.admin.CommandTypeSupport
    _singleton = new com.lornevex.dl.admin.CommandTypeSupport();

    /**
     * Registers as a union type with key support turned off.
     */
    protected CommandTypeSupport() {
        super(
            TYPE_NAME, 
            false, // Does not support keys
            CommandTypeCode.VALUE, 
            com.lornevex.dl.admin.Command.class,
            TypeSupportType.TST_UNION,
            PLUGIN_VERSION);
    }

    /**
     * Allows subclasses to choose key support while keeping the same name, type code and union
     * kind.
     */
    protected CommandTypeSupport(
        boolean enableKeySupport) {

        super(TYPE_NAME,
            enableKeySupport,
            CommandTypeCode.VALUE,
            com.lornevex.dl.admin.Command.class, 
            TypeSupportType.TST_UNION, 
            PLUGIN_VERSION);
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
        int mask) {

        return null;
    }

}
