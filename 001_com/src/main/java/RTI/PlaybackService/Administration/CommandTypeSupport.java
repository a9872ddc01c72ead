/*
 * Provides the type plugin for the Command union, in which the discriminator _d (a CommandKind)
 * selects one of three branches: entity_desc for LOAD, INSERT, UPDATE, RATE and REPOSITION; the
 * int dummy for ANNOUNCE, UNLOAD, DELETE and EXIT; and the string entity_name for ENABLE, DISABLE,
 * START, STOP, PAUSE, RESUME, STEP, QUERY_STATUS and QUERY_CONFIG. One shared instance, reached
 * through the static helpers, supplies the create, copy, sizing, serialize, deserialize and skip
 * operations of its TypeSupportImpl base. Every operation encodes the union as a mutable type with
 * member ids 0 to 3 for _d, entity_desc, dummy and entity_name. Encapsulation ids up to 3 take the
 * xcdr1 path, which ends the member list with a sentinel; other ids take a path that starts the
 * body with a DHEADER. Nested values go to CommandKindTypeSupport and
 * EntityDescriptionTypeSupport, and most key operations reuse the full-sample code.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.SampleAssignabilityProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.ndds.config.Compliance;

/**
 * Both constructors are protected and _singleton is the only instance created here, so callers use
 * get_instance(), getInstance() or the static helpers. Each of these reaches the same object and
 * the same base-class state.
 */
public class CommandTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl
{
    /**
     * Passed to the base constructor by both constructors. The other descriptors it is passed with
     * are CommandTypeCode.VALUE, Command.class and the TST_UNION kind.
     */
    private static final String TYPE_NAME = "RTI::PlaybackService::Administration::Command";

    /**
     * Handed unchanged to the base constructor as the plugin version; nothing in this class reads
     * it.
     */
    private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
    /**
     * Built during class initialization with the no-argument constructor, so key support is off.
     * It exists before any static helper can run.
     */
    private static final CommandTypeSupport _singleton = new CommandTypeSupport();

    public static String get_type_name()
    {
        // Forwards to the base-class instance method on the singleton, so the name comes from
        // whatever the base stored at construction.
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name)
    {
        // register_type and unregister_type pass the participant and name through unchanged to the
        // singleton's base-class methods. Any checks or failures come from those methods.
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name)
    {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static CommandTypeSupport get_instance()
    {
        return _singleton;
    }

    /**
     * Alias of get_instance(); both return the same _singleton object.
     */
    public static CommandTypeSupport getInstance()
    {
        return get_instance();
    }

    public static TypeCode getTypeCode()
    {
        // The same type code object given to the base constructor, so a type code fetched here and
        // the one stored in the base describe the same union.
        return CommandTypeCode.VALUE;
    }

    public Object create_data()
    {
        // Uses Command's own factory, not _create_data_internal. The two creation paths can
        // therefore differ in how entity_desc is set up.
        return Command.create();
    }

    public Object _create_data_internal()
    {
        // Builds a bare Command and then fills its nested members. Sequence creation calls this
        // for every slot, so each pre-built element gets the same setup.
        Command data = new Command();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(Command data)
    {
        // Replaces entity_desc with an instance made by EntityDescriptionTypeSupport's own
        // internal creator, so the nested value follows that type's initialization rules. Only
        // entity_desc is touched; _d, dummy and entity_name keep whatever Command's constructor
        // gave them.
        data.entity_desc = (EntityDescription) EntityDescriptionTypeSupport.get_instance()._create_data_internal();
    }

    public Object _create_data_internal_seq(int size)
    {
        // The constructor is given size as capacity, and object-reuse memory management is set for
        // the same count.
        CommandSeq data = new CommandSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            // The length is grown one step before each set(i, …) so that index i is valid when the
            // element is stored. With size 3, the loop stores three initialized Commands at 0, 1
            // and 2.
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // Runs after every slot has been filled, so the sequence is returned only after clear()
        // has been applied to it.
        data.clear();
        return data;
    }

    public void destroy_data(Object data)
    {
    }

    public Object create_key()
    {
        return new Command();
    }

    public void destroy_key(Object key)
    {
    }

    public Class<?> get_type()
    {
        return Command.class;
    }

    public Object copy_data(Object destination, Object source)
    {
        // Both casts fail with ClassCastException if either argument is not a Command. The result
        // is whatever copy_from returns for the destination.
        Command typedDst = (Command) destination;
        Command typedSrc = (Command) source;
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Worst-case encoded size of a Command measured from current_alignment. Every union branch is
     * sized from the same start offset and the largest end offset wins. Nested sizes come from the
     * type supports of CommandKind and EntityDescription, and epd carries the base alignment
     * between those calls. The result is relative: it counts only the bytes added past the
     * starting offset, plus the encapsulation header when include_encapsulation is true.
     */
    public long 
        get_serialized_sample_max_size(
            Object endpoint_data,
            boolean include_encapsulation,
            short encapsulation_id,
            long current_alignment)
    {
        // The primitive helper gives alignment-aware sizes for the byte order and encoding named
        // by encapsulation_id. All later primitive sizing goes through it.
        com.lornevex.dds.cdr.CdrPrimitiveType prim = 
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        // Maps the caller's id to the id used for a mutable type. The result decides the xcdr1
        // path and is the value checked for validity.
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
               encapsulation_id,
               com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        // A null endpoint data gets a throwaway default. Sizing still works, but the base
        // alignment it records does not reach the caller.
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        // With include_encapsulation false, base_alignment stays at the start offset and the
        // return value is end minus start; starting at 10 and ending at 50 gives 40.
        long size = current_alignment;
        long base_alignment = size;
        // Example with a start offset of 6 and a 2-byte short: size goes 6 to 8 to 10, subtracting
        // 6 leaves 4 header bytes, and counting then restarts at 0 so the body is measured from a
        // fresh origin. The 4 is added back at the end.
        if (include_encapsulation)
        {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulationId))
            {
                // An encapsulation kind that fails the validity check stops sizing here, before
                // any member is counted.
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation options
            size -= current_alignment;
            current_alignment = 0;
            base_alignment = 0;
            if (xcdr1)
                epd.setBaseAlignment(current_alignment);
        }
        // max_size starts at 0, so the first branch end always replaces it. max_base_alignment
        // keeps the base alignment that belonged to the winning branch.
        long max_size = 0;
        long max_base_alignment = 0;
        long union_member_alignment = 0;
        long union_member_base_alignment = 0; 
        // Off the xcdr1 path the body starts with an int-sized DHEADER, plus any padding needed to
        // reach int alignment at that offset.
        if (!xcdr1)
            current_alignment += prim.getIntMaxSizeSerialized(current_alignment); // DHEADER
        // Member header for the discriminator, member 0; on the xcdr1 path its end becomes the new
        // base alignment.
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMaxSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // Union Discriminator

        current_alignment += RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, encapsulation_id, current_alignment);
        // The offset and base alignment right after the discriminator are saved. Each branch below
        // restarts from them, because only one branch is ever encoded.
        union_member_alignment = current_alignment;
        union_member_base_alignment = epd.getBaseAlignment();
        // rti::playback_service::administration::EntityDescription entity_desc;
        current_alignment = union_member_alignment;
        // Undoes whatever the previous nested call left in epd so that this branch starts from the
        // same base alignment as the others.
        epd.setBaseAlignment(union_member_base_alignment);
        // Header for entity_desc, member 1, then the worst-case EntityDescription size at that
        // offset.
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMaxSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        current_alignment += 
        RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, encapsulation_id, current_alignment);
        // Keeps the furthest end seen so far. For example, branch ends of 120 for entity_desc, 16
        // for dummy and 272 for entity_name leave max_size at 272.
        if (current_alignment > max_size)
        {
            max_size = current_alignment;
            max_base_alignment = epd.getBaseAlignment();
        }
        // int dummy;
        current_alignment = union_member_alignment;
        // Restarts from the post-discriminator offset for the dummy branch, member 2.
        epd.setBaseAlignment(union_member_base_alignment);
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMaxSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // The int is aligned against epd's base alignment before its size is added, so padding
        // depends on the offset recorded by the last header.
        current_alignment += prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        if (current_alignment > max_size)
        {
            max_size = current_alignment;
            max_base_alignment = epd.getBaseAlignment();
        }
        // string entity_name;
        current_alignment = union_member_alignment;
        // Restarts again for the entity_name branch, member 3.
        epd.setBaseAlignment(union_member_base_alignment);
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMaxSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // Worst-case string size for a bound of 256, measured at the aligned offset.
        current_alignment += 
                prim.getStringMaxSizeSerialized(epd.getAlignment(current_alignment), 256);
        if (current_alignment > max_size)
        {
            max_size = current_alignment;
            max_base_alignment = epd.getBaseAlignment();
        }
        // Continues from the end of the largest branch, together with the base alignment that
        // belonged to that branch.
        current_alignment = max_size;
        epd.setBaseAlignment(max_base_alignment);
        // On the xcdr1 path the list end sentinel is counted as padding to 4 plus 12 bytes.
        if (xcdr1)
            current_alignment += prim.getPadSize(current_alignment, 4) + 12; // list end sentinel
        // Adds back the encapsulation header bytes computed in size before the body origin was
        // reset to 0.
        if (include_encapsulation)
            current_alignment += size;
        // base_alignment is 0 when the encapsulation is included and the original offset
        // otherwise, so the result is always a byte count, never an absolute offset.
        return current_alignment - base_alignment;
    }

    /**
     * Smallest encoded size of a Command. It follows the same steps as the maximum, but uses
     * header minimum sizes and keeps the branch that ends earliest.
     */
    public long 
    get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment)
    {
        com.lornevex.dds.cdr.CdrPrimitiveType prim = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        // Encapsulation handling matches the maximum-size method: the header bytes are kept in
        // size and the body is measured from 0.
        long size = current_alignment;
        long base_alignment = size;
        if (include_encapsulation)
        {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulationId))
            {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation options
            size -= current_alignment;
            current_alignment = 0;
            base_alignment = 0;
            if (xcdr1)
                epd.setBaseAlignment(current_alignment);
        }
        // Starts at Integer.MAX_VALUE so the first branch end always replaces it. Branch ends of
        // 60, 16 and 24 leave min_size at 16.
        long min_size = Integer.MAX_VALUE;
        long min_base_alignment = 0;
        long union_member_alignment = 0;
        long union_member_base_alignment = 0; 
        if (!xcdr1)
            current_alignment += prim.getIntMaxSizeSerialized(current_alignment); // DHEADER
        // The header minimum helper takes one more flag than the maximum helper; both are false
        // for every member in this method.
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMinSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // Union Discriminator

        current_alignment += RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, encapsulation_id, current_alignment);
        // The offset right after the discriminator, from which every branch restarts.
        union_member_alignment = current_alignment;
        union_member_base_alignment = epd.getBaseAlignment();
        // rti::playback_service::administration::EntityDescription entity_desc;
        current_alignment = union_member_alignment;
        epd.setBaseAlignment(union_member_base_alignment);
        // The entity_desc branch adds the smallest EntityDescription size reported by its type
        // support.
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMinSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        current_alignment += 
            RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, encapsulation_id, current_alignment);
        if (current_alignment < min_size)
        {
            min_size = current_alignment;
            min_base_alignment = epd.getBaseAlignment();
        }
        // int dummy;
        current_alignment = union_member_alignment;
        epd.setBaseAlignment(union_member_base_alignment);
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMinSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // The dummy branch counts a full int, since an int has a single encoded size.
        current_alignment += prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        if (current_alignment < min_size)
        {
            min_size = current_alignment;
            min_base_alignment = epd.getBaseAlignment();
        }
        // string entity_name;
        current_alignment = union_member_alignment;
        epd.setBaseAlignment(union_member_base_alignment);
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderMinSize(current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 5);
        if (xcdr1)
            epd.setBaseAlignment(current_alignment);
        // Passes a bound of 1 to the string helper, so this branch counts the shortest string
        // instead of the 256 used for the maximum.
        current_alignment += 
                prim.getStringMaxSizeSerialized(epd.getAlignment(current_alignment), 1);
        if (current_alignment < min_size)
        {
            min_size = current_alignment;
            min_base_alignment = epd.getBaseAlignment();
        }
        // Continues from the end of the smallest branch together with that branch's base
        // alignment.
        current_alignment = min_size;
        epd.setBaseAlignment(min_base_alignment);
        // The xcdr1 sentinel is counted here as padding to 4 plus 4 bytes, where the maximum
        // reserves 12.
        if (xcdr1)
            current_alignment += prim.getPadSize(current_alignment, 4) + 4; // list end sentinel
        if (include_encapsulation)
            current_alignment += size;
        return current_alignment - base_alignment;
    }

    /**
     * Exact encoded size of one given sample. Only the branch selected by the sample's _d is
     * counted, where the max and min methods try every branch. If _d matches none of the listed
     * kinds, the total holds only the encapsulation, the DHEADER or sentinel, and the
     * discriminator.
     */
    public long 
    get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment,
        Object sample)
    {
        com.lornevex.dds.cdr.CdrPrimitiveType prim = 
            com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        // Throws ClassCastException if sample is not a Command. _d is read straight from this
        // typed reference in the branch tests below.
        RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command)sample;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        long size = current_alignment;
        long base_alignment = size;
        // Same encapsulation accounting as the max and min methods, so the three results can be
        // compared on equal terms.
        if (include_encapsulation)
        {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulationId))
            {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation options
            size -= current_alignment;
            current_alignment = 0;
            base_alignment = 0;
            if (xcdr1)
                epd.setBaseAlignment(current_alignment);
        }
        // Union
        if (!xcdr1)
            current_alignment += prim.getIntMaxSizeSerialized(current_alignment); // DHEADER
        // getHeaderSizeAndAlign takes epd as its first argument, unlike the header helpers used
        // for the max and min sizes.
        current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
        
        // The discriminator's real size, from CommandKindTypeSupport for the sample's own _d
        // value.
        current_alignment += RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample)._d);

        // LOAD, INSERT, UPDATE, RATE and REPOSITION each count a member header plus the real size
        // of entity_desc.
        if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample).entity_desc);
        }   
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample).entity_desc);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample).entity_desc);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample).entity_desc);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(epd, false, encapsulation_id, current_alignment, ((RTI.PlaybackService.Administration.Command)sample).entity_desc);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE)
        {
            // ANNOUNCE, UNLOAD, DELETE and EXIT each count a header plus one int for dummy,
            // aligned against epd's base alignment.
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            current_alignment = current_alignment+(int)prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            current_alignment = current_alignment+(int)prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            current_alignment = current_alignment+(int)prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        
        }
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, false, 2);
            current_alignment = current_alignment+(int)prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));
        
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE)
        {
            // ENABLE through QUERY_CONFIG each count a header plus the real serialized size of the
            // entity_name string held in the sample.
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }  
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }   
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }   
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
        
        else if(typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG)
        {
            current_alignment += com.lornevex.dds.cdr.CdrHeader.getHeaderSizeAndAlign(epd, current_alignment, prim, xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 5);
            current_alignment += prim.getStringSerializedSize(epd.getAlignment(current_alignment),((RTI.PlaybackService.Administration.Command)sample).entity_name);
        }
           
        // The xcdr1 path counts the sentinel as padding to 4 plus 4 bytes, and then moves epd's
        // base alignment to the end of the sample.
        if (xcdr1) {
             // list end sentinel
             current_alignment += prim.getPadSize(epd.getAlignment(current_alignment), 4) + 4;
             
             epd.setBaseAlignment(current_alignment);
         }

        // Adds the encapsulation header bytes back, as in the max and min methods.
        if (include_encapsulation)
            current_alignment += size;
        return current_alignment - base_alignment;
    }

    /**
     * Key max size is the full sample max size. The encapsulation header is handled here, and the
     * nested call is made with include_encapsulation false so those header bytes are not counted
     * twice.
     */
    public long 
    get_serialized_key_max_size(
            Object endpoint_data,
            boolean include_encapsulation,
            short encapsulation_id,
            long current_alignment)
    {
        com.lornevex.dds.cdr.CdrPrimitiveType prim = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        // Example with a start offset of 0 and a 2-byte short: size becomes 4, the body is
        // measured from 0, and the 4 is added before returning.
        long size = current_alignment;
        long base_alignment = size;
        if (include_encapsulation)
        {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulationId))
            {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation options
            size -= current_alignment;
            current_alignment = 0;
            base_alignment = 0;
            if (xcdr1)
                epd.setBaseAlignment(current_alignment);
        }
        // Passes the already-resolved epd, so the nested call does not create a second default.
        current_alignment += get_serialized_sample_max_size(epd, false, encapsulation_id, current_alignment);
        if (include_encapsulation)
            current_alignment += size;
        return current_alignment - base_alignment;            
    }

    /**
     * On the xcdr1 path this returns the key max size. Otherwise it adds the key-hash maximum of
     * EntityDescription, one int and a string bounded by 256, one after another, with no member
     * headers and no discriminator term.
     */
    public long 
    get_serialized_key_for_keyhash_max_size(
            Object endpoint_data,
            boolean include_encapsulation,
            short encapsulation_id,
            long current_alignment)
    {
        com.lornevex.dds.cdr.CdrPrimitiveType prim = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
            encapsulation_id,
            com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        // Delegates before any local encapsulation handling, so the header bytes are counted only
        // once, inside get_serialized_key_max_size.
        if (xcdr1) {
            return get_serialized_key_max_size(
                    epd, 
                    include_encapsulation, 
                    encapsulation_id,
                    current_alignment);
        }

        long size = current_alignment;
        long base_alignment = size;
        // On this path epd's base alignment is not reset after the header, unlike in the other
        // size methods.
        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulationId)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation
            size += prim.getShortMaxSizeSerialized(size); // Align short encapsulation options
            size -= current_alignment;
            current_alignment = 0;
            base_alignment = 0;                
        }
        
        long max_size_serialized = 0;
        // The three branch payloads are added in sequence rather than taking the largest, so the
        // result covers all three together.
        current_alignment += 
        RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd,false,encapsulation_id,current_alignment);

        current_alignment += prim.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));

        current_alignment += prim.getStringMaxSizeSerialized(epd.getAlignment(current_alignment),256);

        if(include_encapsulation)
            current_alignment += size;
        return current_alignment - base_alignment;
    }


    /**
     * Writes one Command. In order it writes the optional encapsulation header, a DHEADER
     * placeholder off the xcdr1 path, member 0 holding _d, the single member chosen by _d, the
     * xcdr1 sentinel, and finally the patched DHEADER. Each member is wrapped by writeMemberId,
     * which returns the header position, and writeMemberLength, which fills in the length once the
     * value has been written.
     */
    public void 
    serialize(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrOutputStream cdr_out,
        boolean include_encapsulation,
        short encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos)
    {
        int size = 0;
        int dheaderArrPos = -1;
        int dheaderSeqPos = -1;
        // A null endpoint data gets a default instance; its compliance mask then decides the flags
        // passed to the member-header calls below.
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        long member_id = 0;
        int member_length_serialization_position = 0;
        long max_length = 0;
        // Only the first serializer on a clean stream sets the dirty bit and chooses extended
        // member ids. Nested serializers see the bit already set and keep that choice. A max size
        // of 70000 exceeds 0xFFFF (65535), so extended ids are used.
        if (!cdr_out.isDirty()) {
            cdr_out.setDirtyBit(true);
            max_length = epd.get_serialized_max_size();
            if (max_length > 0xFFFF) {
                cdr_out.useExtendedMemberId = true;
            } else {
                cdr_out.useExtendedMemberId = false;
            }
        }

        int dheaderPos = -1;
        boolean inBaseClassCopy = false;
        // The caller's inBaseClass flag is saved and then cleared, so nested serializers do not
        // see it. The saved copy decides the DHEADER and the sentinel.
        inBaseClassCopy = cdr_out.inBaseClass;
        cdr_out.inBaseClass = false;
        // Writes the encapsulation header and resets alignment so the body starts at offset 0. The
        // value saved in size is handed back at the end to restore the caller's alignment.
        if (include_encapsulation) {
            cdr_out.serializeAndSetCdrEncapsulation(encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            size = cdr_out.resetAlignment();
        }

        if (serialize_sample) {
            // Unlike the size methods, serialize tests the raw encapsulation_id against 3, not the
            // mapped id.
            boolean xcdr1 = (encapsulation_id <= 3);

            // The DHEADER placeholder is written only at the top level off the xcdr1 path. Its
            // position is kept so that setDHeader can fill in the body length later.
            if (!inBaseClassCopy && !xcdr1) {
                dheaderPos = cdr_out.writeDHeader();
            }
            RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command) sample;
            // The discriminator is member 0, always written with a normal member id. The
            // must-understand flag applies only off the xcdr1 path and only when the compliance
            // mask enables it for discriminators.
            member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 0, !xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled(), false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The CommandKind value is written by its own type support with encapsulation off,
            // inside the member header just opened.
            RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().serialize(epd, typedSample._d, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 0, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            // Exactly one branch member follows, picked by comparing _d to each kind. If _d
            // matches none, no branch member is written.
            if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD) {
                // Member 1 may use an extended id when the stream chose extended ids. The member
                // length is then written back to the position returned here.
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 1, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 1, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 1, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 1, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 1, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 1, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 1, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 1, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 1, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 1, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE) {
                // Member 2 always uses a normal id, never an extended one, and its header is
                // filled in after the 4-byte int is written.
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeInt(typedSample.dummy);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeInt(typedSample.dummy);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeInt(typedSample.dummy);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 2, false, false, 2, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeInt(typedSample.dummy);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 2, 0, false, 2, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE) {
                // Member 3 holds entity_name, written with a bound of 255, and may use an extended
                // id like member 1.
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

            } else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG) {
                member_length_serialization_position = cdr_out.writeMemberId(xcdr1, 3, false, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                cdr_out.writeString(typedSample.entity_name, 255);
                cdr_out.writeMemberLength(xcdr1, member_length_serialization_position, 3, 0, cdr_out.useExtendedMemberId, 5, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            }
            // The xcdr1 list ends with a sentinel header with id 0x3f02, written only at the top
            // level. deserialize_sample stops its member loop when it reads this id.
            if (xcdr1) {
                if (!inBaseClassCopy) {
                    // list end sentinel
                    int member_header_position = cdr_out.writeMemberId(
                            true, 0x3f02, true, false, 0,
                            epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    cdr_out.writeMemberLength(
                            member_header_position, false);
                }
                // The saved inBaseClass flag is written back only on the xcdr1 path.
                cdr_out.inBaseClass = inBaseClassCopy;
            }                

            // Fills the DHEADER reserved at the start with the length of the body now written.
            // dheaderPos stays -1 for nested base-class calls, so nothing is patched for them.
            if (!xcdr1) {
                if (dheaderPos != -1) {
                    cdr_out.setDHeader(dheaderPos);
                    dheaderPos = -1;
                }
            }
        }

        // Puts back the alignment saved after the encapsulation header, so the caller continues
        // with its own alignment.
        if (include_encapsulation)
            cdr_out.restoreAlignment(size);
    }


    /**
     * Writes a key by serializing the whole sample, so the key bytes match serialize's output for
     * the same encapsulation id. Extended-id setup and the encapsulation header are handled here
     * first.
     */
    public void 
    serialize_key(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrOutputStream cdr_out,
        boolean include_encapsulation,
        short encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos)
    {

        int size = 0;
        int dheaderArrPos = -1;
        int dheaderSeqPos = -1;
        
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();
        long max_len = 0;
        // Same one-time choice of extended member ids as in serialize. When serialize runs next it
        // finds the stream already dirty and leaves the choice alone.
        if (!cdr_out.isDirty()) {
            cdr_out.setDirtyBit(true);
            max_len = epd.get_serialized_max_size();
            if (max_len > 0xFFFF) {
                cdr_out.useExtendedMemberId = true;
            } else {
                cdr_out.useExtendedMemberId = false;
            }
        }                   
        boolean inBaseClassCopy = false;
        inBaseClassCopy = cdr_out.inBaseClass;
        cdr_out.inBaseClass = false;
        // Without an encapsulation header the stream is still told the encapsulation kind, so
        // later writes use the right encoding.
        if (include_encapsulation)
        {
            cdr_out.serializeAndSetCdrEncapsulation(encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            size = cdr_out.resetAlignment();
        } else {
            cdr_out.setEncapsulationKind(encapsulation_id);
        }

        if (serialize_key)
        {   
            boolean xcdr1 = (encapsulation_id <= 3);

            Command typedSample = (Command)sample;
            cdr_out.inBaseClass = false;

            // Passes include_encapsulation false because the header, if any, has already been
            // written above. The DHEADER or sentinel still comes from serialize.
            this.serialize(
                    epd, 
                    sample, 
                    cdr_out, 
                    false, 
                    encapsulation_id,
                    true, 
                    endpoint_plugin_qos);

        }
        if (include_encapsulation)
            cdr_out.restoreAlignment(size);
    }


    /**
     * Produces the bytes used for key hashing. On the xcdr1 path it writes the same output as
     * serialize_key. On the other path it writes the discriminator and then the selected branch's
     * raw value, with no DHEADER and no member headers.
     */
    public void 
    serialize_key_for_keyhash(Object endpoint_data, Object sample, com.lornevex.dds.cdr.CdrOutputStream cdr_out, boolean include_encapsulation, short encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos)
    {     
        int size =0;
        int dheaderArrPos = -1;
        int dheaderSeqPos = -1;
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(encapsulation_id);
        short encapsulationId = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(encapsulation_id,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = (encapsulationId <= 3);
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        // Hands over the original arguments and returns, so none of the encapsulation handling
        // below runs on the xcdr1 path.
        if (xcdr1)
        {
            this.serialize_key(epd, sample, cdr_out, include_encapsulation, encapsulation_id, serialize_key, endpoint_plugin_qos);
            return;
        }

        if (include_encapsulation)
        {
            // This overload receives the mapped id and no extensibility kind, unlike the calls in
            // serialize and serialize_key.
            cdr_out.serializeAndSetCdrEncapsulation(encapsulationId);
            size = cdr_out.resetAlignment();
        } else {
            cdr_out.setEncapsulationKind(encapsulation_id);
        }

        if (serialize_key)
        {           
            RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command) sample;
            cdr_out.inBaseClass = false;

            // The discriminator value is written directly with no member header in front of it.
            RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().serialize(epd, typedSample._d, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
                
            // The nested EntityDescription contributes its own key-hash bytes, not its full
            // serialization.
            if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_LOAD) 
            { 
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            }
                
            else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_INSERT)
            {    
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            }
                
            else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UPDATE)
            {  
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            }
                
            else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE)
            {  
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            }
                
            else if (typedSample._d == RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION)
            {   
                RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSample.entity_desc, cdr_out, false, encapsulation_id, true, endpoint_plugin_qos);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE)
            {   
                // The dummy int is written as a plain value, with no member id or length.
                cdr_out.writeInt(typedSample.dummy);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD)
            {   
                cdr_out.writeInt(typedSample.dummy);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DELETE)
            {   
                cdr_out.writeInt(typedSample.dummy);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT)
            {   
                cdr_out.writeInt(typedSample.dummy);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE)
            {   
                // The string is written with the same 255 bound that serialize uses.
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS)
            {    
                cdr_out.writeString(typedSample.entity_name,255);
            }
                
            else if(typedSample._d== RTI.PlaybackService.Administration.CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG)
            {   
                cdr_out.writeString(typedSample.entity_name,255);
            }
        }
        if (include_encapsulation)
            cdr_out.restoreAlignment(size);
    }



    /**
     * Reads a Command into the given sample, which it clears first, and returns that same object.
     * It loops over member headers until the xcdr1 sentinel appears or the input runs out. Each
     * member's read is limited to its declared length, and afterwards the buffer is moved to the
     * end of that member whatever the read consumed. This skipping, and the catch blocks, decide
     * which malformed input is tolerated.
     */
    public Object 
    deserialize_sample(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrInputStream cdr_in,
        boolean include_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos)
    {
        int size = 0;
        com.lornevex.dds.cdr.CdrMemberInfo member_info = null;
        boolean end = false;
        int position = 0;
        int expected_position = 0;
        long expected_length = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        // The caller's inBaseClass flag is saved before being cleared. The saved copy decides
        // whether this call reads its own DHEADER.
        boolean inBaseClassCopy = false;
        inBaseClassCopy = cdr_in.inBaseClass;
        cdr_in.inBaseClass = false;
        // Reads the encapsulation header and resets alignment, so the body is decoded from offset
        // 0.
        if (include_encapsulation)
        {
            cdr_in.deserializeAndSetCdrEncapsulation();
            size = cdr_in.resetAlignment();
        }

        if (deserialize_sample)
        {
            // The xcdr1 test uses the kind found in the stream, not a caller-supplied id.
            short encapsulation_id = cdr_in.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            buffer = cdr_in.getBuffer(); // buffer containing serialized sample
            RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command)sample; 
            // The sample is cleared before any member is read, so fields missing from the input
            // keep whatever clear() leaves in them.
            typedSample.clear();
            int dheader_position = 0;
            int dheader_old_size = 0;
            long dheader_length = 0;

            // At the top level, off the xcdr1 path, the DHEADER length limits the readable buffer
            // to this sample. The old limit is saved so it can be restored after the loop.
            if (!xcdr1 && !inBaseClassCopy)
            {
                dheader_length = cdr_in.readInt();
                dheader_position = buffer.currentPosition();
                dheader_old_size = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (dheader_position + dheader_length));
            }
            try
            {

                boolean isUnknownUnionDiscriminator = false;
                // The loop also stops when no bytes remain, so input without a sentinel ends
                // cleanly at the end of the buffer.
                while (!end && cdr_in.available() > 0)
                {

                    member_info = cdr_in.readMemberInfo(xcdr1);

                    //protect member field deserialization to ensure skipping data even on error
                    position = buffer.currentPosition();
                    // The previous limit is saved before it is narrowed to the member. After the
                    // switch, restore puts it back and moves to position plus the declared length.
                    expected_position = buffer.getDesBufferSize();
                    expected_length = member_info.length;
                    buffer.setDesBufferSize((int) (position + member_info.length));

                    // Member ids 0 to 3 match those written by serialize. The same id can appear
                    // more than once, and each later value overwrites the earlier one.
                    switch (member_info.memberId)
                    {

                        case 0x00000000:
                            {
                                // The ordinal is read as a raw int. valueOf returns null for a
                                // value this enum does not define.
                                int ordinal = cdr_in.readInt();
                                typedSample._d = 
                                RTI.PlaybackService.Administration.CommandKind.valueOf(ordinal);                                   
                                if (typedSample._d == null)
                                {                                                 
                                   // An unknown enumerator is accepted when there is no
                                   // assignability property or the property allows unknown enum
                                   // values. The discriminator then becomes CommandKind.create()
                                   // and the flag is set for the default-member test below.
                                   if (epd.getSampleAssignabilityProperty() == null || 
                                           epd.getSampleAssignabilityProperty().acceptUnknownEnumValue) {                                                
                                      typedSample._d = RTI.PlaybackService.Administration.CommandKind.create();
                                      isUnknownUnionDiscriminator = true;
                                   } else {
                                      // Not accepting the value throws IllegalArgumentException.
                                      // The generic catch below rethrows it as RETCODE_ERROR
                                      // carrying the same message.
                                      throw new java.lang.IllegalArgumentException("invalid enumerator "+ordinal);
                                   }                            
                                }
                                break; 
                            }
                        case 0x00000001:
                            {
                                // The existing entity_desc object is passed in as the target, and
                                // the nested type support returns the value that is stored back.
                                typedSample.entity_desc = (RTI.PlaybackService.Administration.EntityDescription)RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().deserialize_sample(epd, typedSample.entity_desc, cdr_in, false, true, endpoint_plugin_qos);
                                break;

                            }
                        case 0x00000002:
                            {
                                typedSample.dummy = 
                                    cdr_in.readInt();
                                break;
                                
                            }
                        case 0x00000003:
                            {
                                
                                // Reads entity_name with a bound of 255, the same bound used when
                                // writing.
                                typedSample.entity_name = 
                                   cdr_in.readString(255);
                                break;

                            }
                        case 0x3f02:
                            {
                                // The sentinel ends the loop after this pass. The restore below
                                // still runs first.
                                end = true;
                                break;
                            }
                        case 0x3f03:
                            {
                                // Members with this id are consumed without being read; the
                                // restore after the switch skips their bytes.
                                break;
                            }
                        default:
                            {
                                // An unknown member id clears the sample when there is no
                                // property, when the property selects the default, or when it
                                // accepts unknown discriminators and _d was unknown. A rejecting
                                // property throws. In any other case the member is ignored and
                                // skipped.
                                if (epd.getSampleAssignabilityProperty() == null ||
                                      epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator 
                                              == SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR_AND_SELECT_DEFAULT ||
                                    ((epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator 
                                        == SampleAssignabilityProperty.ACCEPT_UNKNOWN_DISCRIMINATOR) && 
                                        isUnknownUnionDiscriminator))
                                {
                                       typedSample.clear();
                                       break;
                                } else if (epd.getSampleAssignabilityProperty().acceptUnknownUnionDiscriminator
                                        == SampleAssignabilityProperty.REJECT_UNKNOWN_DISCRIMINATOR) {
                                     throw new RETCODE_ERROR("unknown member ID "+member_info.memberId);
                                }
                                break;
                            }
                    }
                    // Restores the limit saved before this member and moves to the member's end. A
                    // nested reader that stopped early or read too far therefore cannot misalign
                    // the next member header.
                    buffer.restore(expected_position, (int) (position+expected_length));

                }

            }
            catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx)
            {
                // A CDR state error with fewer than 4 bytes left is dropped and the sample read so
                // far is kept. With 4 or more bytes left it is rethrown with the remaining count.
                if(cdr_in.available() >= 4) {
                    throw new RETCODE_ERROR("Error deserializing sample!"+
                        " Remainder: " + cdr_in.available() +
                        "\nException caused by: " + stateEx.getMessage() );   
                }
            } catch (Exception ex) {
                // Any other exception becomes RETCODE_ERROR with only the original message kept.
                throw new RETCODE_ERROR(ex.getMessage());
            }

            // Restores the limit in force before the DHEADER and moves to the end of the sample,
            // so the next read starts right after it.
            if (!xcdr1 && !inBaseClassCopy)
            {
                buffer.restore(dheader_old_size, (int) (dheader_position + dheader_length));
            }
                
        }
        
        if (include_encapsulation)
            cdr_in.restoreAlignment(size);
        

        // Returns the object passed in, now filled, not a new instance.
        return sample;
    
    }

    /**
     * Typed wrapper that forwards straight to the base-class buffer decoder.
     */
    public void deserialize_from_cdr_buffer(Command sample, byte[] buffer, long length)
    {
        super.deserialize_from_cdr_buffer(sample,buffer,length);
    }

    /**
     * The two serialize_to_cdr_buffer overloads narrow the sample type to Command and return the
     * base result unchanged. The second one also passes an explicit encapsulation id.
     */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, RTI.PlaybackService.Administration.Command user_sample)
    {
        return super.serialize_to_cdr_buffer(buffer, length, user_sample);
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, RTI.PlaybackService.Administration.Command user_sample, short encapsulationId)
    {
        return super.serialize_to_cdr_buffer(buffer, length, user_sample, encapsulationId);
    }

    /**
     * Both data_to_string overloads forward to the base-class formatter, one with a print format
     * property and one without.
     */
    public String data_to_string(RTI.PlaybackService.Administration.Command sample,PrintFormatProperty property)
    {
        return super.data_to_string(sample, property);  
    }

    public String data_to_string(RTI.PlaybackService.Administration.Command sample)
    {
        return super.data_to_string(sample);    
    } 

    @Override
    public Command data_from_string(String string, PrintFormatKind format_kind)
    {
        // Casts the base-class result to Command; a result of another type would raise
        // ClassCastException.
        return (Command)super.data_from_string(string, format_kind);
    }

    @Override
    public Command data_from_string(String string)
    {
        return (Command)super.data_from_string(string);
    }

    @Override
    public Command data_from_dynamicdata(DynamicData sample)
    {
        // Same cast as data_from_string, applied to the conversion from DynamicData.
        return (Command)super.data_from_dynamicdata(sample);
    }

    /**
     * Decodes a key through deserialize_sample into the key object. Keys therefore go through the
     * same member loop, unknown-member rules and DHEADER handling as full samples.
     */
    public Object 
    deserialize_key_sample(
        Object endpoint_data,
        Object key,
        com.lornevex.dds.cdr.CdrInputStream cdr_in,
        boolean include_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int size = 0;
        com.lornevex.dds.cdr.CdrMemberInfo member_info = null;
        long length = 0;
        boolean end = false;
        int position = 0;
        int expected_position = 0;
        long expected_length = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        boolean inBaseClassCopy = false;
        inBaseClassCopy = cdr_in.inBaseClass;
        cdr_in.inBaseClass = false;
        // The encapsulation header is read here, so the nested call receives include_encapsulation
        // false and does not read it again.
        if (include_encapsulation)
        {
            cdr_in.deserializeAndSetCdrEncapsulation();
            size = cdr_in.resetAlignment();
        }

        if (deserialize_key)
        {
            short encapsulation_id = cdr_in.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);

            buffer = cdr_in.getBuffer(); // buffer containing serialized sample
            RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command)key; 

            // The nested call receives the original key object and fills it in place; the key
            // object is what this method returns.
            this.deserialize_sample(
                epd, 
                key, 
                cdr_in, 
                false,
                true, 
                endpoint_plugin_qos);

        }
        if (include_encapsulation)
            cdr_in.restoreAlignment(size);

        return key; 

    }

    /**
     * Moves the input past one encoded Command without building it. Off the xcdr1 path it jumps
     * straight over the DHEADER length. On the xcdr1 path it walks the member list as
     * deserialize_sample does, but every unknown member id is an error.
     */
    public void 
    skip(
        Object endpoint_data,
        com.lornevex.dds.cdr.CdrInputStream cdr_in,
        boolean include_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos)
    {
        int size = 0;
        com.lornevex.dds.cdr.CdrMemberInfo member_info = null;
        long length = 0;
        boolean end = false;
        int position = 0;
        int expected_position = 0;
        long expected_length = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;
        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        boolean inBaseClassCopy = false;
        inBaseClassCopy = cdr_in.inBaseClass;
        cdr_in.inBaseClass = false;
        if (include_encapsulation)
        {
            // The encapsulation header is skipped, not applied, but alignment is still reset for
            // the body.
            cdr_in.skipEncapsulation();
            size = cdr_in.resetAlignment();
        }

        if (skip_sample)
        {
            short encapsulation_id = cdr_in.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);

            // The discriminator is read through CommandKindTypeSupport into this local so that its
            // bytes are consumed; the sample itself is never touched.
            RTI.PlaybackService.Administration.CommandKind disc = (RTI.PlaybackService.Administration.CommandKind) null;
            buffer = cdr_in.getBuffer(); 

            int dheader_position = 0;
            long dheader_length = 0;
            if (!xcdr1 && !inBaseClassCopy)
            {
                // XCDR2: the DHEADER gives the total length, so the whole sample is skipped at once
                dheader_length = cdr_in.readInt();
                dheader_position = buffer.currentPosition();
                // Moves to the end of the sample in one step. Inner members are not checked, so a
                // wrong DHEADER length moves the position by that wrong amount.
                buffer.setCurrentPosition((int) (dheader_position + dheader_length));
                // The early return skips the restore at the end of the method, so the alignment is
                // restored here.
                if (include_encapsulation)
                {
                    cdr_in.restoreAlignment(size);
                }
                return;
            }
            try
            {
                boolean isUnknownUnionDiscriminator = false;
                
                while (!end && cdr_in.available() > 0)
                {
                    member_info = cdr_in.readMemberInfo(xcdr1);

                    //protect member field deserialization to ensure skipping data even on error
                    position = buffer.currentPosition();
                    // Each member's bytes are bounded as in deserialize_sample, and restore after
                    // the switch moves to the member's end.
                    expected_position = buffer.getDesBufferSize();
                    expected_length = member_info.length;
                    buffer.setDesBufferSize((int) (position + member_info.length));

                    switch (member_info.memberId)
                    {
                           
                        case 0x00000000:
                        {
                            disc =  (RTI.PlaybackService.Administration.CommandKind)RTI.PlaybackService.Administration.CommandKindTypeSupport.get_instance().deserialize_sample(epd, disc, cdr_in, false, true, endpoint_plugin_qos);
                            break; 
                        }
                        case 0x00000001:
                        {
                            // The nested EntityDescription skips itself, without an encapsulation
                            // header.
                            RTI.PlaybackService.Administration.EntityDescriptionTypeSupport.get_instance().skip(epd, cdr_in, false, true, endpoint_plugin_qos) ;
                            break ;
                        }
                        case 0x00000002:
                        {
                            cdr_in.skipInt();
                            break;
                        }
                        case 0x00000003:
                        {
                            cdr_in.skipString();
                            break;
                        }
                        case 0x3f02:
                        {
                            end = true ; 
                            break ;
                        }
                        case 0x3f03:
                        {
                            break;
                        }
                        default:
                        {
                            // Unlike deserialize_sample, skip does not consult the assignability
                            // property; any unknown member id stops skipping with RETCODE_ERROR.
                            throw new RETCODE_ERROR("unknown member ID "+member_info.memberId);
                              
                        }
                    }
                    buffer.restore(expected_position, (int) (position+expected_length));
                }
            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // With fewer than 4 bytes left, a CDR state error is dropped and skip finishes
                // normally. Otherwise it is rethrown as IllegalCdrStateException with the
                // remaining count.
                if (cdr_in.available() >= 4)
                {
                    throw new IllegalCdrStateException("Error skipping sample!"+
                        " Remainder:" + cdr_in.available() +
                        "\nException caused by: " + stateEx.getMessage());
                }
            }
        }
        if (include_encapsulation)
            cdr_in.restoreAlignment(size);

    }



    /**
     * Builds a key from a serialized sample by decoding the whole sample into the given object.
     * Since serialize_key writes the full sample, no separate key extraction is needed.
     */
    public Object 
    serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrInputStream cdr_in,
        boolean include_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int size = 0;
        com.lornevex.dds.cdr.CdrMemberInfo member_info = null;
        long length = 0;
        boolean end = false;
        int position = 0;
        int expected_position = 0;
        long expected_length = 0;
        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        com.lornevex.dds.topic.DefaultEndpointData epd = (com.lornevex.dds.topic.DefaultEndpointData)endpoint_data;
        if (epd == null)
            epd = new com.lornevex.dds.topic.DefaultEndpointData();

        boolean inBaseClassCopy = false;
        inBaseClassCopy = cdr_in.inBaseClass;
        cdr_in.inBaseClass = false;
        // The encapsulation header is consumed once here, and the nested decode runs with
        // include_encapsulation false.
        if (include_encapsulation)
        {
            cdr_in.deserializeAndSetCdrEncapsulation();
            size = cdr_in.resetAlignment();
        }

        if (deserialize_key)
        { 
            short encapsulation_id = cdr_in.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);

            buffer = cdr_in.getBuffer(); // buffer containing serialized sample
            RTI.PlaybackService.Administration.Command typedSample = (RTI.PlaybackService.Administration.Command)sample; 
            this.deserialize_sample(
                    epd, 
                    sample, 
                    cdr_in, 
                    false,
                    true, 
                    endpoint_plugin_qos);


        }
        if (include_encapsulation)
            cdr_in.restoreAlignment(size);

        // The same sample object passed in is returned, now holding the decoded values.
        return sample; 

    }

    @Override
    public Object on_participant_attached (
            Object registration_data, 
            TypeSupportParticipantInfo participant_info, 
            boolean top_level_registration, 
            Object container_plugin_context, 
            TypeCode type_code)
    {
        // Copies the process-wide XTypes compliance mask into participant_info before the base
        // class sees the attachment.
        participant_info.xtypes_compliance_mask.set(Compliance
                .get_xtypes_mask()
                .get());
        // All other attach work and the return value come from the base class.
        return super.on_participant_attached (registration_data,
               participant_info, top_level_registration,
               container_plugin_context, type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data)
    {
        // This detach override and the two endpoint overrides below forward their arguments
        // unchanged to the base class.
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached (Object participantData, TypeSupportEndpointInfo endpoint_info, boolean top_level_registration, Object container_plugin_context)
    {
        return super.on_endpoint_attached(participantData, endpoint_info, top_level_registration, container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object entityData)
    {
        super.on_endpoint_detached(entityData);
    }

    protected DataWriter create_datawriter(long writer_ptr, DataWriterListener listener, int mask)
    {  return null; }

    protected DataReader create_datareader(long reader_ptr, DataReaderListener listener, int mask)
    {  return null; }

    /**
     * Used for _singleton with key support disabled. Both constructors pass the same name, type
     * code, class, union kind and version.
     */
    protected CommandTypeSupport()
    {
        super(TYPE_NAME, false, CommandTypeCode.VALUE, Command.class,
                TypeSupportType.TST_UNION, PLUGIN_VERSION);
    }

    /**
     * Same descriptors as the no-argument constructor, but the caller chooses whether key support
     * is enabled.
     */
    protected CommandTypeSupport(boolean enableKeySupport)
    {
        super(TYPE_NAME, enableKeySupport, CommandTypeCode.VALUE, Command.class,
                TypeSupportType.TST_UNION, PLUGIN_VERSION);
    }

}
