/*
 * Implements the type plugin for RTIRecorderAdminUnion: one shared instance, reached through
 * static helpers, creates and copies samples and measures, writes, reads and skips their CDR form.
 * When serialize writes a sample, the discriminator _d is member ID 0. The selected arm follows as
 * ID 1 (service_mask), 2 (dummy), 3 (partitions), 4 (config), 5 (result) or 6 (info), and several
 * discriminator values share one arm. Each struct arm is handed to that arm's own type-support
 * singleton with the same endpoint data, so base-alignment state in it is shared across the
 * nesting. Encapsulations numbered 3 or lower take the XCDR1 path; the others are framed by a
 * DHeader at top level.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHeader;

/**
 * Extends TypeSupportImpl, whose generic buffer, string and DynamicData helpers are reached below
 * through super; the methods in this class supply the union-specific layout those helpers drive.
 */
public class RTIRecorderAdminUnionTypeSupport
extends com.lornevex.dds.topic.TypeSupportImpl {

    /* ---------------------------------------------------------------- */
    /* Instance Handling Methods:                                       */
    /* ---------------------------------------------------------------- */
    public static String get_type_name() {
        // Goes through the shared singleton rather than a static field, so every static entry
        // point works on the one instance built when the class is initialized.
        return _singleton.get_type_nameI();
    }

    /**
     * Registers this type with the participant under the given name by forwarding to the
     * singleton; get_instance and getInstance return that same object.
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String name) {
        _singleton.register_typeI(participant,name);
    }

    /**
     * Reverses register_type for the same participant and name, again through the singleton.
     */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String name) {
        _singleton.unregister_typeI(participant,name);
    }


    private static final String TYPE_NAME = "RTIRecorderAdminUnion";
    /**
     * Passed unchanged to the superclass constructor together with TYPE_NAME by both constructors.
     */
    private static final char[] PLUGIN_VERSION = { 2, 0, 0, 0 };
    /**
     * Declared after TYPE_NAME and PLUGIN_VERSION, so both are already set when this constructor
     * runs; moving this field above PLUGIN_VERSION would hand the superclass constructor a null
     * array.
     */
    private static final RTIRecorderAdminUnionTypeSupport _singleton = new RTIRecorderAdminUnionTypeSupport();

    public static RTIRecorderAdminUnionTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Alias for get_instance that returns the same singleton.
     */
    public static RTIRecorderAdminUnionTypeSupport getInstance() {
        return get_instance();
    }

    /**
     * Returns the same type code constant that the constructors hand to the superclass.
     */
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        return RTIRecorderAdminUnionTypeCode.VALUE;
    }

    /**
     * Unlike _create_data_internal, this goes through the union's own create factory rather than
     * building and filling the arms here.
     */
    public Object create_data() {
        return RTIRecorderAdminUnion.create();
    }

    /**
     * Builds a bare union and then fills its struct arms, so nested deserialize calls always
     * receive an existing arm object to write into.
     */
    public Object _create_data_internal() {
        RTIRecorderAdminUnion data = new RTIRecorderAdminUnion();
        _initialize_data_internal(data);
        return data;
    }

    /**
     * Each struct arm gets a fresh instance from its own type support. deserialize_sample later
     * passes these objects back to the nested deserialize_sample calls as destinations.
     */
    public void _initialize_data_internal(RTIRecorderAdminUnion data) {
        data.partitions = (RTIRecorderPartitionMessage)RTIRecorderPartitionMessageTypeSupport.get_instance()._create_data_internal();
        data.config = (RTIRecorderConfigMessage)RTIRecorderConfigMessageTypeSupport.get_instance()._create_data_internal();
        data.result = (RTIRecorderResponse)RTIRecorderResponseTypeSupport.get_instance()._create_data_internal();
        data.info = (RTIRecorderInfoMessage)RTIRecorderInfoMessageTypeSupport.get_instance()._create_data_internal();
    }

    /**
     * Produces a sequence with room for size elements, each slot first filled with a fully
     * initialized union.
     */
    public Object _create_data_internal_seq(final int size) {
        RTIRecorderAdminUnionSeq data = new RTIRecorderAdminUnionSeq(size);
        int i;
        // Reuse mode is switched on before the slots are filled. incrementSize grows the length by
        // one, so each set(i, ...) targets an index that already exists.
        data.setObjectReuseMemoryManagement(size);
        for (i = 0; i < size; ++i) {
            data.incrementSize(); 
            data.set(i, RTIRecorderAdminUnionTypeSupport.get_instance()._create_data_internal());
            
        }
        // Example: with size 3, the loop creates three unions and raises the length to 3, and
        // clear then brings the reported length back to 0 before the sequence is returned.
        data.clear();
        return data;
    }

    public void destroy_data(Object dst) {
        // Do nothing for a data type that has no members that own resources.
    }

    /**
     * Returns a bare instance from the constructor; unlike _create_data_internal, no arm is
     * initialized here.
     */
    public Object create_key() {
        return new RTIRecorderAdminUnion();
    }

    public void destroy_key(Object dst) {
    }

    public Class<?> get_type() {
        return RTIRecorderAdminUnion.class;
    }

    /**
     * Both arguments must be RTIRecorderAdminUnion, or the casts throw ClassCastException. The
     * result is whatever copy_from returns.
     */
    public Object copy_data(Object dst, Object src) {
        RTIRecorderAdminUnion typedDst = ((RTIRecorderAdminUnion)dst);
        RTIRecorderAdminUnion typedSrc = ((RTIRecorderAdminUnion)src);

        return typedDst.copy_from(typedSrc);
    }

    /**
     * Computes the largest encoded size any sample can have. The discriminator is counted once,
     * then every arm is measured from the same offset just after it, and only the furthest end is
     * kept, because a union encodes a single arm. The return value is the byte count measured from
     * the offset passed in.
     */
    public long get_serialized_sample_max_size(
        final Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        // The encapsulation id is derived as for a mutable type; ids of 3 or less select the XCDR1
        // layout, which changes the header sizes and trailing bytes counted below.
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        boolean xcdr1 = encapsulation_id <= 3;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        // When no endpoint data is supplied, a local one holds the base-alignment bookkeeping for
        // this call only, and its changes are dropped on return.
        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long origAlignment = currentAlignment;
        // Starting from the current offset lets the two short sizes include any padding needed at
        // that offset.
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            // Rejects an encapsulation kind the CDR layer does not accept before anything is
            // counted.
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);
            
            // options
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);

            // Subtracting the entry offset leaves only the header's own bytes. Example: entering
            // at 6 with two 2-byte shorts and no padding gives 6+2+2-6 = 4. The body is then
            // measured from 0, and origAlignment is zeroed so the final subtraction does not
            // remove those bytes again.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0; 
            if (xcdr1) {
                // In XCDR1 the base alignment restarts at the body start, so nested members align
                // relative to it.
                epd.setBaseAlignment(currentAlignment);
            }

        }

        // temp variables for members
        long maxAlignment=0;
        // maxAlignment keeps the furthest end offset reached by any arm, and maxBaseAlignment the
        // base alignment that arm left behind. The two previous values remember the point just
        // after the discriminator, so each arm restarts there.
        long maxBaseAlignment=0;
        long previousAlignment=0;
        long previousBaseAlignment=0;
        // union discriminator
        if (!xcdr1) {
            // Only the XCDR2 path counts a leading int, matching the DHeader that serialize writes
            // in that mode for a top-level union.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // member #0: d
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        // In XCDR1 the offset after the member header becomes the base alignment that the nested
        // size call aligns against.
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // The discriminator's maximum comes from its own type support, measured at the current
        // offset.
        currentAlignment += 
        RTIRecorderAdminMessageTypeTypeSupport.
            get_instance().get_serialized_sample_max_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        // end of discriminator
        previousAlignment = currentAlignment;
        // Snapshot taken after the discriminator: the offset and base alignment every arm is
        // measured from.
        previousBaseAlignment = epd.getBaseAlignment();
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
                    
        // member #1: service_mask
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // service_mask is an int aligned through the endpoint data, so the result depends on the
        // base alignment set just above.
        currentAlignment += 
         _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); 

        // Only an arm that ends further out than every earlier arm replaces the stored maximum and
        // its base alignment.
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // Rewinds to the post-discriminator state so the next arm does not start after this one.
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #2: dummy
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // dummy is sized the same way as service_mask but as a separate arm with its own member
        // ID.
        currentAlignment += 
         _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment)); 

        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #3: partitions
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        // Struct arms pass 5 as the last header argument, where the int arms pass 2; serialize
        // uses the same values for the same members.
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // The partitions arm's maximum is delegated to its type support with no encapsulation of
        // its own, continuing from the current offset.
        currentAlignment += 
        RTIRecorderPartitionMessageTypeSupport.
            get_instance().get_serialized_sample_max_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #4: config
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // One measurement of config covers all six discriminator values that select it, since they
        // share member ID 4.
        currentAlignment += 
        RTIRecorderConfigMessageTypeSupport.
            get_instance().get_serialized_sample_max_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #5: result
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += 
        RTIRecorderResponseTypeSupport.
            get_instance().get_serialized_sample_max_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // Restoring both values before the next arm keeps each arm's measurement independent of
        // the ones before it.
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #6: info
        currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += 
        RTIRecorderInfoMessageTypeSupport.
            get_instance().get_serialized_sample_max_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }

        // Example: if the discriminator ends at 12 and the arms end at 20, 20, 140, 96, 60 and 88,
        // the union is sized to end at 140, and the base alignment recorded with that arm is
        // restored.
        currentAlignment = maxAlignment;
        epd.setBaseAlignment(maxBaseAlignment);

        if (xcdr1) {
            // In XCDR1 the end is padded to a 4-byte boundary and a further 12 bytes are counted.
            // The min-size method and get_serialized_sample_size add 4 at the same point.
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 12;
        }

        if (include_encapsulation) {
            // Adds the encapsulation header bytes back after the body was measured from offset 0.
            currentAlignment += encapsulation_size;
        } 

        // Because origAlignment was zeroed when an encapsulation is included, the result is header
        // plus body in that case, and otherwise the growth from the entry offset.
        return currentAlignment - origAlignment; 
    }

    /**
     * Mirrors get_serialized_sample_max_size, but every member is measured at its minimum and the
     * arm ending earliest is kept, giving a lower bound on the encoded size.
     */
    public long get_serialized_sample_min_size(
        final Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        // Same encapsulation test as the max-size method; ids of 3 or less take the XCDR1 layout.
        boolean xcdr1 = encapsulation_id <= 3;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        // A null endpoint data is replaced by a throwaway local so the alignment calls below have
        // state to act on.
        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);
            
            // options
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);

            // Leaves only the header bytes in encapsulation_size and measures the body from offset
            // 0, as in the max-size method.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0; 
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }

        }

        // temp variables for members
        long minAlignment=Integer.MAX_VALUE;
        long minBaseAlignment=0;
        long previousAlignment=0;
        long previousBaseAlignment=0;
        // union discriminator
        if (!xcdr1) {
            // The XCDR2 leading int is counted in the minimum too, since serialize writes it
            // whatever arm is chosen.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // member #0: d
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        // Member headers here use getHeaderMinSize, with one more boolean argument than the
        // max-size variant.
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // The discriminator minimum comes from its own type support at the current offset.
        currentAlignment += 
        RTIRecorderAdminMessageTypeTypeSupport.
            get_instance().get_serialized_sample_min_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        // end of discriminator
        previousAlignment = currentAlignment;
        // Post-discriminator snapshot that each arm is rewound to.
        previousBaseAlignment = epd.getBaseAlignment();
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        
        // member #1: service_mask
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));

        // The first comparison always succeeds because minAlignment starts at Integer.MAX_VALUE;
        // after the last arm it holds the smallest end offset.
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // Rewinding keeps each arm's minimum measured from the same starting point.
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        // member #2: dummy
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));

        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        // member #3: partitions
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        // The nested minimum for partitions is computed without an encapsulation, from the offset
        // after its member header.
        currentAlignment += 
        RTIRecorderPartitionMessageTypeSupport.
            get_instance().get_serialized_sample_min_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        // member #4: config
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += 
        RTIRecorderConfigMessageTypeSupport.
            get_instance().get_serialized_sample_min_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        // member #5: result
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += 
        RTIRecorderResponseTypeSupport.
            get_instance().get_serialized_sample_min_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
        // member #6: info
        currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1) { 
            epd.setBaseAlignment(currentAlignment);
        }
        currentAlignment += 
        RTIRecorderInfoMessageTypeSupport.
            get_instance().get_serialized_sample_min_size(
                epd,
                false, final_encapsulation_id,currentAlignment);
        
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        
        // Picks the shortest arm's end offset and the base alignment that arm left behind.
        currentAlignment = minAlignment;
        epd.setBaseAlignment(minBaseAlignment);

        if (xcdr1) {
            // In XCDR1 the end is padded to a 4-byte boundary and 4 more bytes are counted, where
            // the max-size method counts 12.
            currentAlignment += _cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
        }

        if (include_encapsulation) {
            // Restores the header bytes measured before the body was zeroed.
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment; 
    }

    /**
     * Computes the exact encoded size of one sample by following its discriminator to the single
     * arm it selects. Header sizes come from getHeaderSizeAndAlign, which also takes the endpoint
     * data, so alignment state carries from member to member.
     */
    public long get_serialized_sample_size(
        final Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment,
        Object sample) { 

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        boolean xcdr1 = encapsulation_id <= 3;

        // The sample must be an RTIRecorderAdminUnion; its _d decides which arm is counted.
        RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion)sample; 
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);
            
            // options
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);

            // As in the other size methods, only the header's own bytes remain here and the body
            // is measured from 0.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0; 
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }

        }

        // union discriminator
        if (!xcdr1) {
            // Leading int for XCDR2, matching the DHeader serialize writes.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // d
        currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        // The discriminator's size is taken from its type support using the sample's actual _d.
        currentAlignment +=
        RTIRecorderAdminMessageTypeTypeSupport.
            get_instance().get_serialized_sample_size(
                epd,
                false, final_encapsulation_id, currentAlignment, typedSrc._d);
        

        // The arms are chosen by comparing _d with each constant using ==. A discriminator that
        // matches none of them adds no arm, so the sample costs only the discriminator and any
        // trailing bytes.
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            // service_mask
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            // service_mask is a single int sized at the alignment the endpoint data reports for
            // the current offset.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            // dummy
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            // dummy
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            // dummy
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            // dummy
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            // dummy
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // partitions
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            // Struct arms pass true where the int arms pass false in the header call, and their
            // size comes from the arm's own type support for the sample's partitions value.
            currentAlignment +=
            RTIRecorderPartitionMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.partitions);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            // config
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            currentAlignment +=
            RTIRecorderConfigMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.config);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            // result
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            // The RESPONSE value selects result, measured by RTIRecorderResponseTypeSupport.
            currentAlignment +=
            RTIRecorderResponseTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.result);
            
        } else
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            // info
            currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, _cdrPrimitiveType, 
                xcdr1,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            // The INFO value selects info, measured by RTIRecorderInfoMessageTypeSupport.
            currentAlignment +=
            RTIRecorderInfoMessageTypeSupport.
                get_instance().get_serialized_sample_size(
                    epd,
                    false, final_encapsulation_id, currentAlignment, typedSrc.info);
            
        }

        if (xcdr1) {
            // XCDR1 adds padding to a 4-byte boundary plus 4 bytes after the arm, then records the
            // new offset as the base alignment for whatever follows this union.
            currentAlignment += _cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4) + 4;
            epd.setBaseAlignment(currentAlignment);
        }

        if (include_encapsulation) {
            
            // Adds the encapsulation header, which was excluded while the body was measured from
            // 0.
            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment; 
    }

    /**
     * The whole union serves as its key, so the key's maximum is the sample's maximum plus any
     * encapsulation header.
     */
    public long get_serialized_key_max_size(
        final Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        boolean xcdr1 = encapsulation_id <= 3;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);
            
            // options
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0; 
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }

        }

        // Delegates without an encapsulation, since that header is counted once here.
        currentAlignment += get_serialized_sample_max_size(epd, false, final_encapsulation_id, currentAlignment);

        if (include_encapsulation) {

            currentAlignment += encapsulation_size;
        }

        return currentAlignment - origAlignment; 
    }

    /**
     * Sizes the compact key-hash form that serialize_key_for_keyhash writes, which has no member
     * IDs or lengths in XCDR2.
     */
    public long get_serialized_key_for_keyhash_max_size(
        final Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        boolean xcdr1 = encapsulation_id <= 3;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        // XCDR1 key hashing writes the ordinary key, so its size is the ordinary key maximum.
        if (xcdr1) {
            return get_serialized_key_max_size(
                epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);
            
            // options
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(
                encapsulation_size);

            // Keeps only the header bytes and measures the key body from offset 0.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0; 

        }

        // temp variables for members
        long maxSerialized=0;
        // d
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        
        // service_mask
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(currentAlignment));
        // partitions
        currentAlignment += RTIRecorderPartitionMessageTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
                epd, 
                false, final_encapsulation_id,currentAlignment);
        
        // config
        currentAlignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
                epd, 
                false, final_encapsulation_id,currentAlignment);
        
        // result
        currentAlignment += RTIRecorderResponseTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
                epd, 
                false, final_encapsulation_id,currentAlignment);
        
        // info
        currentAlignment += RTIRecorderInfoMessageTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
                epd, 
                false, final_encapsulation_id,currentAlignment);
        

        // Above this, the discriminator and service_mask ints and every struct arm's key-hash
        // maximum are added one after another instead of taking the largest arm, as
        // get_serialized_sample_max_size does.
        if (include_encapsulation) {

            currentAlignment += encapsulation_size;
        }

        // Result is the header plus body when an encapsulation is included, and otherwise the
        // growth from the entry offset.
        return currentAlignment - origAlignment; 
    }      

    /**
     * Writes one union sample as a mutable type. Optionally an encapsulation header comes first;
     * then, when serialize_sample is set, the discriminator and the single arm it selects follow,
     * each framed by a member ID and a length that is back-patched once the member is written.
     */
    public void serialize(
        final Object endpoint_data,
        final Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos) {

        // position receives the alignment origin saved by resetAlignment, which is restored at the
        // end.
        int position=0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long memberId = 0;
        int memberLengthPosition = 0;

        long maxLength = 0;
            
        // Only the first serialize on a fresh stream decides the member-ID width; nested calls see
        // the dirty bit and keep that choice for the whole sample.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);

            maxLength = epd.get_serialized_max_size();

            // Extended member IDs are used when the endpoint's maximum serialized size is larger
            // than 65535, which does not fit in 16 bits.
            if (maxLength > 65535L) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }
        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;

        // The caller's inBaseClass flag is saved and cleared, so the nested type supports called
        // below see themselves as outside a base class.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            // The encapsulation header is written first and the alignment origin is moved to just
            // after it, so member padding is computed relative to the body.
            dst.serializeAndSetCdrEncapsulation(
                final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);

            position = dst.resetAlignment();

        }

        if (serialize_sample) {

            // From here on the layout depends on whether the final encapsulation id is 3 or less.
            boolean xcdr1 = final_encapsulation_id <= 3;

            if (!inBaseClass_tmp && !xcdr1) {
                // In XCDR2 a top-level union starts with a placeholder DHeader, whose length is
                // filled in after all members are written.
                dheaderPosition = dst.writeDHeader();
            }

            RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) src; 
            // union discriminator 
             
            memberLengthPosition = dst.writeMemberId( xcdr1,
                    0, !xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled(), false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                   
            
            // writeMemberId, just above, returned where the member length lives. The discriminator
            // requests must-understand only in XCDR2 and only when the compliance mask enables it
            // for keys and discriminators.
            RTIRecorderAdminMessageTypeTypeSupport.
                    get_instance().serialize(
                    epd,
                    typedSrc._d,
                    dst,
                    false,
                    final_encapsulation_id,
                    true,
                    endpoint_plugin_qos);
                    
            // Back-patches the discriminator member's length now that its bytes are known.
            dst.writeMemberLength( xcdr1, memberLengthPosition, 0, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            
            // Exactly one arm is written, chosen by comparing _d with each constant. A
            // discriminator matching none of them leaves only the discriminator in the output.
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        1, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                // service_mask goes out under member ID 1 as a plain int.
                dst.writeInt(typedSrc.service_mask);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 1, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
                // START, STOP, SHUTDOWN, PAUSE and RESUME all write dummy under the shared member
                // ID 2, so these branches produce the same layout.
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                dst.writeInt(typedSrc.dummy);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                dst.writeInt(typedSrc.dummy);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                dst.writeInt(typedSrc.dummy);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                dst.writeInt(typedSrc.dummy);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                dst.writeInt(typedSrc.dummy);
                
                dst.writeMemberLength( xcdr1, memberLengthPosition, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
                // Struct arms pass dst.useExtendedMemberId, chosen on the first call, so their
                // member header can carry a wide length; the int arms always pass false.
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        3, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                // The arm is serialized in place by its own type support, without an
                // encapsulation, with the same endpoint data and plugin QoS.
                RTIRecorderPartitionMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.partitions,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                // Length for member 3 is patched once the nested struct has been written.
                dst.writeMemberLength( xcdr1, memberLengthPosition, 3, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
                // CONFIGURE, ADD, UPDATE, MODIFY, DELETE and PING all write config under member ID
                // 4, so deserialize_sample cannot tell them apart by member ID; only _d
                // distinguishes them.
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        4, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderConfigMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.config,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 4, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
                // The RESPONSE value writes result as member ID 5.
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        5, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderResponseTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.result,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 5, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
                // The INFO value writes info as member ID 6.
                memberLengthPosition = dst.writeMemberId( xcdr1,
                        6, false, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            
                RTIRecorderInfoMessageTypeSupport.
                        get_instance().serialize(
                        epd,
                        typedSrc.info,
                        dst,
                        false,
                        final_encapsulation_id,
                        true,
                        endpoint_plugin_qos);
            
                dst.writeMemberLength( xcdr1, memberLengthPosition, 6, 0, dst.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            
            if (xcdr1) {
                // A top-level XCDR1 union ends with the sentinel member ID 0x3f02, the value
                // deserialize_sample and skip stop on. It is marked must-understand and its length
                // is written right away.
                if (!inBaseClass_tmp) {
                    boolean mustUnderstand = true;
                    memberLengthPosition = dst.writeMemberId(
                        true, 0x3f02, mustUnderstand, false,0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }

                // The saved inBaseClass flag is put back on the stream in the XCDR1 path.
                dst.inBaseClass = inBaseClass_tmp;
            }

            if (!xcdr1 && (dheaderPosition != -1)) {
                // Fills in the DHeader reserved at the start with the byte count of everything
                // written since, then marks it as done.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }

        }

        if (serialize_encapsulation) {
            // Restores the alignment origin saved when the encapsulation was written, so the
            // caller's later writes align as before.
            dst.restoreAlignment(position);
        }

    }

    /* SerializeToCdrBuffer. */
    public long serialize_to_cdr_buffer(
        byte[] dst,
        long length,
        RTIRecorderAdminUnion src) {
        // Forwards to the superclass buffer helper, which drives this class's serialize into a
        // caller-supplied byte array of the given length.
        return super.serialize_to_cdr_buffer(dst, length, src);
    }

    /* SerializeToCdrBuffer. */
    public long serialize_to_cdr_buffer(
        byte[] dst,
        long length,
        RTIRecorderAdminUnion src,
        short representation) {
        // Same as the overload above, but with an explicit data representation for the buffer.
        return super.serialize_to_cdr_buffer(dst, length, src, representation);
    }

    /**
     * Writes the key form of a sample. Because the whole union is the key, the key bytes are the
     * full serialize output, optionally preceded by an encapsulation header.
     */
    public void serialize_key(
        final Object endpoint_data,
        Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        long maxLength = 0;
        
        // Same first-call rule as serialize: the stream's member-ID width is fixed once from the
        // endpoint's maximum size.
        if (!dst.isDirty()) {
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
        
        if (serialize_encapsulation) {
            // With an encapsulation, the header is written and alignment restarts after it;
            // without one, the stream is still told the encapsulation kind so the nested serialize
            // sees the correct layout.
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        // serialize is called with serialize_encapsulation false, so the encapsulation header is
        // not written a second time.
        if (serialize_key) {

            boolean xcdr1 = final_encapsulation_id <= 3;

            RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) src; 

            
            // the whole union makes up the key
            dst.inBaseClass = false;            serialize(epd, src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            

        }

        if (serialize_encapsulation) {
            // Restores the alignment origin saved at resetAlignment.
            dst.restoreAlignment(position);
        }
    }

    /**
     * Writes the compact form used for key hashing. XCDR1 falls back to the ordinary key.
     * Otherwise the discriminator and the selected arm are written with no member IDs, lengths or
     * DHeader, and struct arms use their own key-hash form.
     */
    public void serialize_key_for_keyhash(
        final Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos) {
        int position=0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id); 
        short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY); 
        boolean xcdr1 = encapsulation_id <= 3;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        // XCDR1 hashing uses exactly the bytes serialize_key produces, and nothing below runs.
        if (xcdr1) {
            
            serialize_key(epd, sample, dst, serialize_encapsulation, final_encapsulation_id,
            serialize_key, endpoint_plugin_qos);
            return;
        }

        if (serialize_encapsulation) {

            // This path uses the single-argument encapsulation call with the derived encapsulation
            // id, not the final id with an extensibility kind as serialize does.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);

            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {

            RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) sample; 
            // member #0: d
            
            dst.inBaseClass = false;

            // The discriminator is written by its own type support with no encapsulation.
            RTIRecorderAdminMessageTypeTypeSupport.
            get_instance().serialize(
                epd, typedSrc._d, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
            
            // These are separate if statements rather than an else chain; each tests the same _d,
            // so the ints are written bare, with no member header, only where _d matches.
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
                dst.writeInt(typedSrc.service_mask);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
                dst.writeInt(typedSrc.dummy);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
                dst.writeInt(typedSrc.dummy);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
                dst.writeInt(typedSrc.dummy);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
                dst.writeInt(typedSrc.dummy);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
                dst.writeInt(typedSrc.dummy);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
                // Struct arms go through their own serialize_key_for_keyhash, so the nested
                // members are also written in compact key-hash form.
                RTIRecorderPartitionMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.partitions, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            // The six values that share the config arm each write config in key-hash form.
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
                RTIRecorderConfigMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.config, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
                RTIRecorderResponseTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.result, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
                RTIRecorderInfoMessageTypeSupport.
                get_instance().serialize_key_for_keyhash(
                    epd, typedSrc.info, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
                
            }

        }

        if (serialize_encapsulation) {
            // Restores the alignment origin when an encapsulation header was written.
            dst.restoreAlignment(position);
        }
    }

    /**
     * Reads a union sample into dst and returns dst. Members are read in a loop until the sentinel
     * or the end of the available bytes, and each is bounded by its own length, so a member's
     * unread bytes are skipped. Members are stored by member ID alone; nothing checks that an arm
     * agrees with _d.
     */
    public Object deserialize_sample(
        final Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        int position = 0;
        com.lornevex.dds.cdr.CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0,tmpSize = 0;
        long tmpLength = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        // The caller's inBaseClass flag is saved and cleared for the nested calls; it decides
        // below whether a DHeader is present.
        src.inBaseClass = false;

        if (deserialize_encapsulation) {

            // Reads the encapsulation header, which sets the kind used by getEncapsulationKind,
            // and moves the alignment origin to after it.
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();

        }

        if (deserialize_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            buffer = src.getBuffer();

            RTIRecorderAdminUnion typedDst = (RTIRecorderAdminUnion) dst;

            // dst is cleared first, so fields not present in the stream keep their cleared values
            // rather than earlier contents.
            typedDst.clear();
            int DHtmpPosition = 0,DHtmpSize = 0;
            long DHtmpLength = 0;
            // In XCDR2 at top level, the DHeader length limits reading to this union. Example: a
            // length of 40 read with the position then at 8 caps the buffer at 48 until the limit
            // is restored after the loop.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }

            try {
                    

                boolean haveUnknownEnum = false;
                // member loop
                while(!end && (src.available() > 0)) {

                    // Each member's header gives its ID and length. The readable region is
                    // narrowed to that member, so nested reads cannot overrun into the next
                    // member.
                    memberInfo = src.readMemberInfo(xcdr1);
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));

                    switch(memberInfo.memberId) {
                        case 0: //_d
                        {
                            // The discriminator arrives as an int ordinal. An ordinal with no
                            // constant gives null from valueOf: it is rejected when sample
                            // assignability is set and does not accept unknown enum values, and
                            // otherwise replaced by the default from create, with haveUnknownEnum
                            // recording that this happened.
                            final int ordinal = src.readInt();
                            typedDst._d = RTIRecorderAdminMessageType.valueOf(ordinal);
                            if (typedDst._d == null) {
                                if (epd.getSampleAssignabilityProperty() != null && 
                                    !epd.getSampleAssignabilityProperty().acceptUnknownEnumValue) {
                                    throw new IllegalArgumentException("invalid enumerator " + ordinal);
                                }
                                typedDst._d =  RTIRecorderAdminMessageType.create();
                                haveUnknownEnum = true;
                            }
                        }
                        break;
                        case 1: //service_mask
                            // Each int arm is read directly into its field.
                            typedDst.service_mask = src.readInt();
                        break;
                        case 2: //dummy
                            typedDst.dummy = src.readInt();
                        break;
                        case 3: //partitions
                            // Struct arms are deserialized into the objects already held by dst
                            // and the returned object is stored back.
                            typedDst.partitions = (RTIRecorderPartitionMessage) RTIRecorderPartitionMessageTypeSupport.get_instance().deserialize_sample(
                            epd, typedDst.partitions, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 4: //config
                            typedDst.config = (RTIRecorderConfigMessage) RTIRecorderConfigMessageTypeSupport.get_instance().deserialize_sample(
                            epd, typedDst.config, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 5: //result
                            typedDst.result = (RTIRecorderResponse) RTIRecorderResponseTypeSupport.get_instance().deserialize_sample(
                            epd, typedDst.result, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 6: //info
                            typedDst.info = (RTIRecorderInfoMessage) RTIRecorderInfoMessageTypeSupport.get_instance().deserialize_sample(
                            epd, typedDst.info, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        // The sentinel member ends the loop; its buffer limit is still restored
                        // below.
                        case 0x3f02:  // PID_SENTINEL
                        end = true;
                        break;
                        
                        // Extended member ID entries carry nothing for this type and are passed
                        // over.
                        case 0x3f03:  //Extended pid
                        break;
                        
                        default:
                        {
                           
                            // Unknown member IDs: when sample assignability is set, does not
                            // select the default, and either does not accept unknown
                            // discriminators or _d was recognized, the member is ignored, or an
                            // error is raised if that setting rejects unknown discriminators.
                            // Otherwise, including when no property is set, dst is cleared.
                            if (epd.getSampleAssignabilityProperty() != null && 
                            epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator != com.lornevex.dds.topic.SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR_AND_SELECT_DEFAULT &&
                                (epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator != com.lornevex.dds.topic.SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR || !haveUnknownEnum) ) {
                                if (epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator == com.lornevex.dds.topic.SampleAssignabilityProperty.REJECT_UNKNOWN_DISCRIMINATOR) {
                                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "unknown member ID " + memberInfo.memberId);
                                }
                            } else {
                                ((RTIRecorderAdminUnion) dst).clear();
                            }
                        }
                        break;
                    }

                    // Jumps to the end of the member and restores the outer limit. Example: a
                    // member that starts at position 20 with length 12 leaves the next read at 32,
                    // however much of it was consumed.
                    buffer.restore(tmpSize, (int) (tmpPosition + tmpLength));
                }
            } catch(com.lornevex.dds.cdr.IllegalCdrStateException e) {

                // A CDR state error is tolerated when fewer than 4 bytes remain, so a short tail
                // after the last member ends reading without an error; with 4 or more left it
                // becomes RETCODE_ERROR.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Error deserializing sample! Remainder: " + src.available() + "\nException caused by: " + e.getMessage());
                }
            } catch (Exception ex) {
                // Any other exception, including the invalid-enumerator IllegalArgumentException,
                // is rethrown as RETCODE_ERROR carrying only the original message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());
            } 

            if (!xcdr1 && !inBaseClass_tmp) {
                // Restores the buffer limit saved before the DHeader and moves past the whole
                // union, even if the loop stopped early at a sentinel.
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }

        }

        if (deserialize_encapsulation) {
            // Returns the alignment origin to where it was before the encapsulation header was
            // read.
            src.restoreAlignment(position);
        }

        return dst;
    }

    /* Deserialize from CDR buffer. */
    public void deserialize_from_cdr_buffer(
        RTIRecorderAdminUnion dst,
        byte[] buffer,
        long size) {
        // Forwards to the superclass helper, which decodes the given byte array of the given size
        // into dst through this class's deserialize methods.
        super.deserialize_from_cdr_buffer(dst, buffer, size);
    }

    public String data_to_string(RTIRecorderAdminUnion sample, com.lornevex.dds.topic.PrintFormatProperty property) {
        // Formatting is left to the superclass; this overload only fixes the parameter type to
        // RTIRecorderAdminUnion.
        return super.data_to_string(sample, property);
    }

    public String data_to_string(RTIRecorderAdminUnion sample) {
        return super.data_to_string(sample);
    }

    @Override
    public RTIRecorderAdminUnion data_from_string(String string, com.lornevex.dds.topic.PrintFormatKind kind) {
        // The superclass parses the text in the given format; the cast narrows its result to this
        // union type.
        return (RTIRecorderAdminUnion)  super.data_from_string(string, kind);
    }

    @Override
    public RTIRecorderAdminUnion data_from_string(String string) {
        // Same as the overload above with the superclass's default format.
        return (RTIRecorderAdminUnion)  super.data_from_string(string);
    }

    @Override
    public RTIRecorderAdminUnion data_from_dynamicdata(com.lornevex.dds.dynamicdata.DynamicData dynamicData) {
        // Converts a DynamicData sample through the superclass and narrows the result to
        // RTIRecorderAdminUnion.
        return (RTIRecorderAdminUnion)  super.data_from_dynamicdata(dynamicData);
    }


    /**
     * Because the whole union is the key, reading a key is a full sample read into dst, with an
     * optional encapsulation header handled here.
     */
    public Object deserialize_key_sample(
        final Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        com.lornevex.dds.cdr.CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0,tmpSize = 0;
        long tmpLength = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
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

            buffer = src.getBuffer();

            RTIRecorderAdminUnion typedDst = (RTIRecorderAdminUnion) dst;
            // The nested read is told there is no encapsulation, since any header was consumed
            // above.
            deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);
            

        }

        if (deserialize_encapsulation) { 
            // Restores the alignment origin saved after the encapsulation header.
            src.restoreAlignment(position); 
        }

        return dst; 
    }
    /**
     * Advances src past one encoded union without storing anything. In XCDR2 at top level the
     * DHeader length lets it jump over the whole union at once; otherwise it walks the members
     * like deserialize_sample.
     */
    public void skip(
        final Object endpoint_data,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos) {

        int position = 0;
        com.lornevex.dds.cdr.CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0,tmpSize = 0;
        long tmpLength = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
            epd = new com.lornevex.dds.topic.DefaultEndpointData(); 
        
        } 
        boolean inBaseClass_tmp = false;

        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {

            // The encapsulation header is skipped rather than applied, and the alignment origin is
            // moved to after it.
            src.skipEncapsulation();

            position = src.resetAlignment();

        }

        if (skip_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            RTIRecorderAdminMessageType disc = null;

            buffer = src.getBuffer();

            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // XCDR2 top level: reading the DHeader and moving the position by its length passes
            // the entire union. The method returns early, so the alignment is restored here,
            // because the shared tail below is not reached.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));
                if (skip_encapsulation) {
        
                    src.restoreAlignment(position);
                }

                return;
            }

            try {
                // member loop
                boolean haveUnknownEnum = false;
                // Same member loop as deserialize_sample, with each member's readable region
                // bounded by its length and restored afterwards.
                while(!end && (src.available() > 0)) {

                    memberInfo = src.readMemberInfo(xcdr1);

                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    buffer.setDesBufferSize((int) (tmpPosition + memberInfo.length));

                    switch(memberInfo.memberId) {
                        case 0: // _d
                        {
                            // The discriminator is parsed into a local only to move past it; its
                            // value is not used to choose which members to skip.
                            disc = (RTIRecorderAdminMessageType) RTIRecorderAdminMessageTypeTypeSupport.get_instance().deserialize_sample(
                            epd, disc, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        }
                        break;
                        case 1: //service_mask
                            // Int arms are passed over with skipInt.
                            src.skipInt();
                        break;
                        case 2: //dummy
                            src.skipInt();
                        break;
                        case 3: //partitions
                            // Struct arms use their own type support's skip, without an
                            // encapsulation.
                            RTIRecorderPartitionMessageTypeSupport.get_instance().skip(
                            epd, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 4: //config
                            RTIRecorderConfigMessageTypeSupport.get_instance().skip(
                            epd, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 5: //result
                            RTIRecorderResponseTypeSupport.get_instance().skip(
                            epd, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 6: //info
                            RTIRecorderInfoMessageTypeSupport.get_instance().skip(
                            epd, 
                            src, false, true, 
                            endpoint_plugin_qos);
                        break;
                        case 0x3f02:  // PID_SENTINEL
                        end = true;
                        break;
                        
                        case 0x3f03:  //Extended pid
                        break;
                        
                        // Unlike deserialize_sample, any member ID not listed here throws at once,
                        // whatever the sample assignability setting is.
                        default:
                            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "unknown member ID " + memberInfo.memberId);
                    }

                    buffer.restore(tmpSize, (int) (tmpPosition + tmpLength));
                }
            } catch(com.lornevex.dds.cdr.IllegalCdrStateException e) {
                // A CDR state error is tolerated only when fewer than 4 bytes remain; otherwise it
                // is rethrown with the remaining byte count.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.cdr.IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() + "\nException caused by: " + e.getMessage());
                }
            }
        }

        if (skip_encapsulation) {

            // Restores the alignment origin saved after skipping the encapsulation header.
            src.restoreAlignment(position);
        }
    }

    /**
     * Extracts the key from a serialized sample by reading the full union into sample, since the
     * whole union is the key, then returns sample.
     */
    public Object serialized_sample_to_key(
        final Object endpoint_data,
        final Object sample,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        com.lornevex.dds.cdr.CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0,tmpSize = 0;
        long tmpLength = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data; 

        if (null == epd) { 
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

            buffer = src.getBuffer();

            RTIRecorderAdminUnion typedDst = (RTIRecorderAdminUnion) sample;

            
            // The nested read is told there is no encapsulation, because any header was consumed
            // above.
            deserialize_sample(
                epd, sample, src, false, true, endpoint_plugin_qos);
            

        }

        if (deserialize_encapsulation) { 
            // Restores the alignment origin once the key has been read.
            src.restoreAlignment(position); 
        }

        return sample;
    }

    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long writer,
        com.lornevex.dds.publication.DataWriterListener listener,
        int mask) {

        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long reader,
        com.lornevex.dds.subscription.DataReaderListener listener,
        int mask) {

        return null;
    }

    /**
     * Registers the type with key support off, using the same name, type code, class, union kind
     * and plugin version as the other constructor.
     */
    protected RTIRecorderAdminUnionTypeSupport() {
        super(TYPE_NAME, false, RTIRecorderAdminUnionTypeCode.VALUE, RTIRecorderAdminUnion.class, 
        com.lornevex.dds.topic.TypeSupportType.TST_UNION,
        PLUGIN_VERSION);
    }

    /**
     * Same as the default constructor, but the caller decides whether key support is enabled.
     */
    protected RTIRecorderAdminUnionTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME, enableKeySupport, RTIRecorderAdminUnionTypeCode.VALUE, RTIRecorderAdminUnion.class,
              com.lornevex.dds.topic.TypeSupportType.TST_UNION,
              PLUGIN_VERSION);
    }


    /**
     * Before delegating, copies the process-wide XTypes compliance mask from Compliance into the
     * participant info, so the per-participant mask reflects that setting at attach time.
     */
    @Override
    public Object on_participant_attached(
        Object registration_data,
        com.lornevex.dds.topic.TypeSupportParticipantInfo participant_info,
        boolean top_level_registration,
        Object container_plugin_context,
        com.lornevex.dds.typecode.TypeCode type_code) {
        participant_info.xtypes_compliance_mask.set(
            com.lornevex.ndds.config.Compliance.get_xtypes_mask().get());
        return super.on_participant_attached(
            registration_data,participant_info,top_level_registration,
            container_plugin_context,type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        // No type-specific cleanup; detaching is left entirely to the superclass.
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(
        Object participant_data,
        com.lornevex.dds.topic.TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration,
        Object container_plugin_context) {

        // Endpoint setup is left to the superclass; this override adds nothing of its own.
        return super.on_endpoint_attached(
            participant_data,endpoint_info,top_level_registration,container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        // Endpoint teardown is likewise left to the superclass.
        super.on_endpoint_detached(endpoint_data);
    }

}
