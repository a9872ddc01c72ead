/*
 * Converts State samples to and from CDR byte streams and supplies the per-type hooks the base
 * TypeSupportImpl calls: sample and key creation, copying, size estimates, key extraction and
 * typed reader and writer creation. Every encoding here uses a mutable layout. Each of the seven
 * members, IDs 0 to 6, gets a member header whose length is filled in after the body is written.
 * XCDR2 streams, encapsulation IDs above 3, add a leading length header, and XCDR1 streams end
 * with a member ID 16130 entry. Nested members go through the singletons of their own type
 * supports, which receive the same DefaultEndpointData and stream, so stream flags (dirty bit,
 * useExtendedMemberId, inBaseClass) and endpoint data (base alignment, must-understand list) are
 * shared across that recursion. The size methods walk the members in the same order as serialize;
 * the readers dispatch on member ID and treat only hostAndAppId (ID 0) as the key.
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
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.ndds.config.Compliance;

import java.util.Arrays;

/**
 * Defines supporting operations for type {@link State}.
 * 
 */
public class StateTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl{

    /* ----------------------------------------------------------------- */
    /* Support MetaClass                                                 */
    /* ----------------------------------------------------------------- */
    
    /**
     * The type name of this type support
     */
    private static final String TYPE_NAME = 
        "";
    /**
     * The Plugin Version for this type support class
     */
    private static final char[] PLUGIN_VERSION = {};

    /** Singleton */
    private static final StateTypeSupport _singleton = new StateTypeSupport();
    

    /**
     *  Returns the name of this type
     */
    public static String get_type_name() {
        // Answered by the base class on the singleton, which was built with TYPE_NAME in its
        // constructor.
        return _singleton.get_type_nameI();
    }

    /**
     * Registers this TypeSupport with DDS.
     *
     * @param participant The participant with which to register
     * @param type_name The name with which to register the type
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String type_name) {

        // Registration always goes through the one static instance, so every participant
        // registering this type shares it and, through it, the singletons of the nested type
        // supports.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Unregisters this TypeSupport from DDS
     *
     * @param participant The participant from which to unregister
     * @param type_name The name with which this type was registered
     */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String type_name) {

        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Returns the singleton TypeSupport object.
     */
    public static StateTypeSupport get_instance() {
        // The instance is created once during class initialisation, so every static entry point
        // and every nested call in this class uses the same object.
        return _singleton;
    }

    /**
     * Returns the TypeCode for this type.
     */
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        // The same StateTypeCode.VALUE object is passed to the base constructor, so the registered
        // type and the returned type code describe one type.
        return StateTypeCode.VALUE;
    }


    /**
     * Alias for get_instance; both return the static singleton.
     */
    public static StateTypeSupport getInstance() {
        return get_instance();
    }



    /**
     * Creates a new instance of type {@link State}
     */
  
    public Object create_data(){
        // The public creation path goes through State.create(), while _create_data_internal below
        // builds a State and fills its nested members itself; the two paths are separate.
        return State.create();
    }

    /**
     * Builds a State whose nested struct members come from each member type's own
     * _create_data_internal, so the members that serialize, the size methods and the key copy
     * methods dereference start non-null.
     */
    public Object _create_data_internal(){

        State  data = new State();

        // Initialisation must follow construction here, because it replaces the nested members on
        // the object that is then returned.
        _initialize_data_internal(data);
	    
        return data;
    }


	/**
	 * Fills hostAndAppId, state, all five rtiLoggerVerbosities slots and rtiLoggerPrintFormat;
	 * plain fields such as administrationDomainId, filterLevel and applicationKind keep whatever
	 * the State constructor gave them. The loop bound 5 is the fixed array length that serialize,
	 * the size methods and every reader also use, so data.rtiLoggerVerbosities must already have
	 * at least five slots or the store throws ArrayIndexOutOfBoundsException.
	 */
	public void _initialize_data_internal(State data) {
		data.hostAndAppId = (com.lornevex.dl.HostAndAppId)com.lornevex.dl.HostAndAppIdTypeSupport.get_instance()._create_data_internal();
		data.state = (com.lornevex.dl.admin.StateKind)com.lornevex.dl.admin.StateKindTypeSupport.get_instance()._create_data_internal();
		for (int iseq_index=0; iseq_index<5; iseq_index++) {
             data.rtiLoggerVerbosities[iseq_index] = (com.lornevex.dl.admin.RTILoggerCategoryAndVerbosity)com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance()._create_data_internal();
		}
		data.rtiLoggerPrintFormat = (com.lornevex.dl.admin.RTILoggerPrintFormat)com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance()._create_data_internal();
	}


    /**
     * Preallocates a sequence of length fully initialised samples. incrementSize() runs before
     * set(i) so the logical size is i+1 and index i is in range; after the loop clear() hands the
     * sequence back empty, with object reuse switched on before filling. With length 0 the loop
     * does nothing and an empty sequence is returned.
     */
    public  Object _create_data_internal_seq(int length) {

        StateSeq data = new StateSeq(length);
        data.setObjectReuseMemoryManagement(length);
        for (int i = 0; i < length; i++) {
           data.incrementSize();
           data.set(i, get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }


    /**
     * Does whatever work the type wants to do when a sample of this type is
     * received by a DataReader.
     * This method is not usually necessary.
     *
     * @param data a pointer to a data of this type.
     */
    public void destroy_data(Object data) {
    }



    /**
     * Creates a new instance of a key of type {@link State}
     */
	public Object create_key() {
        // Key holders are plain new State() objects that do not pass through
        // _initialize_data_internal; key_to_instance and instance_to_key call copy_from on
        // hostAndAppId, so they need the State constructor to leave that member non-null.
        return new State();
    }



    /** 
     * Does whatever work the type wants to do when a key of this type is
     * received by a DataReader.
     * This method is not usually necessary.
     */
    public void destroy_key(Object key) {
    }



    /**
     * Returns the class of the data type {@link State}.
     */
    public Class<?> get_type() {
        // The class object is what the base class receives in the constructor as the sample type,
        // so both places name State.
        return State.class;
    }



    /**
     * Copies <code>source</code> into <code>destination</code>.
     */
    public Object copy_data(Object destination, Object source) {
	    // Both casts throw ClassCastException for anything other than State; the value returned is
	    // whatever copy_from returns.
	    State typedDst = (State)destination;
	    State typedSrc = (State)source;
	    return typedDst.copy_from(typedSrc);

    }

    /* ----------------------------------------------------------------- */
    /* Implement get_serialized_*_size() methods                         */
    /* ----------------------------------------------------------------- */

    public long get_serialized_sample_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment) {

        // The primitive size helper is chosen by final_encapsulation_id, so alignment and
        // primitive sizes follow the encoding that will actually be written.
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        // The final ID is mapped for a mutable type; IDs 0 to 3 then take the XCDR1 branches and
        // higher IDs the XCDR2 ones, a split every method in this class repeats.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A null endpoint_data is replaced by a fresh DefaultEndpointData, which then carries the
        // base alignment and compliance flags for this call only.
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        long initial_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        // Example: called at offset 6 with encapsulation, the two CDR shorts move the offset 6 to
        // 8 to 10, so encapsulation_size becomes 10 minus 6, that is 4; the body is then measured
        // from a fresh origin 0 and those 4 bytes are added back at the end.
        if (include_encapsulation) {

            // Rejects an encapsulation ID the CDR layer does not accept before anything is
            // counted.
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
               throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
						 
            encapsulation_size -= current_alignment;
            current_alignment = 0;
            initial_alignment = 0;
            if (xcdr1){
                // In XCDR1 member bodies align against the endpoint data's base alignment, which
                // is reset to 0 here for a stream that starts with an encapsulation header.
                epd.setBaseAlignment(current_alignment);
            }		
        }

        // Room for the XCDR2 struct length header that serialize reserves with writeDHeader.
        if (!xcdr1){                   
            current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
        }

        // Member 0, hostAndAppId: header maximum first; in XCDR1 the base alignment is then moved
        // to the end of the header so the nested size call aligns relative to the member body. The
        // same header, base, body sequence repeats for members 1 to 6 in wire order.
        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,current_alignment);           


        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Member 1, administrationDomainId, a 32-bit int; the offset passes through
        // epd.getAlignment so the base recorded just above can bear on the padding.
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));                                               


        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Member 2, state, sized by its own type support with encapsulation off, since only the
        // outermost call counts the encapsulation header.
        current_alignment += com.lornevex.dl.admin.StateKindTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,current_alignment);           


        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Member 3, applicationKind, counted with bound 257 in the string size helper; the minimum
        // method passes 1 in the same place.
        current_alignment +=  cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(current_alignment),257);


        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Member 4, filterLevel, another int with the same fixed cost as member 1.
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));                                               


        // Member 5, the five rtiLoggerVerbosities. In XCDR2 an extra int is reserved only when the
        // compliance mask enables headers for non-primitive collections, the same test under which
        // serialize writes that int and the readers skip it.
        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }

        if(!xcdr1){               
            if (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
            }
        }

        // The element sizes come from the element type's array helper with a count of 5; the
        // minimum method calls the same helper with its final flag set to 1 instead of 0.
        current_alignment +=  RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_array_size_serialized(epd, current_alignment, 5,(short)0,final_encapsulation_id);


        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Member 6, rtiLoggerPrintFormat, sized by its own type support.
        current_alignment += com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_max_size(epd,false,final_encapsulation_id,current_alignment);           


        // After the last member XCDR1 adds padding to a multiple of 4 plus 4*3 bytes in this
        // maximum, where serialize writes the closing member ID 16130 entry.
        if (xcdr1){
            current_alignment += cdrPrimitiveType.getPadSize(current_alignment, 4)+(4*3);
        }

        // With encapsulation, initial_alignment is 0, so the returned value is the body size plus
        // the encapsulation bytes found above.
        if (include_encapsulation) {
            current_alignment += encapsulation_size ;   
        }
        return  (current_alignment-initial_alignment);
    }    

    /**
     * Lower-bound counterpart of the maximum method, walking the same members in the same order.
     * getHeaderMinSize is passed true for members 0, 3 and 5, the same three that serialize gives
     * dst.useExtendedMemberId, and false for the rest; applicationKind is counted with bound 1,
     * the array helper gets 1 where the maximum passes 0, and the XCDR1 tail is padding plus 4.
     */
    public long get_serialized_sample_min_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment) {

        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        long initial_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {

            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
               throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
						 
            encapsulation_size -= current_alignment;
            current_alignment = 0;
            initial_alignment = 0;
            if (xcdr1){
                epd.setBaseAlignment(current_alignment);
            }		
        }

        if (!xcdr1){                   
            current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
        }


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 5);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,current_alignment);           


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // Ints have a fixed size, so members 1 and 4 contribute the same amount to the minimum as
        // to the maximum.
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));                                               


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += com.lornevex.dl.admin.StateKindTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,current_alignment);           


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 5);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        // applicationKind is counted with bound 1, the smallest string this method sizes.
        current_alignment +=  cdrPrimitiveType.getStringMaxSizeSerialized(epd.getAlignment(current_alignment),1);


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));                                               


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 4);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }

        if(!xcdr1){               
            if (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
            }
        }

        // The five-element array is still counted in full, since serialize always writes exactly
        // five elements.
        current_alignment +=  RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_array_size_serialized(epd, current_alignment, 5,(short)1,final_encapsulation_id);


        current_alignment += CdrHeader.getHeaderMinSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_min_size(epd,false,final_encapsulation_id,current_alignment);           


        // The XCDR1 tail here adds padding to 4 plus 4, the same amount the exact-size method
        // adds.
        if (xcdr1){
            current_alignment += cdrPrimitiveType.getPadSize(current_alignment, 4)+4;
        }


        if (include_encapsulation) {
            current_alignment += encapsulation_size ;   
        }
        return  (current_alignment-initial_alignment);
    }

    /**
     * Exact size of the given sample. Member headers go through getHeaderSizeAndAlign, which
     * receives epd directly instead of the separate setBaseAlignment calls the bounds make; ints
     * count at fixed size, applicationKind at its real length, and each nested member by its
     * current value. sample must be a State, and its nested members are handed to their own type
     * supports.
     */
    public long get_serialized_sample_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment,Object sample) {

        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        State typedSrc = (State)sample;
        DefaultEndpointData epd;
        epd = (DefaultEndpointData)endpoint_data;
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        long initial_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {

            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
               throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
						 
            encapsulation_size -= current_alignment;
            current_alignment = 0;
            initial_alignment = 0;
            if (xcdr1){
                epd.setBaseAlignment(current_alignment);
            }		
        }

        if (!xcdr1){                   
            current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
        }

        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 5);
        // The nested call receives the same epd, so any base alignment it records applies to the
        // members that follow.
        current_alignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_sample_size(epd,false,final_encapsulation_id,current_alignment,typedSrc.hostAndAppId);           


        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));        


        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        current_alignment += com.lornevex.dl.admin.StateKindTypeSupport.get_instance().get_serialized_sample_size(epd,false,final_encapsulation_id,current_alignment,typedSrc.state);           


        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 5);
        // The string contributes by its current content, so this and the nested members are where
        // the exact size moves between the two bounds.
        current_alignment += cdrPrimitiveType.getStringSerializedSize(epd.getAlignment(current_alignment),typedSrc.applicationKind);        


        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(epd.getAlignment(current_alignment));        


        // The member header of the array comes before the optional collection length int, the
        // order serialize writes them in.
        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,true, 4);

        if(!xcdr1){               
            if (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
            }
        }

        // Element i is sized starting at the offset where element i minus 1 ended, so padding
        // between elements is part of the total; the indices 0 to 4 must all be readable in
        // rtiLoggerVerbosities.
        for(int i=0;i < 5 ;++i){
           
            current_alignment += com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().get_serialized_sample_size(epd, false, final_encapsulation_id, current_alignment, typedSrc.rtiLoggerVerbosities[i]);
        }


        current_alignment += CdrHeader.getHeaderSizeAndAlign(epd,current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY,false,false, 2);
        current_alignment += com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().get_serialized_sample_size(epd,false,final_encapsulation_id,current_alignment,typedSrc.rtiLoggerPrintFormat);           


        // After the XCDR1 tail the base alignment is moved to the end of the struct, so later
        // sizing through the same epd continues from there.
        if (xcdr1){
            current_alignment += cdrPrimitiveType.getPadSize(epd.getAlignment(current_alignment), 4)+4;
            epd.setBaseAlignment(current_alignment);
        }


        if (include_encapsulation) {
            current_alignment += encapsulation_size ;   
        }
        return  (current_alignment-initial_alignment);
    }



    /**
     * Maximum size of what serialize_key writes: the XCDR2 length header, one member header and
     * hostAndAppId's key maximum; in XCDR1 a tail follows, made of padding to 4 plus twice the
     * primitive size table's entries at indices 4 and 5.
     */
    public long get_serialized_key_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment) {    

        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        long initial_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {

            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
               throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
						 
            encapsulation_size -= current_alignment;
            current_alignment = 0;
            initial_alignment = 0;
            if (xcdr1){
                epd.setBaseAlignment(current_alignment);
            }		
        }

        if (!xcdr1){                   
            current_alignment += cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment); 
        }


        // Only member 0 is counted because the key stream carries hostAndAppId alone.
        current_alignment += CdrHeader.getHeaderMaxSize(current_alignment,cdrPrimitiveType,xcdr1, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 5);
        if (xcdr1){
            epd.setBaseAlignment(current_alignment);
        }
        current_alignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_key_max_size(epd, false, final_encapsulation_id, current_alignment);

        if (xcdr1){
            current_alignment += cdrPrimitiveType.getPadSize(current_alignment, 4) + 2 * cdrPrimitiveType.sizes[4] + 2 * cdrPrimitiveType.sizes[5];
        }
       
        if (include_encapsulation) {

            current_alignment += encapsulation_size ;   
        }
        return  (current_alignment-initial_alignment);
    }
    
    /**
     * Keyhash form of the key size. For XCDR1 it equals the key maximum, just as
     * serialize_key_for_keyhash falls back to serialize_key; for XCDR2 it is only hostAndAppId's
     * keyhash maximum plus the optional encapsulation header, with no struct length header or
     * member header, since serialize_key_for_keyhash writes neither.
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long current_alignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        if (xcdr1){
            return get_serialized_key_max_size(epd,include_encapsulation, final_encapsulation_id, current_alignment);  
        }
        long initial_alignment = current_alignment;
        long encapsulation_size = current_alignment;
        if (include_encapsulation) {

            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
               throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
						 
            encapsulation_size -= current_alignment;
            current_alignment = 0;
            initial_alignment = 0;

        }


        // The nested keyhash size starts right at the current offset, with no header added in
        // front of it.
        current_alignment += com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(epd, false, final_encapsulation_id, current_alignment);

        if (include_encapsulation) {

            current_alignment += encapsulation_size ;   
        }
        return  (current_alignment-initial_alignment);
    }
    

    /* ----------------------------------------------------------------- */
    /* Serialize and deserialize                                         */
    /* ----------------------------------------------------------------- */

    /**
     * Serializes a sample of this type into a CDR buffer.
     *
     * @param endpoint_data additional endpoint data that may be used during
     *        serialization.  May be null.
     * @param src The data to serialize
     * @param dst The CDR buffer into which the data is to be serialized
     * @param serialize_encapsulation If true, then serialize the CDR encapsulation
     *        kind before serializing the data.
     * @param final_encapsulation_id The encapsulation ID with which the data is to be
     *        serialized
     * @param serialize_sample If true, then serialize the sample's data members.
     * @param endpoint_plugin_qos Endpoint-related QoS knowable only by the plugin
     */


	public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos){

        // check the CDR stream status
        int position = 0;
        // The header positions start at -1, meaning no length slot is open; position holds the
        // alignment state returned by resetAlignment so restoreAlignment can put it back at the
        // end.
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        // A null endpoint_data is replaced by a fresh object, so compliance flags then come from a
        // default DefaultEndpointData and the must-understand choices follow its defaults.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }
        long memberId = 0;
        int memberLengthPosition = 0;
        long maxLength = 0;
        // Only the first serialize on a fresh stream decides useExtendedMemberId: it marks the
        // stream dirty and turns extended member IDs on when the endpoint's maximum serialized
        // size exceeds 65535, e.g. 70000 gives true and 65535 gives false. Nested serialize calls
        // see the dirty bit and keep that choice, which reaches the headers of members 0, 3 and 5.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L) {
               dst.useExtendedMemberId = true;
            }else{
               dst.useExtendedMemberId = false;
            }
            
        } 
        int dheaderPosition =-1;

        // inBaseClass is saved and cleared so nested member serializations see false; the saved
        // value then decides whether this struct writes its own XCDR2 length header and its XCDR1
        // closing entry. Only the XCDR1 branch below restores the saved value.
        boolean wasInBaseClass = false;
        wasInBaseClass = dst.inBaseClass;
        dst.inBaseClass = false;

        // The encapsulation header goes first and alignment restarts after it, so member padding
        // is measured from the start of the data rather than from the buffer start.
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(
            final_encapsulation_id     ,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }

        if (serialize_sample) {

            // Encapsulation IDs up to 3 select XCDR1 member headers and no struct length header.
            boolean xcdr1 =  final_encapsulation_id <=3;

            // For an outermost XCDR2 struct, writeDHeader reserves the length slot and returns its
            // position; setDHeader at the end fills in the number of bytes written since. A struct
            // serialized as a base-class part skips this.
            if(!wasInBaseClass && !xcdr1){
                dheaderPosition = dst.writeDHeader();     
            }
            State typedSrc = (State)src;
            // Each member takes three steps: writeMemberId writes the header and returns where its
            // length goes, the body is written, and writeMemberLength fills that length in
            // afterwards. Member 0 alone may carry the must-understand flag, and only in XCDR2
            // when the compliance mask enables it for keys.
            memberLengthPosition = dst.writeMemberId(xcdr1,0,!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled(),dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize(epd,typedSrc.hostAndAppId,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
            dst.writeMemberLength(xcdr1,memberLengthPosition,0,0,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1,1,false,false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // A primitive is written straight to the stream between its header and length, with no
            // nested type support.
            dst.writeInt(typedSrc.administrationDomainId);
            dst.writeMemberLength(xcdr1,memberLengthPosition,1,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1,2,false,false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // The nested serialize is told not to write encapsulation, since only the outermost
            // call writes it.
            com.lornevex.dl.admin.StateKindTypeSupport.get_instance().serialize(epd,typedSrc.state,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
            dst.writeMemberLength(xcdr1,memberLengthPosition,2,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1,3,false,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // applicationKind is written with bound 256; the readers call readString with 255 + 1,
            // the same figure.
            dst.writeString(typedSrc.applicationKind, 256);
            dst.writeMemberLength(xcdr1,memberLengthPosition,3,0,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1,4,false,false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            dst.writeInt(typedSrc.filterLevel);
            dst.writeMemberLength(xcdr1,memberLengthPosition,4,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            // In XCDR2 the array gets its own length int when the compliance mask asks for it,
            // after the member header and before the five elements, and that int is filled in once
            // they are written.
            memberLengthPosition = dst.writeMemberId(xcdr1,5,false,dst.useExtendedMemberId,4,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            if(!xcdr1){
                if(epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){                                   
                   dheaderArrPosition = dst.writeDHeader();                         
                }                   
             }

            // Exactly five elements are written, one per index, whatever their content.
            for(int i=0;i < 5;++i){
                RTILoggerCategoryAndVerbosityTypeSupport.get_instance().serialize(epd,typedSrc.rtiLoggerVerbosities[i],dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
            }
             if(!xcdr1 && dheaderArrPosition!=-1){
                   dst.setDHeader(dheaderArrPosition);
                   dheaderArrPosition = -1;                
             }
            dst.writeMemberLength(xcdr1,memberLengthPosition,5,0,dst.useExtendedMemberId,4,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
            memberLengthPosition = dst.writeMemberId(xcdr1,6,false,false,2,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            // Member 6 is the last real member, so in XCDR2 nothing follows it inside the struct
            // length.
            com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().serialize(epd,typedSrc.rtiLoggerPrintFormat,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
            dst.writeMemberLength(xcdr1,memberLengthPosition,6,0,false,2,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

           // XCDR1 closes the outermost struct with a must-understand entry of member ID 16130 and
           // an empty body; every reader loop in this class stops when it meets that ID. A
           // base-class part leaves it out, and inBaseClass is then put back for the caller.
           if(xcdr1) {
                if(!wasInBaseClass) {
               
                    boolean mustUnderstand = true;
                        
                    memberLengthPosition = dst.writeMemberId(true,16130,mustUnderstand,false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                dst.inBaseClass = wasInBaseClass;
            }
            // Fills in the XCDR2 struct length reserved at the start, covering members 0 to 6.
            if(!xcdr1 && dheaderPosition!=-1){
                   dst.setDHeader(dheaderPosition);
                   dheaderPosition = -1;                
             }  
        }

        // Puts back the alignment saved after the encapsulation header, so the caller continues
        // with its own alignment state.
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    } 

 // Serializes a sample into the given CDR buffer
    public long serialize_to_cdr_buffer(byte[] buffer, long length, State src) {

        // Typed entry point for a flat byte array; the work is done by the base implementation
        // with State as the sample type.
        return super.serialize_to_cdr_buffer(buffer, length, src);
              
    }

 // Serializes a sample into the given CDR buffer using the given data representation
  public long serialize_to_cdr_buffer(byte[] buffer, long length, State src, short representation) {

        // Same as above with an explicit data representation instead of the default one.
        return super.serialize_to_cdr_buffer(buffer, length, src,representation);               
      
    }


   /**
     * Serializes only the key fields of a sample of this type into a CDR buffer.
     *
     * @see #serialize
     */
	public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos){

        // check the CDR stream status

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        int position = 0;
        long memberId = 0;
        int memberLengthPosition = 0;
        int dheaderPosition =-1;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null) {
            epd = new DefaultEndpointData();
        }
        long maxLength = 0;
        // Same first-writer rule for useExtendedMemberId as in serialize.
        if (!dst.isDirty()) {
            dst.setDirtyBit(true);
            maxLength = epd.get_serialized_max_size();
            if (maxLength > 65535L) {
               dst.useExtendedMemberId = true;
            }else{
               dst.useExtendedMemberId = false;
            }
            
        } 
        boolean wasInBaseClass = false;
        wasInBaseClass = dst.inBaseClass;
        dst.inBaseClass = false;
        // Unlike serialize, the stream's encapsulation kind is set from final_encapsulation_id
        // even when no encapsulation header is written.
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(
            final_encapsulation_id ,com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }else {
            dst.setEncapsulationKind(final_encapsulation_id);
        }

        if (serialize_key) {

            boolean xcdr1 =  final_encapsulation_id <=3;

            // The key stream gets the same XCDR2 struct length header as a full sample, so
            // deserialize_key_sample can bound it the same way.
            if(!wasInBaseClass && !xcdr1){
                 dheaderPosition = dst.writeDHeader();     
            
            }
            State typedSrc = (State)src;
            dst.inBaseClass = false;
            long memberLength = 0;
            int positionTmp = 0;
            // The key stream holds member 0 alone, written through hostAndAppId's serialize_key in
            // the usual header, body, length sequence; this is why the key reader only needs a
            // case for ID 0.
            memberLengthPosition = dst.writeMemberId(xcdr1,0,!xcdr1 && epd.getXTypesComplianceMask().is_must_understand_in_key_and_discriminator_enabled(),dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize_key(epd,typedSrc.hostAndAppId,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
            dst.writeMemberLength(xcdr1,memberLengthPosition,0,0,dst.useExtendedMemberId,5,epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());

       
             // Same XCDR1 closing entry and XCDR2 length fill-in as in serialize;
             // get_serialized_key_max_size counts both.
             if(xcdr1) {
                if(!wasInBaseClass) {
               
                    boolean mustUnderstand = true;
                        
                    memberLengthPosition = dst.writeMemberId(true,16130,mustUnderstand,false,0,epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
                    dst.writeMemberLength(memberLengthPosition, false);
                }
                dst.inBaseClass = wasInBaseClass;
            }
            if(!xcdr1 && dheaderPosition!=-1){
                   dst.setDHeader(dheaderPosition);
                   dheaderPosition = -1;                
             }  
           
        }


        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }

    }

    
	/**
	 * XCDR1 falls back to serialize_key. For XCDR2 only hostAndAppId's keyhash encoding is
	 * written, with no struct length header, member header or closing entry, matching
	 * get_serialized_key_for_keyhash_max_size.
	 */
	public void serialize_key_for_keyhash(Object endpoint_data,  Object src,  CdrOutputStream dst,boolean serialize_encapsulation, short final_encapsulation_id,boolean serialize_key,Object endpoint_plugin_qos)
    {
       
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 =  encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd==null){
            epd = new DefaultEndpointData();
        }
        if (xcdr1){
          
           serialize_key(epd,src,dst,serialize_encapsulation, final_encapsulation_id,serialize_key,endpoint_plugin_qos);

           return;
        }

        if (serialize_encapsulation) {
            // This path writes the encapsulation through the one-argument overload, using the
            // mapped encapsulation_id.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            position = dst.resetAlignment();
        } else{
 
          dst.setEncapsulationKind(final_encapsulation_id);  
        }

        if (serialize_key) {
                                  
            
            State typedSrc = (State)src;

            dst.inBaseClass = false;



            // The nested keyhash serializer gets encapsulation off and serialize_key true, so it
            // writes its key fields directly after whatever is already in dst.
            com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialize_key_for_keyhash(epd,typedSrc.hostAndAppId,dst,false,final_encapsulation_id,true,endpoint_plugin_qos);  
                  
                         
        }
        
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
        
        

    }
    /**
     * Fills dst from a mutable-encoded State: member headers are read until ID 16130 or until no
     * bytes remain, and each is dispatched on its ID, so members may arrive in any order and
     * unknown ones are passed over. Returns dst, the same object it filled.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src,boolean deserialize_encapsulation, boolean deserialize_sample,Object endpoint_plugin_qos){

        // stream validation
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null){
            epd = new DefaultEndpointData();
        }
        // The must-understand list comes from the endpoint data if a caller set one, otherwise
        // from the type code's cached list; clearing it afterwards keeps it from reaching the
        // nested calls that receive the same epd. The default case looks IDs up with
        // Arrays.binarySearch, which needs the list sorted ascending.
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null){
            mustUnderstandMemberIds = this._typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);


        boolean wasInBaseClass = false;
        wasInBaseClass = src.inBaseClass;
        src.inBaseClass = false;
       // With encapsulation, the header sets the stream's encapsulation kind that decides XCDR1
       // below; without it, whatever kind the stream already holds is used.
       if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            buffer = src.getBuffer();
            State typedDst =  (State)dst;
            // dst is cleared first, so any member absent from the stream keeps its cleared value
            // rather than older data.
            typedDst.clear();
            int dheaderPosition = 0;
            int dheaderBufferSize = 0;
            long dheaderLength = 0;
            // For an outermost XCDR2 struct the leading int is the struct's byte length; the
            // readable size is cut at its end so available() reaches 0 there, e.g. a 40-byte body
            // starting at position 8 caps reading at 48. The saved size and end are restored after
            // the loop.
            if(!xcdr1 && !wasInBaseClass){
                 dheaderLength = src.readInt();
                 dheaderPosition = buffer.currentPosition();
                 dheaderBufferSize = buffer.getDesBufferSize();
                 buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
            }

            try{
                while(!end && src.available() > 0){
                    // parse the header for the field
                    memberInfo = (CdrMemberInfo)src.readMemberInfo(xcdr1);

                    // hide the elements that are outside of this member                
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;
                    // Each member is read inside a window ending at its declared length. restore
                    // is later given the saved limit and the member's end, so the next header is
                    // read from there even when a case consumed nothing, as for unknown IDs.
                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));        

                    switch(memberInfo.memberId){

                    // ID 16130, which serialize writes last in XCDR1, ends the loop; ID 16131 is
                    // accepted and ignored.
                    case 16130: end = true;
                        break;

                    case 16131:break;

                    // IDs 0 to 6 are those serialize assigns: 0 hostAndAppId, 1
                    // administrationDomainId, 2 state, 3 applicationKind, 4 filterLevel, 5
                    // rtiLoggerVerbosities, 6 rtiLoggerPrintFormat. Nested structs are read into
                    // their existing objects by their own type supports and the returned object is
                    // stored back.
                    case 0: 
                        typedDst.hostAndAppId =(com.lornevex.dl.HostAndAppId)com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().deserialize_sample(epd,typedDst.hostAndAppId,src,false,true,endpoint_plugin_qos);  
                        break;
                    case 1: 
                        typedDst.administrationDomainId = (int)src.readInt();
                        break;                            
                    case 2: 
                        typedDst.state =(com.lornevex.dl.admin.StateKind)com.lornevex.dl.admin.StateKindTypeSupport.get_instance().deserialize_sample(epd,typedDst.state,src,false,true,endpoint_plugin_qos);  
                        break;
                    case 3: 
                        // The bound passed to readString matches the 256 serialize passes to
                        // writeString.
                        typedDst.applicationKind = src.readString(255 + 1);
                        break;                            
                    case 4: 
                        typedDst.filterLevel = (int)src.readInt();
                        break;                            
                    case 5: 
                        // Under XCDR2 with collection headers enabled the array's length int is
                        // skipped without being checked; then exactly five elements are read into
                        // the existing slots.
                        if(!xcdr1  ){
                            if(epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                                src.skipInt();                                                    
                            }                            
                        }
                        for(int i=0;i < 5;++i){
                             typedDst.rtiLoggerVerbosities[i] = (com.lornevex.dl.admin.RTILoggerCategoryAndVerbosity)com.lornevex.dl.admin.RTILoggerCategoryAndVerbosityTypeSupport.get_instance().deserialize_sample(epd, typedDst.rtiLoggerVerbosities[i], src, (boolean) false, (boolean) true, endpoint_plugin_qos);                            
                                
                        }
                        break;
                    case 6: 
                        typedDst.rtiLoggerPrintFormat =(com.lornevex.dl.admin.RTILoggerPrintFormat)com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().deserialize_sample(epd,typedDst.rtiLoggerPrintFormat,src,false,true,endpoint_plugin_qos);  
                        break;                            

                    // An unknown ID is passed over unless flagged must-understand; a flagged one
                    // passes only if it is in mustUnderstandMemberIds, otherwise decoding fails
                    // with a RETCODE_ERROR naming the ID. With a null list every flagged unknown
                    // ID fails.
                    default:

                        // if the member ID needs to be understood but it does not match
                        // a type member
                        if(memberInfo.flagMustUnderstand){ 
                            boolean memberMatched = (mustUnderstandMemberIds == null)?
                                    false:(Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0);
                                if(!memberMatched){
                                    throw new RETCODE_ERROR("unknown member ID "+memberInfo.memberId);
                                }                                    
                        }   
                        break;
                    }// end switch
                    // restore all the buffer elements that were hidden
                    buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                }//end while
            }catch(IllegalCdrStateException e){
                // A CDR state error with fewer than 4 bytes left is dropped and dst keeps the
                // members read so far; with 4 or more left it becomes a RETCODE_ERROR that reports
                // the remainder.
                int remainder = src.available();
                if(remainder >= 4){
                    // we found elements
                    throw new RETCODE_ERROR(
                    "Error deserializing sample! Remainder: "+src.available()+"\n"
                    + "Exception caused by: "+e.getMessage());
                } 
            }catch(Exception e){
               // Any other exception, the unknown-ID RETCODE_ERROR above included, is rethrown as
               // a new RETCODE_ERROR carrying only the original message.
               throw new RETCODE_ERROR(e.getMessage());
            }
	
            // Restores the limit saved before the struct length was applied and moves to the
            // struct's end, so the caller resumes right after this State even if members were
            // passed over.
            if(!xcdr1 && !wasInBaseClass){
                    buffer.restore(dheaderBufferSize, (int)(dheaderPosition + dheaderLength));
            }

              
        } // end if deserialize  sample	
   
	

        // Alignment goes back to the state saved after the encapsulation header, as in serialize.
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return dst;

    }
    
    /**
     * The typed wrappers from here on forward to the base class with State in their signatures.
     */
    public void deserialize_from_cdr_buffer(State dst, byte[] buffer, long length){

       super.deserialize_from_cdr_buffer(dst, buffer, length);
    }
        /**
     * Creates a string representation of a sample of this type with the specified properties.
     */
    public String data_to_string(State sample,PrintFormatProperty property){

        return super.data_to_string(sample,property);
    }

    /**
     * Creates a string representation of a sample of this type with default properties.
     */
    public String data_to_string(State sample){
        return super.data_to_string(sample);
    }
    

    /**
     * The data_from_* overrides narrow the base result with a cast, which throws
     * ClassCastException if the base returns anything other than a State.
     */
    @Override
    public State data_from_string(String from_value, PrintFormatKind print_format) {
        return (State) super.data_from_string(from_value, print_format);
    }

     @Override
     public State data_from_string(String from_value) {
        return (State) super.data_from_string(from_value);
    }
    
     @Override
     public State data_from_dynamicdata(DynamicData dynamic_data) {   
	    return (State) super.data_from_dynamicdata(dynamic_data);

    }
  
    /**
     * Reads a key stream into dst. Only ID 0 is decoded, through hostAndAppId's
     * deserialize_key_sample; any other ID goes through the must-understand check and is then
     * jumped over. dst is not cleared, so its non-key members keep what they held, and with no
     * catch here CDR errors reach the caller unchanged.
     */
    public Object deserialize_key_sample(Object endpoint_data,  Object dst,CdrInputStream src, boolean deserialize_encapsulation,boolean deserialize_key,Object  endpoint_plugin_qos){
        // stream validation

        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null){
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null){
            mustUnderstandMemberIds = this._typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);

        boolean wasInBaseClass = false;
        wasInBaseClass = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 =  encapsulation_id <=3;

            buffer = src.getBuffer();
            State typedDst =  (State)dst;
            int dheaderPosition = 0;
            int dheaderBufferSize = 0;
            long dheaderLength = 0;
      
            // Same struct length bounding as in deserialize_sample, so the loop stops at the end
            // of the key struct.
            if(!xcdr1 && !wasInBaseClass){
                 dheaderLength = src.readInt();
                 dheaderPosition = buffer.currentPosition();
                 dheaderBufferSize = buffer.getDesBufferSize();
                 buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
             }


            // Loop ends at ID 16130 or when the bounded buffer runs out, as in the full-sample
            // reader.
            while(!end && src.available() > 0){
                // parse the header for the field
                memberInfo = (CdrMemberInfo)src.readMemberInfo(xcdr1);
                    // hide the elements that are outside of this member                
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));        

                switch(memberInfo.memberId){

                case 16130: end = true;
                    break;

                case 16131:break;

                case 0: 
                    typedDst.hostAndAppId = (com.lornevex.dl.HostAndAppId)com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().deserialize_key_sample(epd, typedDst.hostAndAppId, src,false, true, endpoint_plugin_qos);
                    break;
                    default:

                    // if the member ID needs to be understood but it does not match
                    // a type member
                    if(memberInfo.flagMustUnderstand){ 
                        boolean memberMatched = (mustUnderstandMemberIds == null)?
                                false:(Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0);
                        if(!memberMatched){
                            throw new RETCODE_ERROR("unknown member ID "+memberInfo.memberId);
                        }                                    
                    }   
                    break;
                }// end switch
                // restore all the buffer elements that were hidden
                buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));     
            }//end while	
             
            if(!xcdr1 && !wasInBaseClass){
                    buffer.restore(dheaderBufferSize, (int)(dheaderPosition + dheaderLength));
            }                   
                
        } // end if deserialize  key

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }


   /**
    * Moves src past one State without building it. For an outermost XCDR2 struct the leading
    * length lets it jump straight to the end without parsing members, and alignment is restored
    * before that early return just as on the normal path. Otherwise members are walked as in
    * deserialize_sample, each one skipped through its own type or a primitive skip.
    */
   public void skip(Object endpoint_data, CdrInputStream src, boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos){
         int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null){
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null){
            mustUnderstandMemberIds = this._typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);

        // stream validation

        boolean wasInBaseClass = false;
        wasInBaseClass = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {
             // The encapsulation header is skipped rather than applied, so the stream's
             // encapsulation kind read below must already be right.
             src.skipEncapsulation();
            position = src.resetAlignment();
        }

        if (skip_sample) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 = encapsulation_id <= 3;

            buffer = src.getBuffer();
            int dheaderPosition = 0;
            long dheaderLength = 0;

            if (!xcdr1 && !wasInBaseClass){

                dheaderLength = src.readInt();
                dheaderPosition = buffer.currentPosition();
                // Example: a length of 40 read when the position is 8 moves the position to 48,
                // the first byte after this struct.
                buffer.setCurrentPosition((int)(dheaderPosition + dheaderLength));
                if (skip_encapsulation) {
                     src.restoreAlignment(position);
                }
                return;
            }

           try{

                while(!end && src.available() > 0){
                    // parse the header for the field
                    memberInfo = (CdrMemberInfo)src.readMemberInfo(xcdr1);

                    // hide the elements that are outside of this member                
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;

                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));        

                    switch(memberInfo.memberId){

                    case 16130: end = true;
                        break;

                    case 16131:break;

                    case 0: 
                        // Nested members are skipped by their own type supports so their inner
                        // headers are consumed correctly.
                        com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                    case 1: 
                        src.skipInt();
                        break;
                    case 2: 
                        com.lornevex.dl.admin.StateKindTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                    case 3: 
                        src.skipString();
                        break;
                    case 4: 
                        src.skipInt();
                        break;
                    case 5: 
                        if(!xcdr1  ){
                            if(epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                                src.skipInt();                                                    
                            }                            
                        }

                        // Exactly five elements are skipped, the fixed count serialize writes.
                        for(int i=0;i < 5;++i){
                             RTILoggerCategoryAndVerbosityTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                                
                        }
                        

                        break;
                    case 6: 
                        com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;

                    // Same must-understand rule as in deserialize_sample.
                    default:

                    // if the member ID needs to be understood but it does not match
                    // a type member
                    if(memberInfo.flagMustUnderstand){ 
                        boolean memberMatched = (mustUnderstandMemberIds == null)?
                                false:(Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0);
                        if(!memberMatched){
                            throw new RETCODE_ERROR("unknown member ID "+memberInfo.memberId);
                        }                                    
                    }   
                        break;
                    }// end switch

                    buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                                    
                }//end while
            }catch(IllegalCdrStateException e){
                // Same remainder rule as in deserialize_sample, but the rethrown error stays an
                // IllegalCdrStateException, and other exceptions pass through unwrapped.
                int remainder = src.available();
                if(remainder >= 4){
                    // we found elements
                    throw new IllegalCdrStateException(
                    "Error skipping sample! Remainder:"+src.available()+"\n"
                    +"Exception caused by: "+e.getMessage());
                } 
            }   
        } // end if deserialize  sample	

        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }

    /**
     * From a full sample stream, fills only hostAndAppId in sample through that type's
     * serialized_sample_to_key and skips members 1 to 6 with their type supports or primitive
     * skips. sample is not cleared first and is returned as given.
     */
    public Object serialized_sample_to_key(Object endpoint_data, Object sample, CdrInputStream src,boolean deserialize_encapsulation, boolean deserialize_key,Object endpoint_plugin_qos){
         int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null){
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null){
            mustUnderstandMemberIds = this._typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        // stream validation

        boolean wasInBaseClass = false;
        wasInBaseClass = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key) {

            short encapsulation_id = src.getEncapsulationKind();

            boolean xcdr1 =  encapsulation_id <= 3;

            buffer = src.getBuffer();
            State typedDst =  (State)sample;

            int dheaderPosition = 0;
            int dheaderBufferSize = 0;
            long dheaderLength = 0;
            if(!xcdr1 && !wasInBaseClass){
                dheaderLength = src.readInt();
                dheaderPosition = buffer.currentPosition();
                dheaderBufferSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
            }
            
            try{
                while(!end && src.available() > 0){
                    // parse the header for the field
                    memberInfo = (CdrMemberInfo)src.readMemberInfo(xcdr1);

                    // hide the elements that are outside of this member                
                    tmpPosition = buffer.currentPosition();
                    tmpSize = buffer.getDesBufferSize();
                    tmpLength = memberInfo.length;

                    buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));        

                    switch(memberInfo.memberId){

                    case 16130: end = true;
                        break;

                    case 16131:break;

                    case 0: 
                        // The nested call receives the existing hostAndAppId object and its result
                        // is stored back.
                        typedDst.hostAndAppId =(com.lornevex.dl.HostAndAppId)com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(epd,typedDst.hostAndAppId,src,false,true,endpoint_plugin_qos);  
                        break;

                    case 1: 
                        src.skipInt();
                        break;
                    case 2: 
                        com.lornevex.dl.admin.StateKindTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;
                    case 3: 
                        src.skipString();
                        break;
                    case 4: 
                        src.skipInt();
                        break;
                    case 5: 
                        if(!xcdr1  ){
                            if(epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()){
                                src.skipInt();                                                    
                            }                            
                        }

                        for(int i=0;i < 5;++i){
                             RTILoggerCategoryAndVerbosityTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                                
                        }
                        

                        break;
                    case 6: 
                        com.lornevex.dl.admin.RTILoggerPrintFormatTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                        break;

                    default:

                    // if the member ID needs to be understood but it does not match
                    // a type member
                    if(memberInfo.flagMustUnderstand){ 
                        boolean memberMatched = (mustUnderstandMemberIds == null)?
                                false:(Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0);
                        if(!memberMatched){
                            throw new RETCODE_ERROR("unknown member ID "+memberInfo.memberId);
                        }                                    
                    }   
                        break;
                    }// end switch

                    buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                }//end while
            }catch(IllegalCdrStateException e){
                int remainder = src.available();
                if(remainder >= 4){
                    // we found elements
                    throw new IllegalCdrStateException(
                    "Error skipping sample! Remainder:"+src.available()+"\n"+
                    "Exception caused by: "+e.getMessage());
                }
            }   

            // Restores the limit and moves past the struct end, so the caller resumes after this
            // State.
            if(!xcdr1 && !wasInBaseClass){
                  buffer.restore(dheaderBufferSize, (int)(dheaderPosition + dheaderLength));
            }                   
               
        } // end if deserialize  sample	

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;
    
    }
  
     

    /**
     * Copies only the key member. Both arguments must be State, and the destination's hostAndAppId
     * must be non-null because copy_from is called on it; the object copy_from returns is stored
     * back.
     */
    public void key_to_instance(Object endpoint_data, Object instance, Object key){

        State typedDst = (State)instance;
        State typedSrc = (State)key;
        typedDst.hostAndAppId =(com.lornevex.dl.HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);

    }

    /**
     * Reverse direction of key_to_instance, again copying hostAndAppId alone.
     */
    public void instance_to_key(Object endpoint_data, Object key, Object instance){

        State typedDst = (State)key;
        State typedSrc = (State)instance;
        typedDst.hostAndAppId =(com.lornevex.dl.HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);

    }


    /**
     * Computes the key hash of a serialized State. It clears the intermediate sample the endpoint
     * data must already hold, decodes hostAndAppId into it, and passes it to instance_to_keyhash.
     * Members 1 to 6 fall to the default case and are jumped over, since serialize writes them
     * without the must-understand flag.
     */
    public void serialized_sample_to_keyhash(Object endpoint_data, CdrInputStream src, KeyHash_t keyhash, boolean include_encapsulation, Object endpoint_plugin_qos) 
    {
        int position = 0;
        CdrBuffer buffer = null;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if(epd == null){
            epd = new DefaultEndpointData();
        }
        int[] mustUnderstandMemberIds = epd.getMustUnderstandMemberIds();
        if(mustUnderstandMemberIds == null){
            mustUnderstandMemberIds = this._typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);

        boolean wasInBaseClass = false;
        wasInBaseClass = src.inBaseClass;
        src.inBaseClass = false;

        Object sample = null;
         sample = epd.get_sample();
        // Without an intermediate sample on the endpoint data the call fails with RETCODE_ERROR
        // before anything is read from src.
        if( sample == null) {
           throw new RETCODE_ERROR("Missing intermediate sample");         
        }

        State typedDst = (State)sample;
        if(include_encapsulation){
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        } 
        short encapsulation_id = src.getEncapsulationKind();

        boolean xcdr1 =  encapsulation_id <=3;


        buffer = src.getBuffer();
        typedDst.clear();
        int dheaderPosition = 0;
        int dheaderBufferSize = 0;
        long dheaderLength = 0;
        // Same struct length bounding as the other readers.
        if(!xcdr1 && !wasInBaseClass){
            dheaderLength = src.readInt();
            dheaderPosition = buffer.currentPosition();
            dheaderBufferSize = buffer.getDesBufferSize();
            buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
        }
        
        // Unlike deserialize_sample there is no catch, so CDR errors propagate to the caller.
        while(!end && src.available() > 0){
            // parse the header for the field
               memberInfo = (CdrMemberInfo)src.readMemberInfo(xcdr1);
                    // hide the elements that are outside of this member                
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));        
                switch(memberInfo.memberId){
                    case 16130: end = true;
                        break;

                    case 16131:break;
            
                    case 0: 
                        typedDst.hostAndAppId =(com.lornevex.dl.HostAndAppId)com.lornevex.dl.HostAndAppIdTypeSupport.get_instance().serialized_sample_to_key(epd,typedDst. hostAndAppId,src,false,true,endpoint_plugin_qos);  
                        break;
            
                    default:
                        if(memberInfo.flagMustUnderstand){ 
                                boolean memberMatched = (mustUnderstandMemberIds == null)?
                                false:(Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId)>=0);
                                if(!memberMatched){
                                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("unknown member ID "+memberInfo.memberId);
                                }                                    
                        }   
                        break;
                    }// end switch
                    // restore all the buffer elements that were hidden
                buffer.restore(tmpSize,(int)(tmpPosition+tmpLength));
                } //end while
        
                if(!xcdr1 && !wasInBaseClass){
                    buffer.restore(dheaderBufferSize, (int)(dheaderPosition + dheaderLength));
                }
        
         
        if (include_encapsulation) {
            src.restoreAlignment(position);
        }    

        // The encapsulation kind is read after alignment is restored; it is the kind set from the
        // header when include_encapsulation is true, otherwise the stream's existing kind.
        instance_to_keyhash( epd,keyhash, sample,src.getEncapsulationKind());
    
    }   

    @Override    
    public Object on_participant_attached(
    Object registration_data,
    TypeSupportParticipantInfo participant_info,
    boolean top_level_registration,
    Object container_plugin_context,
    com.lornevex.dds.typecode.TypeCode type_code)
    {
        // Copies the global xtypes compliance mask into the participant info before the base class
        // handles attachment, so the mask is in place when participant_info reaches it.
        participant_info.xtypes_compliance_mask.set(Compliance.get_xtypes_mask().get());
        return super.on_participant_attached(registration_data, participant_info, top_level_registration, container_plugin_context, type_code);
    }  

    @Override  
    public void on_participant_detached(Object participant_data)
    {
        super.on_participant_detached(participant_data);
    }    

    @Override  
    public Object on_endpoint_attached(Object participantData,TypeSupportEndpointInfo endpoint_info,boolean top_level_registration,Object container_plugin_context)
    {
        return super.on_endpoint_attached(participantData,endpoint_info, top_level_registration, container_plugin_context);
    }

    @Override  
    public void on_endpoint_detached(Object endpointData)
    {
        super.on_endpoint_detached(endpointData);
    }

    /**
         * Creates a sub-class of <code>DataWriter</code> specific to this type.
         *
         * @param native_writer A writer instance accessed through the Native API.
         * @param listener The listener that will receive DDS callbacks.
         * @param mask A bit mask of the StatusKinds enabled in this listener.
         *
         * @return The newly-created DataWriter
         */
    protected DataWriter create_datawriter(
        long native_writer,
        DataWriterListener listener,
        int mask) {

        return new StateDataWriter(native_writer, listener, mask, this);
    }


    /**
         * Creates a sub-class of <code>DataReader</code> specific to this type.
         *
         * @param native_reader A reader instance accessed through the Native API.
         * @param listener The listener that will receive DDS callbacks.
         * @param mask A bit mask of the StatusKinds enabled in this listener.
         *
         * @return The newly-created DataReader
         */
    protected DataReader create_datareader(
        long native_reader,
        DataReaderListener listener,
        int mask) {

        return new StateDataReader(native_reader, listener, mask, this);
    }


    /**
     * Constructor that sets up the type support.
     */
    protected StateTypeSupport() {

        // The default constructor, used by the static singleton, turns key support on with true,
        // which the hostAndAppId key methods above serve.
        super(
            TYPE_NAME,
            true,
            StateTypeCode.VALUE,
            State.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION
            );
    }

    /**
     * Lets a subclass choose whether key support is on; all other arguments match the default
     * constructor.
     */
    protected StateTypeSupport(boolean enableKeySupport) {

        super(
            TYPE_NAME,
            enableKeySupport,
            StateTypeCode.VALUE,
            State.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION
            );
    }


}
