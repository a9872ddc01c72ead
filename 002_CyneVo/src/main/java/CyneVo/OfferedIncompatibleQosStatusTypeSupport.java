/*
 * Provides the type plugin through which the DDS library creates, copies, sizes, serializes,
 * deserializes and skips OfferedIncompatibleQosStatus samples in CDR, in both XCDR1 and XCDR2
 * form. All work goes through one shared instance built when the class loads, and static helpers
 * register or unregister that instance with a participant under a caller-chosen name. On the wire
 * a sample is three int fields followed by a sequence of QosPolicyCount bounded at 64 elements,
 * whose element handling is handed to QosPolicyCountTypeSupport. The size, serialize, deserialize
 * and skip methods walk the same field order, optional encapsulation header and DHEADERs, so a
 * layout change in one of them must be mirrored in the others.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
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

/**
 * Type plugin for OfferedIncompatibleQosStatus, built on the library's TypeSupportImpl; only the
 * constructors create instances, and the static methods route to the single shared instance.
 */
public class OfferedIncompatibleQosStatusTypeSupport extends TypeSupportImpl
{


    /**
     * Returns the name held by the shared instance, which is the TYPE_NAME given to the base
     * constructor.
     */
    public static String get_type_name()
    {
        return _singleton.get_type_nameI();
    }

    /**
     * Registers the shared plugin with the participant under typeName, so callers can choose a
     * name other than TYPE_NAME.
     */
    public static void register_type(
        DomainParticipant participant, String typeName)
    {
        _singleton.register_typeI(participant, typeName);
    }
    
    /**
     * Undoes register_type for the same participant and name.
     */
    public static void unregister_type(
        DomainParticipant participant, String typeName)
    {
        _singleton.unregister_typeI(participant, typeName);
    }
    
    /**
     * Fully qualified type name handed to the base constructor and reported by get_type_name.
     */
    private static final String TYPE_NAME = 
    "CyneVo::OfferedIncompatibleQosStatus";
    /**
     * Version passed to the base constructor; it must be initialized before _singleton, which is
     * why it is declared above it.
     */
    private static final char[] PLUGIN_VERSION = 
    {
    };
    

    /**
     * Returns the single instance of this class
     */
    public static OfferedIncompatibleQosStatusTypeSupport get_instance()
    {
        return _singleton;
    }

    /**
     * Returns the single instance of this class
     */
    public static OfferedIncompatibleQosStatusTypeSupport getInstance()
    {
        return get_instance();
    }

    /**
     * Built during static initialization after TYPE_NAME and PLUGIN_VERSION, because the
     * constructor reads both; moving this line above them would pass an uninitialized
     * PLUGIN_VERSION to the base class.
     */
    private static final OfferedIncompatibleQosStatusTypeSupport _singleton =
        new OfferedIncompatibleQosStatusTypeSupport();

  
    /**
     * Exposes the same TypeCode object that the constructors hand to the base class.
     */
    public static TypeCode getTypeCode()
    {        
        return OfferedIncompatibleQosStatusTypeCode.VALUE;
    }

 
    /**
     * Builds a sample through the data class's own factory, unlike _create_data_internal, which
     * also pre-fills the policies sequence.
     */
    public Object create_data()
    {
        return OfferedIncompatibleQosStatus.create();
    }
    
    /**
     * Creates a sample with a constructor and then pre-allocates its policies sequence, so the
     * library can reuse the element objects instead of allocating them while reading.
     */
    public Object _create_data_internal()
    {
        OfferedIncompatibleQosStatus data = 
        new OfferedIncompatibleQosStatus();
        _initialize_data_internal(data);
        return data;
    }

    
    /* Pre-allocate OfferedIncompatibleQosStatus fields as needed
     * for Object Reuse Memory Management
     */

    public void _initialize_data_internal(
        OfferedIncompatibleQosStatus data)
    {
        // Turns on object reuse for up to 64 elements, which matches the sequence bound used by
        // every size, serialize and deserialize call in this class.
        data.policies.setObjectReuseMemoryManagement(64);
        // Grows the sequence one slot at a time so that set(i) always targets a valid index, and
        // fills each slot with a fully initialized QosPolicyCount.
        for (int i = 0; i < 64; i++) {
            data.policies.incrementSize();
            data.policies.set(i, 
                (QosPolicyCount)QosPolicyCountTypeSupport.get_instance().
                _create_data_internal());
        }
        // Sets the visible length back to zero, so a new sample starts with an empty policies
        // sequence whose 64 slots were already filled.
        data.policies.clear();
    }

    /* Pre-allocate a sequence of samples for Object Reuse Memory Management */
    public Object _create_data_internal_seq(int size)
    {
        // Same pattern for a sequence of whole samples: each of the size slots gets a
        // pre-initialized sample, and then the length is cleared to zero. A size of 0 gives an
        // empty sequence with nothing pre-allocated.
        OfferedIncompatibleQosStatusSeq data =
            new OfferedIncompatibleQosStatusSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }

    
    public void destroy_data(Object data)
    {
    }
    
    public Object create_key()
    {
        return new OfferedIncompatibleQosStatus();
    }

    public void destroy_key(Object key)
    {
    }

    public Class<?> get_type()
    {
        return OfferedIncompatibleQosStatus.class;
    }


    /**
     * Casts both arguments to the sample class, so any other type fails with ClassCastException,
     * and returns whatever copy_from returns.
     */
    public Object copy_data(Object destination,
                                Object source)
    {
        final OfferedIncompatibleQosStatus typedDst =
            (OfferedIncompatibleQosStatus)destination;
        final OfferedIncompatibleQosStatus typedSrc =
            (OfferedIncompatibleQosStatus)source;
 
        return typedDst.copy_from(typedSrc);
    }


    /**
     * Computes the worst-case byte count of one serialized sample starting at currentAlignment,
     * using a policies sequence filled to its 64-element bound. The result is measured from the
     * start of the encapsulation header when one is included, and otherwise from the given
     * alignment.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment)
    {
        // Derives the primitive size rules and the actual encapsulation id from the final id; ids
        // up to 3 are handled as XCDR1 and the rest as XCDR2.
        final CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(
                final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        // With no endpoint data a default one is used, so sizes follow its alignment and
        // compliance settings.
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // The header is two shorts. encapsulation_size starts at currentAlignment and picks up
        // both shorts with their padding, and subtracting the start leaves only the header's own
        // bytes. From 0 this gives 4 if each call returns two bytes with no padding.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            // After the header, the body is aligned from zero again, so origAlignment is reset
            // too, and the final subtraction then counts the body from the byte after the header.
            currentAlignment = 0; // reset alignment
            origAlignment = currentAlignment;
            if (xcdr1) {
                // Align this type per the plugin's alignment representation (XCDR1)
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // XCDR2 puts a four-byte length word (DHEADER) in front of this extensible struct,
        // matching writeDHeader in serialize. XCDR1 has none.
        if (!xcdr1) {
            // Add DHEADER size, if appropriate
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Reserves room for total_count, total_count_change and last_policy_id in the order
        // serialize writes them. Starting from 0 in XCDR2, the DHEADER and these three ints reach
        // 16 if no padding is needed.
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        // An extra length word before the sequence is counted only under XCDR2 when the compliance
        // mask asks for DHEADERs on non-primitive collections. The same test guards the write in
        // serialize and the skipInt in deserialize_sample.
        if ((!xcdr1)
                && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Adds the sequence's largest form at the 64-element bound, with the element sizing done
        // by QosPolicyCountTypeSupport.
        currentAlignment += 
         QosPolicyCountTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment,64, final_encapsulation_id);

        // Adds the header bytes kept apart earlier, so the result is header plus body.
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment-origAlignment;
    }

    
    /**
     * Same walk as the maximum-size method, except that the sequence is sized with an element
     * bound of 0, so it contributes only its minimal form.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment)
    {
        final CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(
                final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0; // reset alignment
            origAlignment = currentAlignment;
            if (xcdr1) {
                // Align this type per the plugin's alignment representation (XCDR1)
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // Add DHEADER size, if appropriate
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        if ((!xcdr1)
                && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // A bound of 0 is the only difference from the maximum-size walk.
        currentAlignment += 
         QosPolicyCountTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment,0, final_encapsulation_id);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment-origAlignment;
    }


    /**
     * Exact size of the given sample: same fixed part as the maximum-size method, but the sequence
     * is measured from the sample's actual policies contents.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment,
        Object sample)
    {
        final CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // The cast runs before any size is computed, so a sample of the wrong type fails at this
        // point.
        final OfferedIncompatibleQosStatus typedSrc =
            (OfferedIncompatibleQosStatus)sample;
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0; // reset alignment
            origAlignment = currentAlignment;
            if (xcdr1) {
                // Align this type per the plugin's alignment representation (XCDR1)
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // Add DHEADER size, if appropriate
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        if ((!xcdr1)
                && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Sizes only the elements actually present in typedSrc.policies, so an empty sequence
        // costs just its length data.
        currentAlignment += 
            QosPolicyCountTypeSupport.get_instance().get_sequence_serialized_size(
                epd, currentAlignment, typedSrc.policies,
                final_encapsulation_id);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        return currentAlignment-origAlignment;
    }

    /**
     * Every field is serialized as part of the key (serialize_key calls serialize), so the key's
     * maximum is the sample's maximum with this method's own encapsulation header added.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment)
    {
        
        final CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0; // reset alignment
            origAlignment = currentAlignment;
            if (xcdr1) {
                // Align this type per the plugin's alignment representation (XCDR1)
                epd.setBaseAlignment(currentAlignment);
            }
        }
        // Passes false for the header so it is not counted twice, because this method already
        // added it to encapsulation_size.
        currentAlignment += get_serialized_sample_max_size(
            epd,
            false,
            final_encapsulation_id,
            currentAlignment);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        
        return currentAlignment-origAlignment; 
    }

    /**
     * Worst-case size of the form written by serialize_key_for_keyhash. XCDR1 delegates to
     * get_serialized_key_max_size; XCDR2 repeats the sample walk without the struct's leading
     * DHEADER, because the keyhash form writes none.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment)
    {
        final CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        // Under XCDR1 the keyhash form equals the normal key form, so its size is taken from the
        // key computation.
        if (xcdr1) {
            return get_serialized_key_max_size(
                epd, include_encapsulation, final_encapsulation_id,
                 currentAlignment);
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= currentAlignment;
            currentAlignment = 0; // reset alignment
            origAlignment = currentAlignment;
        }    
        
        // This XCDR2 path adds no DHEADER before these three ints, unlike
        // get_serialized_sample_max_size.
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
        currentAlignment +=_cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(currentAlignment));

        if ((!xcdr1)
                && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        currentAlignment += 
         QosPolicyCountTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment,64, final_encapsulation_id);

        
        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }
        
        return currentAlignment-origAlignment; 
    }
    
    /**
     * Writes the optional encapsulation header and then, if serialize_sample is set, the sample
     * body. Length words are written as placeholders first and filled in after the content behind
     * them is written.
     */
    public void serialize(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean
        serialize_encapsulation,
        short final_encapsulation_id,
        boolean
        serialize_sample,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }        
        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;
 
        // The caller's inBaseClass flag is saved and cleared, so nested element serializers do not
        // see this struct as a base class. Only the saved value decides whether this struct writes
        // its own DHEADER.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        // Writes the header for the final encapsulation id and resets alignment so the body aligns
        // from the byte after it. The returned position is used by restoreAlignment at the end.
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        }
        
        if (serialize_sample) {
            // Compares final_encapsulation_id directly with 3, whereas the size methods first
            // convert it with getEncapsulationFromFinal.
            final boolean xcdr1 = (final_encapsulation_id <= 3);
            // A struct serialized as a base class shares its derived type's DHEADER, so it writes
            // none of its own.
            if (!inBaseClass_tmp && !xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }
            final OfferedIncompatibleQosStatus typedSrc =
            (OfferedIncompatibleQosStatus) src;

            // Field order must match the size methods, deserialize_sample and skip.
            dst.writeInt(typedSrc.total_count);
            dst.writeInt(typedSrc.total_count_change);
            
            dst.writeInt(typedSrc.last_policy_id);

            if ((!xcdr1)
                    && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderSeqPosition = dst.writeDHeader();
            }

            // Writes the policies sequence with a bound of 64 through QosPolicyCountTypeSupport.
            QosPolicyCountTypeSupport.get_instance().serialize_sequence(
                epd, dst, typedSrc.policies, 64, endpoint_plugin_qos);

            // Fills the sequence's length word now that the sequence bytes are known, and then
            // resets the marker.
            if (!xcdr1 && dheaderSeqPosition != -1) {
                dst.setDHeader(dheaderSeqPosition);
                dheaderSeqPosition = -1;
            }

            
            // The struct's length word is filled last because it covers everything written after
            // it, including the inner sequence DHEADER.
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        } 
    }

    /**
     * Typed overload that leaves the encoding to the base class.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, OfferedIncompatibleQosStatus src)
    {
        return super.serialize_to_cdr_buffer(buffer, length, src);  
    }
    
    /**
     * Same as the previous overload, with the caller choosing the data representation.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        OfferedIncompatibleQosStatus src,
        short representation)
    {
        return super.serialize_to_cdr_buffer(
            buffer, length, src, representation);
    }

    
    
    /**
     * Writes the key form, which here is the whole sample: it handles the header itself and then
     * calls serialize with serialize_encapsulation false, so only one header is written.
     */
    public void serialize_key(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos)
    {
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        int position = 0;
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        boolean inBaseClass_tmp = false;
         
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            
            position = dst.resetAlignment();
        } else {
            // With no header written here, the stream is still told the encapsulation kind, so
            // later steps see the right encoding.
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {
            final boolean xcdr1 = (final_encapsulation_id <= 3);
            final OfferedIncompatibleQosStatus typedSrc =
                (OfferedIncompatibleQosStatus)src;
			// Cleared again right before the nested call, so serialize's own save-and-clear step
			// sees false and, under XCDR2, writes the struct DHEADER.
			dst.inBaseClass = false;
            serialize(epd, src, dst, false, final_encapsulation_id,true, endpoint_plugin_qos);

        }
   
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }  


        /**
         * Writes the key in the form used for key hashing. XCDR1 reuses serialize_key; XCDR2
         * writes the three ints and the sequence's keyhash form with no struct DHEADER, which is
         * the layout sized by get_serialized_key_for_keyhash_max_size.
         */
        public void serialize_key_for_keyhash(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos)
        {
        int position = 0;
        int dheaderArrPosition = -1;        
        int dheaderSeqPosition = -1;

        
        CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        // Native endpointData
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        // The XCDR1 case forwards every argument unchanged, including the header flag.
        if (xcdr1) {
            serialize_key(
                epd, src, dst,serialize_encapsulation,final_encapsulation_id,
                 serialize_key,endpoint_plugin_qos);   
        } else {
            if (serialize_encapsulation) {
                // This header call passes the converted encapsulation_id and no extensibility
                // kind, unlike the two-argument call in serialize.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);      
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            
            if (serialize_key) {
                final OfferedIncompatibleQosStatus typedSrc =
                        (OfferedIncompatibleQosStatus) src;
    
				dst.inBaseClass = false;    
                dst.writeInt(typedSrc.total_count);
                dst.writeInt(typedSrc.total_count_change);
                
                dst.writeInt(typedSrc.last_policy_id);
    
                if ((!xcdr1)
                        && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderSeqPosition = dst.writeDHeader();
                }
    
                // Elements use QosPolicyCountTypeSupport's keyhash path rather than
                // serialize_sequence, with the same 64-element bound.
                QosPolicyCountTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                    epd, dst, typedSrc.policies, 64, endpoint_plugin_qos);
    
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
     * Reads an optional header and then, if deserialize_sample is set, fills dst_object in place
     * and returns it. The encoding is taken from the stream's current encapsulation kind, so when
     * deserialize_encapsulation is false the caller must already have set that kind.
     */
    public Object deserialize_sample(
        Object endpoint_data,
        Object dst_object,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }        
        boolean inBaseClass_tmp = false;

        // Saved and cleared for the same reason as in serialize: only a top-level or member read
        // owns a DHEADER.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();

        }
        if (deserialize_sample) {
            final short encapsulation_id = src.getEncapsulationKind();
            final boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            
            OfferedIncompatibleQosStatus
            dst =
            (OfferedIncompatibleQosStatus) dst_object;
            // Clearing first means any field not reached because of a tolerated short read keeps
            // its cleared value instead of data from an earlier sample.
            dst.clear();

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // For XCDR2 outside a base class, the DHEADER length caps the buffer's readable end at
            // the current position plus that length. For example, a length of 20 read with the
            // position at 8 after it gives a limit of 28, so nested reads cannot pass this
            // struct's end.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));
            }
            
            try {

            dst.total_count = src.readInt();
            dst.total_count_change = src.readInt();
            
            dst.last_policy_id = src.readInt();


                // Skips the sequence length word that serialize writes under the same compliance
                // test; its value is not needed to read the sequence.
                if ((!xcdr1)
                        && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    src.skipInt();
                }

           // Reads up to 64 elements into dst.policies, reusing the slots pre-allocated by
           // _initialize_data_internal when present.
           QosPolicyCountTypeSupport.get_instance()
                .deserialize_sequence(
                    epd, dst.policies, src, 64, endpoint_plugin_qos);
            } catch (IllegalCdrStateException stateEx) {
                // If failing with an invalid state, only report an error
                // when there is data left to be read in the cdr buffer

                if (src.available()>= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Error deserializing sample! Remainder: " + src.available()
                    + "\nException caused by: " + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other failure is rethrown as RETCODE_ERROR carrying only the original
                // message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());
            }
            // Puts back the saved buffer limit and moves the read position to the DHEADER's end
            // (28 in the example above), so any bytes inside the struct that were not read are
            // skipped before the next field of an outer type.
            if (!xcdr1 && !inBaseClass_tmp) {
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst_object;
    } 

    

    /**
     * Typed overload that leaves decoding to the base class.
     */
    public void deserialize_from_cdr_buffer(
        OfferedIncompatibleQosStatus dst,
        byte[] buffer,
        long length)
    {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }
    
    /**
     * Typed overloads for text output that call the base class's generic printing.
     */
    public String data_to_string(OfferedIncompatibleQosStatus key, PrintFormatProperty property)
    {
        return super.data_to_string(key, property);
    }
    
    public String data_to_string(OfferedIncompatibleQosStatus key) {
        return super.data_to_string(key);
    }


        /**
         * Narrows the base parser's result to the sample type; a result of another class would
         * fail with ClassCastException.
         */
        @Override
        public OfferedIncompatibleQosStatus data_from_string(String str, PrintFormatKind format)
        {
            return (OfferedIncompatibleQosStatus ) super.data_from_string(str, format);
        }


        @Override
        public OfferedIncompatibleQosStatus data_from_string(String str) {
            return (OfferedIncompatibleQosStatus ) super.data_from_string(str);
        }


    /**
     * Converts a DynamicData value through the base class and casts the result.
     */
    @Override
    public OfferedIncompatibleQosStatus data_from_dynamicdata(DynamicData dynamicData)
    {
        return (OfferedIncompatibleQosStatus) super.data_from_dynamicdata(dynamicData);
    }

    /**
     * Reads a key, which here is a full sample: it handles the header itself and then calls
     * deserialize_sample with deserialize_encapsulation false so the header is not read twice.
     */
    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst_object,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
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

            final short encapsulation_id = src.getEncapsulationKind();
            final boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1){
                buffer = src.getBuffer();
            }
            
            OfferedIncompatibleQosStatus
            dst =
            (OfferedIncompatibleQosStatus) dst_object;
                // The encoding chosen by the header read above stays on the stream, and
                // deserialize_sample picks it up through getEncapsulationKind.
                deserialize_sample(epd,dst, src, false, true, endpoint_plugin_qos);
                
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst_object; 
    }

    
    
    /**
     * Moves the read position past one sample without building an object. Under XCDR2 outside a
     * base class it jumps by the DHEADER length; otherwise it skips field by field.
     */
    public void skip(
        Object endpoint_data,
        CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }        
        boolean inBaseClass_tmp = false;
         
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            final short encapsulation_id = src.getEncapsulationKind();
            final boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // Jumping position plus length skips the whole struct in one step, including members
            // this type does not know. The method restores alignment itself before the early
            // return, because the common restore at the end is not reached.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int)(DHtmpPosition+DHtmpLength));
                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }
                return;
            }
            try {
            // Skips total_count, total_count_change and last_policy_id; this field-by-field path
            // runs under XCDR1 or when the struct is read as a base class.
            src.skipInt();
            src.skipInt();
            
            src.skipInt();


                if ((!xcdr1)
                        && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    src.skipInt();
                }

           // The sequence is skipped element by element through QosPolicyCountTypeSupport.
           QosPolicyCountTypeSupport.get_instance().skip_sequence(epd, src, endpoint_plugin_qos);

            } catch (IllegalCdrStateException stateEx) {
                // If failing with an invalid state, only report an error
                // when there is data left to be read in the cdr buffer
                
                if (src.available()>= 4) {
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:"
                    + src.available() + "\nException caused by: " + stateEx.getMessage());
                }
            }
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    } 
    
    /**
     * Turns a serialized sample into a key object. Since every field belongs to the key, it
     * decodes the full sample through deserialize_sample, just as deserialize_key_sample does.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object dst_object,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)
    {
        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        // Native endpointData for get max size computation
        // for the whole data type
        DefaultEndpointData epd = (DefaultEndpointData
                )endpoint_data;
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
             final short encapsulation_id = src.getEncapsulationKind();
            final boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1){
                buffer = src.getBuffer();
            }
            
            OfferedIncompatibleQosStatus
            dst =
            (OfferedIncompatibleQosStatus) dst_object;
     
                deserialize_sample(epd,dst_object, src, false, true, endpoint_plugin_qos);
 
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        
        return dst_object; 
    }
    
    
    
    /**
     * Sets the participant's XTypes compliance mask from the process-wide Compliance setting
     * before the base class completes the attach, and returns the base class's participant data.
     */
    @Override
    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean  top_level_registration,
        Object container_plugin_context,
        TypeCode type_code)
    {
        participant_info.xtypes_compliance_mask.set(
            Compliance.get_xtypes_mask().get());

        return super.on_participant_attached(
            registration_data,
            participant_info,
            top_level_registration,
            container_plugin_context,
            type_code);

    }
    
    @Override
    public void on_participant_detached(Object endpointPluginData)
    {
        super.on_participant_detached(endpointPluginData);
    }
    
    /**
     * These attach and detach hooks add nothing to the base class behaviour.
     */
    @Override
    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean
        top_level_registration,
        Object container_plugin_context)
    {
        return super.on_endpoint_attached(
            participantData,
            endpoint_info,
            top_level_registration,
            container_plugin_context);

    }
    
    @Override
    public void on_endpoint_detached(Object endpointPluginData)
    {
        super.on_endpoint_detached(endpointPluginData);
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
     * Registers the plugin as a struct type with key support off, using TYPE_NAME, the shared
     * TypeCode and the sample class.
     */
    protected OfferedIncompatibleQosStatusTypeSupport() {
 
        super(TYPE_NAME,
              false,
              OfferedIncompatibleQosStatusTypeCode.VALUE,
              OfferedIncompatibleQosStatus.class,
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);

    }
    
        /**
         * Same as the default constructor, but the caller decides whether key support is enabled.
         */
        protected OfferedIncompatibleQosStatusTypeSupport(boolean enableKeySupport) {

        super(TYPE_NAME,
              enableKeySupport,
              OfferedIncompatibleQosStatusTypeCode.VALUE,
              OfferedIncompatibleQosStatus.class,
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }
}
