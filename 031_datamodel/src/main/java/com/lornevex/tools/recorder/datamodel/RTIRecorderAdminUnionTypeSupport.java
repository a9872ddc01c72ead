/*
 * Provides the type-support plugin for the RTIRecorderAdminUnion union. It reports size bounds for
 * a sample, writes a sample to a CDR stream as a list of tagged members, reads such a list back,
 * and can step over one in a stream. A single shared instance, created when the class loads,
 * serves the static accessors and the registration calls. Serializing writes the discriminator _d
 * as member 0, then only the branch member that _d selects (ids 1 to 6), then an end marker.
 * deserialize_sample and skip read the same ids until they reach that marker or the end of input,
 * and the key operations reuse the full-sample routines, so the whole union serves as its own key.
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
 * Extends TypeSupportImpl and overrides its size, serialization, deserialization and key hooks for
 * this one union type. Instances are built only through the protected constructors, and this class
 * itself uses only the no-argument one.
 */
public class RTIRecorderAdminUnionTypeSupport extends TypeSupportImpl {

    /**
     * The static name, register and unregister calls all delegate to the one shared instance, so
     * every participant works with the same plugin object.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Registers through the shared instance with the given participant and name. unregister_type
     * below is its counterpart and takes the same pair of arguments.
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
     * The only instance this class creates itself. It is ready before any static method can run,
     * because static initialization finishes first.
     */
    public static RTIRecorderAdminUnionTypeSupport get_instance() {
        return _singleton;
    } // get_instance

    /**
     * Alias of get_instance, so both names return the same object.
     */
    public static RTIRecorderAdminUnionTypeSupport getInstance() { 
        return  get_instance(); } 

    /**
     * Returns the same type code object that both constructors pass to the superclass.
     */
    public static TypeCode getTypeCode() {
        return RTIRecorderAdminUnionTypeCode.VALUE;
    }

    private static final String TYPE_NAME = "RTIRecorderAdminUnion";
    /**
     * Builds the unkeyed plugin: false is the keyed flag and TST_UNION is the type kind.
     * PLUGIN_VERSION must already hold its array when this runs, and the field order at the end of
     * the class makes sure of that.
     */
    protected RTIRecorderAdminUnionTypeSupport() { 
        super(
            TYPE_NAME, 
            false,
            RTIRecorderAdminUnionTypeCode.VALUE, 
            RTIRecorderAdminUnion.class, 
            TypeSupportType.TST_UNION,
            PLUGIN_VERSION);
    }

    // TypeSupport methods
    public Object create_data() { 
        // Samples come from the union's create factory, while create_key below uses the plain
        // constructor.
        return RTIRecorderAdminUnion.create();
    }
    
    public void destroy_data(Object data) { 
    }
    
    // KeyedTypeSupport methods
    
    protected RTIRecorderAdminUnionTypeSupport(boolean _isKeyed) { 
        // Same as the no-argument constructor, except that the keyed flag comes from the caller.
        super(
            TYPE_NAME, 
            _isKeyed,
            RTIRecorderAdminUnionTypeCode.VALUE, 
            RTIRecorderAdminUnion.class, 
            TypeSupportType.TST_UNION, 
            PLUGIN_VERSION);
    }
    /**
     * Key holders are plain new unions, because the key format is the full sample.
     */
    public Object create_key() {
        return new RTIRecorderAdminUnion();
    }
    
    public void destroy_key(Object key) { 
    }  
    
    /**
     * Returns the same Class object that is passed to the superclass in both constructors.
     */
    public Class get_type() {
        return RTIRecorderAdminUnion.class;
    }
    
    /**
     * Both arguments must be RTIRecorderAdminUnion, or the casts throw ClassCastException. The
     * result is whatever copy_from returns for the destination.
     */
    public Object copy_data(Object dst, Object src) {
        RTIRecorderAdminUnion typedDst = (RTIRecorderAdminUnion)dst;
        RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion)src;
        return typedDst.copy_from(typedSrc);
    }
    
    /**
     * Upper bound for one serialized sample, built in two parts. current_alignment gathers fixed
     * costs: eight header allowances (the discriminator, the six branch members and the end
     * marker), each made of the getPadSize padding for 4 plus 4+8 bytes, along with the
     * discriminator's own bound. size_max keeps only the largest branch payload, because a sample
     * carries one branch. The result is size_max plus everything added since initial_alignment.
     * Example: if every step stays 4-aligned, the eight allowances alone add 8 × 12 = 96 bytes.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment)
    {
        long size_max = 0L;
        long initial_alignment = current_alignment;
        long encap_size = 0L;

        // With an encapsulation header, its size is measured from the incoming alignment and
        // counting then restarts at zero, matching the resetAlignment that serialize performs
        // after writing the header. encap_size is added back just before returning.
        if (include_encapsulation) {
            // Any kind that CdrEncapsulation rejects stops the computation with RETCODE_ERROR.
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(
                new RETCODE_ERROR(
                "Unsupported encapsulation"));
            }

            // Two shorts are measured from the current position. Subtracting current_alignment
            // afterwards leaves only their size plus any padding they needed.
            encap_size = current_alignment;
            encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
                encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
            encap_size -= current_alignment;
            initial_alignment = 0L;
            current_alignment = 0;
        }
        // Discriminator member: a header allowance, then the discriminator type's own bound,
        // computed at the running alignment rather than at 0.
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        current_alignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, current_alignment);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        // The ANNOUNCE branch (service_mask) and the START to RESUME branch (dummy) are both
        // single ints, so each offers the int size as a candidate for size_max.
        size_max = Math.max(CdrPrimitiveType.INT.getMaxSizeSerialized(0),size_max);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        size_max = Math.max(CdrPrimitiveType.INT.getMaxSizeSerialized(0),size_max);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        // The partitions, config, result and info payloads are each measured from alignment 0, not
        // from the running alignment. The largest of them, or of the ints, becomes size_max.
        size_max = Math.max(RTIRecorderPartitionMessageTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, 0),size_max);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        size_max = Math.max(RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, 0),size_max);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        size_max = Math.max(RTIRecorderResponseTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, 0),size_max);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        size_max = Math.max(RTIRecorderInfoMessageTypeSupport.get_instance().get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, 0),size_max);
        // This last allowance covers the end marker that serialize writes after the branch.
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4+8;

        // Because initial_alignment was reset to 0 when a header is present, the returned value
        // covers the header plus the body.
        if(include_encapsulation)current_alignment += encap_size;
        return size_max + current_alignment - initial_alignment;
    }
    
    /**
     * Lower bound, built the same way as the maximum but with 4-byte header allowances (8 × 4 = 32
     * when no padding is needed). size_min keeps the smallest branch payload. It starts at
     * Integer.MAX_VALUE so that the first candidate always replaces it. The int branches
     * contribute the same int size that the maximum uses.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment)
    {
        long size_min = Integer.MAX_VALUE;
        long initial_alignment = current_alignment;
        long encap_size = 0L;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(
                new RETCODE_ERROR(
                "Unsupported encapsulation"));
            }

            encap_size = current_alignment;
            encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
                encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
            encap_size -= current_alignment;
            initial_alignment = 0L;
            current_alignment = 0;
        }
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        current_alignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,false,encapsulation_id, current_alignment);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(CdrPrimitiveType.INT.getMaxSizeSerialized(0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(CdrPrimitiveType.INT.getMaxSizeSerialized(0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(RTIRecorderPartitionMessageTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,false,encapsulation_id, 0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,false,encapsulation_id, 0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(RTIRecorderResponseTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,false,encapsulation_id, 0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        size_min = Math.min(RTIRecorderInfoMessageTypeSupport.get_instance().get_serialized_sample_min_size(
            endpoint_data,false,encapsulation_id, 0),size_min);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        if(include_encapsulation)current_alignment += encap_size;
        return size_min + current_alignment - initial_alignment;
    }
    
    /**
     * Exact size of this sample. It counts the discriminator header and value, then only the
     * branch that typedSrc._d selects, then a padded 4-byte allowance for the end marker. Int
     * branches add a 4-byte header and the int, while struct branches add 4+8 and the nested size
     * measured from alignment 0. If _d matches none of the listed values, only the discriminator
     * and the trailer are counted.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment,
        Object instance)
    {
        RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) instance;
        long initial_alignment = current_alignment;
        long encap_size = 0L;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw(new RETCODE_ERROR("Unsupported encapsulation"));
            }

            encap_size = current_alignment;
            encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
            encap_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                encap_size);
            encap_size -= current_alignment;
            initial_alignment = 0L;
            current_alignment = 0;
        }
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;

        current_alignment += RTIRecorderAdminMessageTypeTypeSupport.get_instance().get_serialized_sample_size(
            endpoint_data,false,encapsulation_id, current_alignment,typedSrc._d);
        
        // _d is compared by reference against each constant in turn, and the first match decides
        // the branch.
        if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4;
            current_alignment += CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderPartitionMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.partitions);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderConfigMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.config);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderResponseTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.result);
        } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO){
            current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
            current_alignment += 4+8;
            
            current_alignment += RTIRecorderInfoMessageTypeSupport.get_instance().get_serialized_sample_size(
                endpoint_data,false,encapsulation_id, 0,typedSrc.info);
        }

        // Trailer allowance for the end marker, counted whichever branch was taken.
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 4;
        if(include_encapsulation) current_alignment += encap_size;
        return current_alignment - initial_alignment;
    }
    
    /**
     * The key bound is the full sample bound plus, after padding, two shorts and two ints, since
     * the key is the whole union. The encapsulation header is handled as in the sample bounds.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short encapsulation_id,
        long current_alignment)
    {
        long ini_current_alignment = current_alignment;
        long extra_size = 0;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(
                encapsulation_id)) {
                throw(
                new RETCODE_ERROR(
                "Unsupported encapsulation"));
            }
            extra_size = current_alignment;
            extra_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                extra_size);
            extra_size += CdrPrimitiveType.SHORT.getMaxSizeSerialized(
                extra_size);
            extra_size -= current_alignment;
            ini_current_alignment = 0L;
            current_alignment = 0;
        }
        current_alignment +=  get_serialized_sample_max_size(
            endpoint_data,false,encapsulation_id, current_alignment);
        current_alignment += CdrPrimitiveType.getPadSize(current_alignment, 4);
        current_alignment += 2*CdrPrimitiveType.SHORT.size + 2*CdrPrimitiveType.INT.size;

        if(include_encapsulation) current_alignment += extra_size;
        return current_alignment - ini_current_alignment;
    }
    
    /**
     * Writes the sample as a member list. Member 0 holds the discriminator, the active branch
     * follows, and the end marker comes last unless the caller set skipListEndId. Each member
     * starts with writeMemberId, and its return value mlwp is handed to writeMemberLength once the
     * body is written, so the member's length can be filled in.
     */
    public void serialize(
        Object endpoint_data,Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_sample, 
        Object endpoint_plugin_qos)
    {
        int position = 0;
        long member_id=0;
        int mlwp = 0;
        boolean originalSkipEndpId=false;
        long max_data_length = 0;

        // Decide once per stream whether member IDs need the extended form
        if(!dst.isDirty()){
            // The dirty bit is set before the bound is computed, so any later call that checks
            // isDirty on this stream keeps this decision and does not repeat it.
            dst.setDirtyBit(true);
            try {
                // An ArithmeticException falls back to Integer.MAX_VALUE - 1024, which is above
                // 65535 and so selects extended ids. Example: a bound of 70000 exceeds 65535, the
                // largest unsigned 16-bit value, and turns extended ids on; a bound of 4000 leaves
                // them off.
                max_data_length = get_serialized_sample_max_size(
                    endpoint_data,false,encapsulation_id, 0);
            } catch(java.lang.ArithmeticException ex1) {
                max_data_length = Integer.MAX_VALUE - 1024;
            }
            if (max_data_length > 65535) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // Save & unset skip-end-id flag
        originalSkipEndpId = dst.skipListEndId;
        // Cleared so that members written below this level do not inherit the caller's request to
        // leave out an end marker. Only this call's own marker checks the saved value.
        dst.skipListEndId = false;    
              

        if (serialize_encapsulation) {
            // Encapsulation ids 0 and 1 are replaced by 2 and 3 before the header is written, and
            // other ids pass through unchanged. The replaced id is also what the nested serialize
            // calls receive.
            if(encapsulation_id==0) {
                encapsulation_id = 2;
            }
            else if(encapsulation_id==1) {
                encapsulation_id = 3;
            }

            dst.serializeAndSetCdrEncapsulation(encapsulation_id);

            // The returned position is kept so that restoreAlignment can undo the reset at the
            // end.
            position = dst.resetAlignment();
        }


        if (serialize_sample) {
            RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) src;
            
            member_id = 0;
            // The discriminator and the int branches always use a short id and a non-extended
            // length, whatever useExtendedMemberId says. Only the struct branches switch form.
            mlwp = dst.writeMemberId((short)member_id);
            RTIRecorderAdminMessageTypeTypeSupport.get_instance().
            serialize(endpoint_data, typedSrc._d,dst,false,encapsulation_id,true,endpoint_plugin_qos);
            dst.writeMemberLength(mlwp, false);
            // Branch member ids: 1 for ANNOUNCE (service_mask); 2 for START, STOP, SHUTDOWN, PAUSE
            // and RESUME (dummy); 3 for PARTITION; 4 for the six config commands; 5 for RESPONSE;
            // 6 for INFO. deserialize_sample maps the same ids back to fields. If _d matches none
            // of them, only the discriminator is written.
            if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE){
               member_id = 1;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.service_mask);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START){
               member_id = 2;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.dummy);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP){
               member_id = 2;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.dummy);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN){
               member_id = 2;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.dummy);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE){
               member_id = 2;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.dummy);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME){
               member_id = 2;
               mlwp = dst.writeMemberId((short)member_id);
               dst.writeInt(typedSrc.dummy);
               dst.writeMemberLength(mlwp, false);
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION){
               // Struct branches choose an int or short id, and the matching length form, from the
               // flag fixed at the top of the method, so ids and lengths stay consistent
               // throughout one stream.
               member_id = 3;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderPartitionMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.partitions,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING){
               member_id = 4;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderConfigMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.config,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE){
               member_id = 5;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderResponseTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.result,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            } else if (typedSrc._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO){
               member_id = 6;
               if(dst.useExtendedMemberId) {
                   mlwp = dst.writeMemberId((int)member_id);
               } else {
                   mlwp = dst.writeMemberId((short)member_id);
               }
               RTIRecorderInfoMessageTypeSupport.get_instance(). serialize(endpoint_data, typedSrc.info,dst,false,encapsulation_id,true,endpoint_plugin_qos);
               if(dst.useExtendedMemberId) {
                   dst.writeMemberLength(mlwp, true);
               } else {
                   dst.writeMemberLength(mlwp, false);
               }
            }
            
            // Set the list end sentinel
            if (!originalSkipEndpId) {
                // deserialize_sample and skip stop reading members when they reach this id.
                mlwp = dst.writeMemberId((short)0x3f02, false);         
                dst.writeMemberLength(mlwp, false); 
            }


            // Restore the original skip-end-id flag
            dst.skipListEndId = originalSkipEndpId;
        }

        // This runs even when serialize_sample is false, undoing the resetAlignment done after the
        // header.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }
    
    /**
     * Typed entry point that hands the sample to the superclass buffer serializer and returns its
     * result.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,long length,RTIRecorderAdminUnion sample)
    {
    	return super.serialize_to_cdr_buffer(buffer, length, sample);
    
    }
    
    /**
     * The key is the whole union. With serialize_key set, this calls serialize for the full sample
     * with no second header and encapsulation id 0, after writing any header itself. The
     * extended-id decision is also made here, so a stream that starts with a key has it settled
     * before serialize runs and finds the dirty bit already set.
     */
    public void serialize_key(
        Object endpoint_data, Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_key, 
        Object endpoint_data_plugin_qos)
    {  
        int position = 0;
        long max_data_length;

        // Decide once per stream whether member IDs need the extended form
        if(!dst.isDirty()){
            dst.setDirtyBit(true);
            try {
                max_data_length = get_serialized_sample_max_size(
                    endpoint_data,false,encapsulation_id, 0);
            } catch(java.lang.ArithmeticException ex1) {
                max_data_length = Integer.MAX_VALUE - 1024;
            }

            if (max_data_length > 65535) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        boolean originalSkipEndpId = false;

        // Save & unset skip-end-id flag
        originalSkipEndpId = dst.skipListEndId;
        dst.skipListEndId = false;

        if (serialize_encapsulation) {
            if(encapsulation_id==0) {    
                encapsulation_id = 2;
            }
            else if(encapsulation_id==1) {    
                encapsulation_id = 3;
            }
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            position = dst.resetAlignment();
        }

        if (serialize_key) {
            RTIRecorderAdminUnion union = (RTIRecorderAdminUnion)src;
            dst.skipListEndId = false;
            // Since skipListEndId is false, the nested serialize writes its own end marker.
            serialize(endpoint_data,src,dst, false,(short)0,true,endpoint_data_plugin_qos);
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }
    
    /**
     * Reads members until the end-marker id appears or no input remains. The union is cleared
     * first, so fields whose members are absent keep the values that clear() leaves. Members are
     * accepted in any order and are not checked against _d, so any member present overwrites its
     * field whatever the discriminator says.
     */
    public Object deserialize_sample(
    Object endpoint_data, Object dst,
    CdrInputStream src,
    boolean deserialize_encapsulation,
    boolean deserialize_sample,
    Object endpoint_plugin_qos)
    {
        int position = 0;
        boolean done = false;
        
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            
            position = src.resetAlignment();
        }
                
        if (deserialize_sample) {
            RTIRecorderAdminUnion typedDst = (RTIRecorderAdminUnion) dst;
            typedDst.clear();
            CdrMemberInfo memberInfo;
            int tmpPosition;
            int tmpSize;
            long tmpLength; 
            while(!done && ((src.available()>0))) {
                memberInfo = src.readMemberInfo();
                // Each member is read inside a window. The readable size is cut to the member's
                // end so a nested read cannot run past it, then restored, and the position moves
                // to the member's end however much the nested read consumed. Example: a body
                // starting at 20 with length 8 caps the buffer at 28 and leaves the position at
                // 28.
                tmpPosition = src.getBuffer().currentPosition();
                tmpSize = src.getBuffer().getSize();
                tmpLength = memberInfo.length;
                src.getBuffer().setDesBufferSize((int)(tmpPosition + memberInfo.length)); 
                switch(memberInfo.memberId) {
                case 0 :
                    typedDst._d = (RTIRecorderAdminMessageType)RTIRecorderAdminMessageTypeTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,typedDst._d,src,false,true,endpoint_plugin_qos);
                    break;
                case 1 :
                    typedDst.service_mask = src.readInt();
                    break;
                case 2 :
                    typedDst.dummy = src.readInt();
                    break;
                case 3 :
                    typedDst.partitions = (RTIRecorderPartitionMessage)RTIRecorderPartitionMessageTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,typedDst.partitions,src,false,true,endpoint_plugin_qos);
                    break;
                case 4 :
                    typedDst.config = (RTIRecorderConfigMessage)RTIRecorderConfigMessageTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,typedDst.config,src,false,true,endpoint_plugin_qos);
                    break;
                case 5 :
                    typedDst.result = (RTIRecorderResponse)RTIRecorderResponseTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,typedDst.result,src,false,true,endpoint_plugin_qos);
                    break;
                case 6 :
                    typedDst.info = (RTIRecorderInfoMessage)RTIRecorderInfoMessageTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,typedDst.info,src,false,true,endpoint_plugin_qos);
                    break;
                // End marker: the loop ends after the window below is restored.
                case 0x3f02:
                    done = true;
                    break;
                // This id is accepted, and its body is passed over by the repositioning after the
                // switch.
                case 0x3f03:             
                    break;
                // Any other id aborts with RETCODE_ERROR, and members read before it stay stored
                // in typedDst.
                default:
                    throw(new RETCODE_ERROR("unknown member ID "+memberInfo.memberId));
                }
                src.getBuffer().setDesBufferSize(tmpSize);  
                src.getBuffer().setCurrentPosition((int)(tmpPosition+tmpLength));  
            } 
        }        
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        // Returns the same object that was passed in, filled in place.
        return dst;
    }
    
    public void deserialize_from_cdr_buffer(
        RTIRecorderAdminUnion sample,byte[] buffer,long length)
    {
    	super.deserialize_from_cdr_buffer(sample,buffer,length);
        
    }
    /**
     * Keys are read exactly like samples, by running deserialize_sample on the full union with no
     * second header.
     */
    public Object deserialize_key_sample(
    Object endpoint_data, Object dst,
    CdrInputStream src,
    boolean deserialize_encapsulation,
    boolean deserialize_key,
    Object endpoint_plugin_qos)
    {
        int position = 0;
        
        if (deserialize_encapsulation) {
                    
            src.deserializeAndSetCdrEncapsulation();
            
            position = src.resetAlignment();
        }
                
   if (deserialize_key) {
            RTIRecorderAdminUnion unionDst = (RTIRecorderAdminUnion) dst;
            deserialize_sample(endpoint_data,dst, src,false,true,endpoint_plugin_qos);
            
        }        
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        return dst;
    }
    
    /**
     * Walks the same member list as deserialize_sample, with the same window around each member.
     * Int members are skipped and struct members are handed to their type's skip, while the
     * discriminator is still decoded into a local. It stops at the end marker or the end of input,
     * and throws on an unknown id.
     */
    public void skip(
        Object endpoint_data, CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos)        
    {
        int position = 0;
        boolean done = false;
        
        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        
        if (skip_sample) {
            RTIRecorderAdminMessageType disc = null;
            CdrMemberInfo memberInfo;
            int tmpPosition;
            int tmpSize;
            long tmpLength;            
            while(!done && ((src.available()>0))) {
                memberInfo = src.readMemberInfo();
                tmpPosition = src.getBuffer().currentPosition();
                tmpSize = src.getBuffer().getSize();
                tmpLength = memberInfo.length;
                src.getBuffer().setDesBufferSize((int)(tmpPosition + memberInfo.length)); 
                switch(memberInfo.memberId) {
                case 0 :
                    disc = (RTIRecorderAdminMessageType)RTIRecorderAdminMessageTypeTypeSupport.get_instance().
                    deserialize_sample(endpoint_data,disc,src,false,true,endpoint_plugin_qos);
                    break;
                case 1 :
                    src.skipInt();
                    break;
                case 2 :
                    src.skipInt();
                    break;
                case 3 :
                    RTIRecorderPartitionMessageTypeSupport.get_instance().
                    skip(endpoint_data,src,false,true,endpoint_plugin_qos);
                    break;
                case 4 :
                    RTIRecorderConfigMessageTypeSupport.get_instance().
                    skip(endpoint_data,src,false,true,endpoint_plugin_qos);
                    break;
                case 5 :
                    RTIRecorderResponseTypeSupport.get_instance().
                    skip(endpoint_data,src,false,true,endpoint_plugin_qos);
                    break;
                case 6 :
                    RTIRecorderInfoMessageTypeSupport.get_instance().
                    skip(endpoint_data,src,false,true,endpoint_plugin_qos);
                    break;
                case 0x3f02:
                    done = true;
                    break;
                case 0x3f03:             
                    break;
                default:
                    throw(new RETCODE_ERROR("unknown member ID "+memberInfo.memberId));
                }
                src.getBuffer().setDesBufferSize(tmpSize);  
                src.getBuffer().setCurrentPosition((int)(tmpPosition+tmpLength));  
            } 
        }        
        
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }
    
    /**
     * Turns serialized bytes into a key by deserializing the full union into sample and returning
     * that same object.
     */
    public Object serialized_sample_to_key(
    Object endpoint_data,
    Object sample,
    CdrInputStream src,
    boolean deserialize_encapsulation,
    boolean deserialize_key,
    Object endpoint_plugin_qos)
    {
        int position = 0;
        
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        
        if (deserialize_key) {
            RTIRecorderAdminUnion union = (RTIRecorderAdminUnion) sample;
            deserialize_sample(endpoint_data,sample, src,false,true, endpoint_plugin_qos);
        }
        
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        return sample;
    }
    
    /**
     * The attach and detach hooks pass every argument straight to the superclass and add nothing
     * of their own.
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
    public void on_participant_detached(
        Object participant_data)
    {
        super.on_participant_detached(participant_data);
    }
    
    @Override
    public Object on_endpoint_attached(
        Object participant_data,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration, 
        Object container_plugin_context)
    {
    	return super.on_endpoint_attached(participant_data,
            endpoint_info,
            top_level_registration,
            container_plugin_context);
    
    }
    
    @Override
    public void on_endpoint_detached(
        Object endpoint_data)
    { 
        super.on_endpoint_detached(endpoint_data);
    }
    
    protected DataWriter create_datawriter(
        long native_writer, 
        DataWriterListener listener, 
        int mask)
    {
    	return null;
    
    }
    
    protected DataReader create_datareader(
        long native_reader, 
        DataReaderListener listener, 
        int mask)
    {
    	return null;

    }
    
    /**
     * Passed to both constructors. It is declared before _singleton because static fields
     * initialize in text order, so moving _singleton above it would hand null to the superclass.
     */
    private static final char[] PLUGIN_VERSION = {0x2,0x0,0x0,0x0};

    /**
     * Created during class initialization. Every static accessor returns or uses this instance.
     */
    private static final RTIRecorderAdminUnionTypeSupport _singleton = new RTIRecorderAdminUnionTypeSupport(); 

}
