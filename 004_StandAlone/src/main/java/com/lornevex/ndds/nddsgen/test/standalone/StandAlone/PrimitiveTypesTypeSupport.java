package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

public class PrimitiveTypesTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl  {

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    // --- get_type_name: ----------------------------------------------------
    /**
    * This method can be used to get the default name for a data type
    * represented by this class (the same type name used to register
    * the type in the {@link #register_type register_type}
    * operation).
    * 
    * @return The default type name
    */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    // --- register_type: ----------------------------------------------------
    /**
    * Registers this type with the given participant under the given type name.
    * 
    * @param participant The domain participant with which the type
    * is registered.
    * @param typeName The type name under which the type will be registered 
    * in the domain.
    */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String typeName)
    {
        _singleton.register_typeI(participant, typeName);    
    }

    // --- unregister_type: --------------------------------------------------
    /**
    * Unregisters a type that was registered for this
    * <code>PrimitiveTypes</code> class via the {@link #register_type register_type} operation. 
    * 
    * @param participant The domain participant with which the type is
    * associated.
    * @param typeName The name of the type.
    */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String typeName)
    {
        _singleton.unregister_typeI(participant, typeName);    
    }
    
    // --- get_instance: -----------------------------------------------------
    public static PrimitiveTypesTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Same as get_instance().
     */
    public static PrimitiveTypesTypeSupport getInstance(){
        return get_instance();
    }

    // --- get_typecode: -----------------------------------------------------
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        return PrimitiveTypesTypeCode.VALUE; 
    }
    
    // --- create_data: ------------------------------------------------------
    public Object create_data() {
        return com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.create();
    }

    public Object _create_data_internal() {
        PrimitiveTypes data = new com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(PrimitiveTypes data) {
        data.myColorEnum = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum)com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance()._create_data_internal();
        
    }        

    
    public Object _create_data_internal_seq(int size) {
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesSeq data = 
          new com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesSeq(size);
        data.setObjectReuseMemoryManagement(size);
        
        for (int i = 0; i < size; i++) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }

        data.clear();        

        return data;
    }

    // --- destroy_data: ------------------------------------------------------
    public void destroy_data(Object data) {

    }
    
    // --- create_key: -------------------------------------------------------
    public Object create_key() {
        return new com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes();
    }

    // --- destroy_key: ------------------------------------------------------
    public void destroy_key(Object key) {

    }

    // --- get_type: ----------------------------------------------------------
    public Class<?> get_type() {
        return com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.class;
    }
    
    // --- copy_data: --------------------------------------------------------
    public Object copy_data(Object destination, Object source) {        
        PrimitiveTypes typedDst = (PrimitiveTypes) destination;
        PrimitiveTypes typedSrc = (PrimitiveTypes) source;
        
        return typedDst.copy_from(typedSrc);          
    }
   
    // --- get_serialized_sample_max_size --- ---------------------------------
    /**
     * This operation provides a high watermark of the amount of
     * space that a sample would consume when being serialized.
     * <p>
     * The value of the <code>include_encapsulation </code> parameter
     * depends on whether this size is begin computed for the
     * purposes of allocating a buffer to hold a serialized
     * sample (in which case this operation would be passed <code>include_encapsulation</code> = true) or
     * whether the serialized number will be embedded as part of some
     * other buffer (in which case this operation would be passed
     * <code>include_encapsulation</code> = false, and <code>current_alignment</code> =
     * whatever the alignment would have been at the point the
     * sample would start).
     * <p>
     * It is an upper (high watermark) bound and may not be the exact size. 
     * 
     * @param include_encapsulation Should the buffer include an encapsulation
     *    header (of size 4) or not.
     * 
     * @return The size (in bytes) needed to serialize this sample.
     * 
     * @see #serialize
     */
    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, 
      long current_alignment)  {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        // encapsulation
        long orig_current_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {
      
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
      
            // CDR Options
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            encapsulation_size = (current_alignment - encapsulation_size);
            current_alignment = 0;
            orig_current_alignment = 0;
            if (xcdr1)
              epd.setBaseAlignment(current_alignment);
        }

        // DHeader
        if (!xcdr1) { 
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);            
        }

        // Member myChar
        current_alignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myWchar
        current_alignment += _cdrPrimitiveType.getWCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myOctet
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myInt8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUint8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myFloat
        current_alignment +=  _cdrPrimitiveType.getFloatMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myDouble
        current_alignment +=  _cdrPrimitiveType.getDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongDouble
        current_alignment +=  _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myBoolean
        current_alignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myColorEnum
        current_alignment += com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
          get_serialized_sample_max_size(
          epd,
          false,
          final_encapsulation_id,
          current_alignment);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - orig_current_alignment;

    }
    
    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id,
      long current_alignment){
      
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        // encapsulation
        long orig_current_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {
      
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
      
            // CDR Options
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            encapsulation_size = (current_alignment - encapsulation_size);
            current_alignment = 0;
            orig_current_alignment = 0;
            if (xcdr1)
              epd.setBaseAlignment(current_alignment);
        }

        // DHeader
        if (!xcdr1) { 
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);            
        }

        // Member myChar
        current_alignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myWchar
        current_alignment += _cdrPrimitiveType.getWCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myOctet
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myInt8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUint8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myFloat
        current_alignment +=  _cdrPrimitiveType.getFloatMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myDouble
        current_alignment +=  _cdrPrimitiveType.getDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongDouble
        current_alignment +=  _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myBoolean
        current_alignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myColorEnum
        current_alignment += ColorEnumTypeSupport.get_instance().
          get_serialized_sample_min_size(
          epd,
          false,
          final_encapsulation_id,
          current_alignment);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - orig_current_alignment;
    }
    
    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, 
      long current_alignment, Object sample)
      {
      
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        PrimitiveTypes typedSrc = (PrimitiveTypes) sample;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        // encapsulation
        long orig_current_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {
      
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
      
            // CDR Options
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            encapsulation_size = (current_alignment - encapsulation_size);
            current_alignment = 0;
            orig_current_alignment = 0;
            if (xcdr1)
              epd.setBaseAlignment(current_alignment);
        }

        // DHeader
        if (!xcdr1) { 
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);            
        }

        // Member myChar
        current_alignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myWchar
        current_alignment += _cdrPrimitiveType.getWCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myOctet
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myInt8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUint8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myFloat
        current_alignment +=  _cdrPrimitiveType.getFloatMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myDouble
        current_alignment +=  _cdrPrimitiveType.getDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongDouble
        current_alignment +=  _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myBoolean
        current_alignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myColorEnum
        current_alignment += ColorEnumTypeSupport.get_instance().
          get_serialized_sample_size(
          epd,
          false,
          final_encapsulation_id,
          current_alignment,
          typedSrc.myColorEnum);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - orig_current_alignment;
      }

    /**
     * This operation provides a high watermark of the amount of
     * space that the key would consume when being serialized.
     * <p>
     * The value of the <code>include_encapsulation </code> parameter
     * depends on whether this size is begin computed for the
     * purposes of allocating a buffer to hold a serialized
     * key (in which case this operation would be passed <code>include_encapsulation</code> = true) or
     * whether the serialized number will be embedded as part of some
     * other buffer (in which case this operation would be passed
     * <code>include_encapsulation</code> = false, and <code>current_alignment</code> =
     * whatever the alignment would have been at the point the
     * key would start).
     * <p>
     * It is an upper (high watermark) bound and may not be the exact size. 
     * 
     * @param include_encapsulation Should the buffer include an encapsulation
     *    header (of size 4) or not.
     * 
     * @return The size (in bytes) needed to serialize the key.
     * 
     * @see #serialize_key
     */
    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long current_alignment)  {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        long orig_current_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {
      
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
      
            // CDR Options
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            encapsulation_size = (current_alignment - encapsulation_size);
            current_alignment = 0;
            orig_current_alignment = 0;
            if (xcdr1)
              epd.setBaseAlignment(current_alignment);
        }

        // The key is serialized as the whole sample
        current_alignment += get_serialized_sample_max_size(epd, false, final_encapsulation_id, current_alignment);
        
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - orig_current_alignment;

    }
    
    /**
     * This operation provides a high watermark of the amount of
     * space that the key would consume when being serialized.
     * <p>
     * The value of the <code>include_encapsulation </code> parameter
     * depends on whether this size is begin computed for the
     * purposes of allocating a buffer to hold a serialized
     * key hash (in which case this operation would be passed <code>include_encapsulation</code> = true) or
     * whether the serialized number will be embedded as part of some
     * other buffer (in which case this operation would be passed
     * <code>include_encapsulation</code> = false, and <code>current_alignment</code> =
     * whatever the alignment would have been at the point the
     * key hash would start).
     * <p>
     * It is an upper (high watermark) bound and may not be the exact size. 
     * 
     * @param include_encapsulation Should the buffer include an encapsulation
     *    header (of size 4) or not.
     * 
     * @return The size (in bytes) needed to serialize the key hash.
     * 
     * @see #serialize_key_for_keyhash
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, 
      short final_encapsulation_id, long current_alignment)  {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        if (xcdr1) {
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, current_alignment);
        } // Else XCDR2 case
        
        long orig_current_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {
      
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
      
            // CDR Options
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            encapsulation_size = (current_alignment - encapsulation_size);
            current_alignment = 0;
            orig_current_alignment = 0;
        }
        
        // Member myChar
        current_alignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myWchar
        current_alignment += _cdrPrimitiveType.getWCharMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myOctet
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myInt8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUint8
        current_alignment += _cdrPrimitiveType.getByteMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedShort
        current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLong
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myUnsignedLongLong
        current_alignment += _cdrPrimitiveType.getLongMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myFloat
        current_alignment +=  _cdrPrimitiveType.getFloatMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myDouble
        current_alignment +=  _cdrPrimitiveType.getDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myLongDouble
        current_alignment +=  _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myBoolean
        current_alignment += _cdrPrimitiveType.getBooleanMaxSizeSerialized(
          epd.getAlignment(current_alignment));
        // Member myColorEnum
        current_alignment += com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
          get_serialized_key_for_keyhash_max_size(
          epd,
          false,
          final_encapsulation_id,
          current_alignment);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - orig_current_alignment;

    }
    
    // --- serialize: --------------------------------------------------------
    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, 
         boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample,
         Object endpoint_plugin_qos){

        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        // DHeader position
        int dheaderPosition = -1;
        // Temp flag

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        // Set inBaseClass to false
        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }
        
        if (serialize_sample)
        {
            boolean xcdr1 = (final_encapsulation_id <= 3);

            // Write a DHeader unless serialized as part of a base class
            if (!inBaseClass_tmp && !xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }

            PrimitiveTypes typedSrc = (PrimitiveTypes) src;

            // Member myChar
            dst.writeChar(typedSrc.myChar);

            // Member myWchar
            dst.writeWchar(typedSrc.myWchar);

            // Member myOctet
            dst.writeByte(typedSrc.myOctet);

            // Member myInt8
            dst.writeByte(typedSrc.myInt8);

            // Member myUint8
            dst.writeByte(typedSrc.myUint8);

            // Member myShort
            dst.writeShort(typedSrc.myShort);

            // Member myUnsignedShort
            dst.writeShort(typedSrc.myUnsignedShort);

            // Member myLong
            dst.writeInt(typedSrc.myLong);

            // Member myUnsignedLong
            dst.writeInt(typedSrc.myUnsignedLong);

            // Member myLongLong
            dst.writeLong(typedSrc.myLongLong);

            // Member myUnsignedLongLong
            dst.writeLong(typedSrc.myUnsignedLongLong);

            // Member myFloat
            dst.writeFloat(typedSrc.myFloat);

            // Member myDouble
            dst.writeDouble(typedSrc.myDouble);

            // Member myLongDouble
            dst.writeLongDouble(typedSrc.myLongDouble);

            // Member myBoolean
            dst.writeBoolean(typedSrc.myBoolean);

            // Member myColorEnum
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
                serialize(
                epd, typedSrc.myColorEnum,
                dst,
                false,
                final_encapsulation_id,
                true,
                endpoint_plugin_qos);

            // If written DHeader
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                // Reset DHeader position to -1
                dheaderPosition = -1;
            }            
        }

        // Restore the previous serialization State
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        PrimitiveTypes src
    ) {
        return super.serialize_to_cdr_buffer(buffer,length,src);
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        PrimitiveTypes src,
        short representation
    ) {
        return super.serialize_to_cdr_buffer(buffer,length,src,representation);
    }    
    
    public void serialize_key(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos
    ){

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {

            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {
            boolean xcdr1 = (final_encapsulation_id <= 3);

            
            PrimitiveTypes typedSrc = (PrimitiveTypes) src;
            dst.inBaseClass = false;
            
            this.serialize(
                epd,
                src,
                dst,
                false,
                final_encapsulation_id,
                true,
                endpoint_plugin_qos);
            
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
        Object endpoint_plugin_qos
    ){
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id,
          ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        boolean xcdr1 = (encapsulation_id <= 3);
      
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) { epd = new DefaultEndpointData(); }
        
        if (xcdr1) {
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
            return;
        } // Else XCDR2 case

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            position = dst.resetAlignment();
        } else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {
            PrimitiveTypes typedSrc = (PrimitiveTypes) src;
            dst.inBaseClass = false;

            // Member myChar
            dst.writeChar(typedSrc.myChar);

            // Member myWchar
            dst.writeWchar(typedSrc.myWchar);

            // Member myOctet
            dst.writeByte(typedSrc.myOctet);

            // Member myInt8
            dst.writeByte(typedSrc.myInt8);

            // Member myUint8
            dst.writeByte(typedSrc.myUint8);

            // Member myShort
            dst.writeShort(typedSrc.myShort);

            // Member myUnsignedShort
            dst.writeShort(typedSrc.myUnsignedShort);

            // Member myLong
            dst.writeInt(typedSrc.myLong);

            // Member myUnsignedLong
            dst.writeInt(typedSrc.myUnsignedLong);

            // Member myLongLong
            dst.writeLong(typedSrc.myLongLong);

            // Member myUnsignedLongLong
            dst.writeLong(typedSrc.myUnsignedLongLong);

            // Member myFloat
            dst.writeFloat(typedSrc.myFloat);

            // Member myDouble
            dst.writeDouble(typedSrc.myDouble);

            // Member myLongDouble
            dst.writeLongDouble(typedSrc.myLongDouble);

            // Member myBoolean
            dst.writeBoolean(typedSrc.myBoolean);

            // Member myColorEnum
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
                serialize_key_for_keyhash(
                epd, typedSrc.myColorEnum,
                dst,
                false,
                final_encapsulation_id,
                true,
                endpoint_plugin_qos);
        }

        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        
    }    

    public Object deserialize_sample(
        Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos){

            int position = 0;       
            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) { epd = new DefaultEndpointData(); }
        
            boolean inBaseClass_tmp = false;
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;
            if (deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                // Align the CdrInputStream
                position = src.resetAlignment();
            }

            if (deserialize_sample) {
                short encapsulation_id = src.getEncapsulationKind();
                boolean xcdr1 = (encapsulation_id <= 3);

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }
                                

                PrimitiveTypes typedDst = (PrimitiveTypes) dst;
                typedDst.clear();

                int DHtmpPosition = 0;
                int DHtmpSize = 0;
                long DHtmpLength = 0;

                // If DHeader exist and this object is not inside a specific class
                if (!xcdr1 && !inBaseClass_tmp) {                        
                    DHtmpLength = src.readInt();
                    // Current position
                    DHtmpPosition = buffer.currentPosition();
                    DHtmpSize = buffer.getDesBufferSize();
                    // Set the DHeader to the current position (delimiter), change buffer size on the internal CdrBuffer
                    buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
                }
                
                try { 

                    // Member myChar
                    typedDst.myChar = src.readChar();

                    // Member myWchar
                    typedDst.myWchar = src.readWchar();

                    // Member myOctet
                    typedDst.myOctet = src.readByte();

                    // Member myInt8
                    typedDst.myInt8 = src.readByte();

                    // Member myUint8
                    typedDst.myUint8 = src.readByte();

                    // Member myShort
                    typedDst.myShort = src.readShort();

                    // Member myUnsignedShort
                    typedDst.myUnsignedShort = src.readShort();

                    // Member myLong
                    typedDst.myLong = src.readInt();

                    // Member myUnsignedLong
                    typedDst.myUnsignedLong = src.readInt();

                    // Member myLongLong
                    typedDst.myLongLong = src.readLong();

                    // Member myUnsignedLongLong
                    typedDst.myUnsignedLongLong = src.readLong();

                    // Member myFloat
                    typedDst.myFloat = src.readFloat();

                    // Member myDouble
                    typedDst.myDouble = src.readDouble();

                    // Member myLongDouble
                    typedDst.myLongDouble = src.readLongDouble();

                    // Member myBoolean
                    typedDst.myBoolean = src.readBoolean();

                    // Member myColorEnum
                    typedDst.myColorEnum = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum)
                      com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
                        deserialize_sample(epd, typedDst.myColorEnum,src, false, true, endpoint_plugin_qos);

                } catch (IllegalCdrStateException stateEx) {
                    // Member parsing failed; only report it if at least 4 bytes remain
                    if (src.available() >= 4)
                    {
                        throw new RETCODE_ERROR(
                          "Error deserializing sample! Remainder: " + src.available() + "\n" +
                          "Exception caused by: " + stateEx.getMessage());
                    }
                } catch (Exception ex) {
                    throw new RETCODE_ERROR(ex.getMessage());
                }
                // Restore the CdrInputStream if DHeader exist reading from the DHeader's value (delimiter) it is an extensibility or Mutable Type
                if (!xcdr1 && !inBaseClass_tmp) {
                    buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
                }
            }

            //Undo the alignment
            if (deserialize_encapsulation) {
                src.restoreAlignment(position);
            }
            
            return dst;           
    }

    public void deserialize_from_cdr_buffer(
        PrimitiveTypes dst, byte[] buffer, long length
    ) {
        super.deserialize_from_cdr_buffer(dst,buffer,length);
    }

    public String data_to_string(PrimitiveTypes sample, PrintFormatProperty property){
        return super.data_to_string(sample, property);
    }

    public String data_to_string(PrimitiveTypes sample){
        return super.data_to_string(sample);
    }
    
    @Override
    public PrimitiveTypes data_from_string(String string, PrintFormatKind format) {
        return (PrimitiveTypes) super.data_from_string(string,format);
    }

    @Override
    public PrimitiveTypes data_from_string(String string) {
        return (PrimitiveTypes) super.data_from_string(string);
    }

    @Override
    public PrimitiveTypes data_from_dynamicdata(com.lornevex.dds.dynamicdata.DynamicData dynamicData) {
        return (PrimitiveTypes)super.data_from_dynamicdata(dynamicData);
    }
  	
  	public Object deserialize_key_sample(
          Object endpoint_data,
          Object dst,
          com.lornevex.dds.cdr.CdrInputStream src, 
          boolean deserialize_encapsulation,
          boolean deserialize_key,
          Object endpoint_plugin_qos){

            int position = 0;
            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) { epd = new DefaultEndpointData(); }

            boolean inBaseClass_tmp = false;
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;
            if (deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                // Align the CdrInputStream
                position = src.resetAlignment();
            }

            if (deserialize_key) {

                short encapsulation_id = src.getEncapsulationKind();
                boolean xcdr1 = (encapsulation_id <= 3);

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }
                                
                PrimitiveTypes typedDst = (PrimitiveTypes) dst;
                this.deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);

            }

            //Undo the alignment
            if (deserialize_encapsulation) {
                src.restoreAlignment(position);
            }
            
            return dst;           
    }    
  	
    public void skip(
          Object endpoint_data,
          com.lornevex.dds.cdr.CdrInputStream src, 
          boolean skip_encapsulation,
          boolean skip_sample, 
          Object endpoint_plugin_qos){

            int position = 0;       
            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) { epd = new DefaultEndpointData(); }
        
            boolean inBaseClass_tmp = false;
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;
            if (skip_encapsulation) {
                src.skipEncapsulation();
                // Align the CdrInputStream
                position = src.resetAlignment();
            }
            
            if (skip_sample) {
                short encapsulation_id = src.getEncapsulationKind();
                boolean xcdr1 = (encapsulation_id <= 3);

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }

                int DHtmpPosition = 0;
                long DHtmpLength = 0;

                // If DHeader exist and this object is not inside a specific class
                if (!xcdr1 && !inBaseClass_tmp) {                        
                    DHtmpLength = src.readInt();
                    // Current position
                    DHtmpPosition = buffer.currentPosition();                    
                    // Jump past the data delimited by the DHeader
                    buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));
                    //Undo the alignment if needed
                    if (skip_encapsulation) {
                        src.restoreAlignment(position);
                    }
                    return;
                }

                try {

                    // Member myChar
                    src.skipChar();

                    // Member myWchar
                    src.skipWchar();

                    // Member myOctet
                    src.skipByte();

                    // Member myInt8
                    src.skipByte();

                    // Member myUint8
                    src.skipByte();

                    // Member myShort
                    src.skipShort();

                    // Member myUnsignedShort
                    src.skipShort();

                    // Member myLong
                    src.skipInt();

                    // Member myUnsignedLong
                    src.skipInt();

                    // Member myLongLong
                    src.skipLong();

                    // Member myUnsignedLongLong
                    src.skipLong();

                    // Member myFloat
                    src.skipFloat();

                    // Member myDouble
                    src.skipDouble();

                    // Member myLongDouble
                    src.skipLongDouble();

                    // Member myBoolean
                    src.skipBoolean();

                    // Member myColorEnum
                    com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().
                      skip(epd,src, false, true, endpoint_plugin_qos);

                } catch (IllegalCdrStateException stateEx) {
                    // Member parsing failed; only report it if at least 4 bytes remain
                    if (src.available() >= 4)
                    {
                        throw new IllegalCdrStateException(
                          "Error skipping sample! Remainder:" + src.available() + "\n" +
                          "Exception caused by: " + stateEx.getMessage());                    }
                }
            }

            //Undo the alignment if needed
            if (skip_encapsulation) {
                src.restoreAlignment(position);
            }
    }
      	
  	public Object serialized_sample_to_key(
          Object endpoint_data,
          Object sample,
          com.lornevex.dds.cdr.CdrInputStream src, 
          boolean deserialize_encapsulation,
          boolean deserialize_key,
          Object endpoint_plugin_qos){

            int position = 0;
            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) { epd = new DefaultEndpointData(); }

            boolean inBaseClass_tmp = false;
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;
            if (deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                // Align the CdrInputStream
                position = src.resetAlignment();
            }

            if (deserialize_key) {

                short encapsulation_id = src.getEncapsulationKind();
                boolean xcdr1 = (encapsulation_id <= 3);

                if (!xcdr1) {
                    buffer = src.getBuffer();         
                }
                                
                PrimitiveTypes typedDst = (PrimitiveTypes) sample;
                this.deserialize_sample(epd, sample, src, false, true, endpoint_plugin_qos);

            }

            //Undo the alignment
            if (deserialize_encapsulation) {
                src.restoreAlignment(position);
            }
            
      return sample;           
  	}    

  	@Override
  	public Object on_participant_attached(
      Object registration_data,
      TypeSupportParticipantInfo participant_info,
      boolean top_level_registration, 
      Object container_plugin_context,
      TypeCode type_code){
      
      return super.on_participant_attached(
        registration_data,
        participant_info,
        top_level_registration, 
        container_plugin_context,
        type_code);
    }
  
    @Override
    public void on_participant_detached(Object participant_data){
      super.on_participant_detached(participant_data);
    }

  	@Override
  	public Object on_endpoint_attached(
      Object participant_data, 
      TypeSupportEndpointInfo endpoint_info, 
      boolean top_level_registration, 
      Object container_plugin_context){
      
      		return super.on_endpoint_attached(participant_data, endpoint_info, top_level_registration, container_plugin_context);
		}
    
    @Override
    public void on_endpoint_detached(Object endpoint_data){
      	super.on_endpoint_detached(endpoint_data);
   	}

    // ----------------------------------------------------------------------
    // Protected Methods
    // ----------------------------------------------------------------------

    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long writer_pointer,
        com.lornevex.dds.publication.DataWriterListener listener,
        int mask
    ) {
        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long reader_pointer,
        com.lornevex.dds.subscription.DataReaderListener listener,
        int mask
    ) {
        return null;
    }
    
    // --- Constructor: ------------------------------------------------------
    protected PrimitiveTypesTypeSupport() {
        super(com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesTypeSupport.TYPE_NAME, 
              false, 
              com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesTypeCode.VALUE, 
              com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.class, 
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }
            
    protected PrimitiveTypesTypeSupport(boolean enableKeySupport) {
        super(com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesTypeSupport.TYPE_NAME, 
              enableKeySupport, 
              com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypesTypeCode.VALUE, 
              com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.class, 
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    private static final String TYPE_NAME = 
        "StandAlone::PrimitiveTypes";
    
    /* Points to the type's plugin version. */
    private static final char[] PLUGIN_VERSION = { };

    private static final PrimitiveTypesTypeSupport _singleton =
    new PrimitiveTypesTypeSupport();    
}
