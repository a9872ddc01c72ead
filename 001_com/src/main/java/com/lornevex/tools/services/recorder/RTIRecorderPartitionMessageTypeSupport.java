/*
 * Serializes, deserializes, skips and sizes RTIRecorderPartitionMessage samples for the DDS plugin
 * layer. Each sample is written as a mutable struct with two string-sequence members, partitions
 * as member id 0 and recordGroupExpressions as member id 1. Encapsulation ids up to 3 take the
 * XCDR1 path, which uses parameter member headers closed by a sentinel. Higher ids take the XCDR2
 * path, with a DHeader before the struct and optional DHeaders before each sequence, controlled by
 * the endpoint's XTypes compliance mask. The size, serialize and deserialize methods must keep the
 * same member order, ids and bounds, or written samples will not read back. Key and key-hash
 * variants reuse the whole-sample routines, and a single shared instance built at class load
 * serves the static entry points.
 */
package com.lornevex.tools.services.recorder;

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
import com.lornevex.ndds.config.Compliance;

import java.util.Arrays;

public class RTIRecorderPartitionMessageTypeSupport extends TypeSupportImpl  {

	private static final String TYPE_NAME = "RTIRecorderPartitionMessage";
	/**
	 * Plugin version handed to the base class constructor together with the type name and type
	 * code.
	 */
	private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
	/**
	 * Assigned once in the static initializer at the end of the class; every static method below
	 * forwards to it.
	 */
	private static final RTIRecorderPartitionMessageTypeSupport _singleton;

	public static String get_type_name() {
		return _singleton.get_type_nameI();
	}

	public static void register_type(DomainParticipant participant, String type_name) {
		_singleton.register_typeI(participant, type_name);
	}

	public static void unregister_type(DomainParticipant participant, String type_name) {
		_singleton.unregister_typeI(participant, type_name);
	}

	public static RTIRecorderPartitionMessageTypeSupport get_instance() {
		return _singleton;
	}

	public static RTIRecorderPartitionMessageTypeSupport getInstance() {
		return get_instance();
	}

	public static TypeCode getTypeCode() {
		return RTIRecorderPartitionMessageTypeCode.VALUE;
	}

	/**
	 * Delegates to RTIRecorderPartitionMessage.create(), while _create_data_internal below builds
	 * the sample with its constructor and then runs the initialization hook.
	 */
	public Object create_data() {	
		return RTIRecorderPartitionMessage.create();
	}

	public Object _create_data_internal()  {
	    RTIRecorderPartitionMessage data = new RTIRecorderPartitionMessage();
	    _initialize_data_internal(data);
	    return data;
	}
	/**
	 * Empty hook: a sample needs no set-up beyond what its constructor does.
	 */
	public void _initialize_data_internal(RTIRecorderPartitionMessage data)   {
	}					

	/**
	 * The loop raises the length one slot at a time so that set(i, ...) always targets a slot
	 * inside the current length. clear() runs only after every slot holds a new sample. A size of
	 * 0 skips the loop entirely.
	 */
	public Object _create_data_internal_seq(int size) {
	    RTIRecorderPartitionMessageSeq data = new RTIRecorderPartitionMessageSeq(size);
	    data.setObjectReuseMemoryManagement(size);
	    for (int i = 0; i < size; i++) {
	        data.incrementSize();
	        data.set(i, ((RTIRecorderPartitionMessageTypeSupport) get_instance())._create_data_internal());
	    }
	    data.clear();
	    return data;
	}

	public void destroy_data(Object data) {

	}

	public Object create_key() {	
		return new RTIRecorderPartitionMessage();
	}

	public void destroy_key(Object key) {

	}

	public Class<?> get_type() {
		return RTIRecorderPartitionMessage.class;
	}

	/**
	 * Both arguments are cast without checks, so a non-RTIRecorderPartitionMessage argument throws
	 * ClassCastException; the result is whatever copy_from returns on the destination.
	 */
	public Object copy_data(Object destination, Object source) {
		RTIRecorderPartitionMessage typedDst = (RTIRecorderPartitionMessage) destination;
		RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) source;
		return typedDst.copy_from(typedSrc);
	}
	/**
	 * Upper bound in bytes for one sample, written from currentAlignment. It adds, in order: the
	 * optional 4-byte encapsulation header, the XCDR2 struct DHeader, and a member header for each
	 * member. Each member also gets an optional sequence DHeader and the bounded string-sequence
	 * size. XCDR1 adds a closing allowance at the end. The result is end offset minus start
	 * offset, so alignment padding caused by the start offset is counted.
	 */
	public long get_serialized_sample_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment){
	    CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
	    short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	    // Encapsulation ids 0 to 3 select the XCDR1 layout; every larger id selects XCDR2.
	    boolean xcdr1 = encapsulation_id <= 3;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    // A missing endpoint data object is replaced by a fresh default, so a null argument is
	    // accepted and its compliance mask comes from DefaultEndpointData's defaults.
	    if (epd == null) epd = new DefaultEndpointData();
	    long origAlignment = currentAlignment;
	    // The encapsulation header is sized on its own, then the body is measured from offset 0
	    // because the header resets alignment. Example: starting at 6 with two 2-byte shorts,
	    // encapsulation_size becomes 6+2+2-6 = 4, and the body starts from 0 with origAlignment 0.
	    long encapsulation_size = currentAlignment;
	    if (include_encapsulation) {
	        if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size -= currentAlignment;
	        currentAlignment = 0;
	        origAlignment = 0;
	        if (xcdr1) {
	            epd.setBaseAlignment(currentAlignment);
	        }
	    }
	    // XCDR2 mutable structs begin with a 4-byte DHeader carrying the body length; XCDR1 has
	    // none.
	    if(!xcdr1) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    // Member header for member 0, which is partitions. XCDR1 also records the offset after it
	    // as the base alignment used by the following getAlignment call.
	    currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
	    if (xcdr1) {
	        epd.setBaseAlignment(currentAlignment);
	    }
	    // The extra sequence DHeader is counted only when the compliance mask enables DHeaders for
	    // non-primitive collections. It must match the test serialize uses, or the estimate and
	    // the bytes written diverge.
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    // The bounds 257 and 64 belong to partitions; recordGroupExpressions below uses 257 and
	    // 256. They must stay in step with the bounds in serialize and deserialize_sample.
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),257,64);
	    currentAlignment += CdrHeader.getHeaderMaxSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, 4);
	    if (xcdr1) {
	        epd.setBaseAlignment(currentAlignment);
	    }
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),257,256);
	    // XCDR1 closing allowance: padding to a multiple of 4 plus 4 and 8 bytes. Example: at
	    // offset 10, if padding rounds up to 12, this adds 2+4+8 = 14.
	    if (xcdr1) {
	        currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4 + 8;
	    }
	    // The encapsulation header is added back only now, because the body was measured from a
	    // reset offset of 0.
	    if (include_encapsulation) {currentAlignment += encapsulation_size;}
	    return currentAlignment - origAlignment;
	}

	/**
	 * Mirror of the max-size computation for the smallest sample. It uses minimum member headers
	 * and string-sequence sizes with bounds 1 and 0 for both members. The XCDR1 tail is only
	 * padding plus 4, with no further 8 bytes.
	 */
	public long get_serialized_sample_min_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment){
	    CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
	    short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	    boolean xcdr1 = encapsulation_id <= 3;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    if (epd == null) epd = new DefaultEndpointData();
	    long origAlignment = currentAlignment;
	    long encapsulation_size = currentAlignment;
	    if (include_encapsulation) {
	        if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size -= currentAlignment;
	        currentAlignment = 0;
	        origAlignment = 0;
	        if (xcdr1) {
	            epd.setBaseAlignment(currentAlignment);
	        }
	    }
	    if(!xcdr1) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
	    if (xcdr1) {
	        epd.setBaseAlignment(currentAlignment);
	    }
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    // Same bounds for both members here, unlike the distinct 64 and 256 bounds used in the
	    // max-size computation.
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),1,0);
	    currentAlignment += CdrHeader.getHeaderMinSize(currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
	    if (xcdr1) {
	        epd.setBaseAlignment(currentAlignment);
	    }
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),1,0);
	    // Example: at offset 13, padding to 16 gives 3, so 3+4 = 7 bytes are added.
	    if (xcdr1) {
	        currentAlignment += cdrPrimitiveType.getPadSize(currentAlignment, 4) + 4;
	     }
	    if (include_encapsulation) {currentAlignment += encapsulation_size;}
	    return currentAlignment - origAlignment;
	}

	/**
	 * Exact size for a given sample, following the same steps as the bound calculations. It uses
	 * the actual partitions and recordGroupExpressions contents in place of the bounds, and
	 * getHeaderSizeAndAlign, which also takes the endpoint data.
	 */
	public long get_serialized_sample_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment, Object sample) {
	    CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
	    short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	    boolean xcdr1 = encapsulation_id <= 3;
	    RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage)sample;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    if (epd == null) epd = new DefaultEndpointData();
	    long origAlignment = currentAlignment;
	    long encapsulation_size = currentAlignment;
	    if (include_encapsulation) {
	        if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size -= currentAlignment;
	        currentAlignment = 0;
	        origAlignment = 0;
	        if (xcdr1) {
	            epd.setBaseAlignment(currentAlignment);
	        }
	    }
	    if(!xcdr1) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    // Unlike the bound methods, this call receives epd directly, and there is no separate
	    // setBaseAlignment after it here.
	    currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    // The size depends on the real strings in partitions, so this field must be non-null when
	    // the method is called.
	    currentAlignment += cdrPrimitiveType.getStringSeqSerializedSize(epd.getAlignment(currentAlignment),typedSrc.partitions);
	    currentAlignment += CdrHeader.getHeaderSizeAndAlign(epd, currentAlignment, cdrPrimitiveType, xcdr1, ExtensibilityKind.MUTABLE_EXTENSIBILITY, false, true, 4);
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += cdrPrimitiveType.getStringSeqSerializedSize(epd.getAlignment(currentAlignment),typedSrc.recordGroupExpressions);
	    // XCDR1 closing padding plus 4 bytes, the same shape as the minimum-size tail. The end
	    // offset is then stored as the base alignment.
	    if (xcdr1) {
	        currentAlignment += cdrPrimitiveType.getPadSize(epd.getAlignment(currentAlignment), 4) + 4;
	        epd.setBaseAlignment(currentAlignment);
	    }
	    if (include_encapsulation) {currentAlignment += encapsulation_size;}
	    return currentAlignment - origAlignment;
	}

	/**
	 * The key is the whole sample: after optional encapsulation, this returns the full sample
	 * maximum computed without its own encapsulation header.
	 */
	public long get_serialized_key_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment){
	    CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
	    short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	    boolean xcdr1 = encapsulation_id <= 3;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    if (epd == null) epd = new DefaultEndpointData();
	    long origAlignment = currentAlignment;
	    long encapsulation_size = currentAlignment;
	    if (include_encapsulation) {
	        if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size -= currentAlignment;
	        currentAlignment = 0;
	        origAlignment = 0;
	        if (xcdr1) {
	            epd.setBaseAlignment(currentAlignment);
	        }
	    }
	    // Passing false keeps the encapsulation header from being counted twice, since this method
	    // adds encapsulation_size itself afterwards.
	    currentAlignment += get_serialized_sample_max_size(epd,false,final_encapsulation_id,currentAlignment);
	    if (include_encapsulation) {currentAlignment += encapsulation_size;}
	    return currentAlignment - origAlignment;
	}

	/**
	 * Key-hash size: XCDR1 falls back to the key maximum. XCDR2 counts only the two bounded string
	 * sequences and their optional DHeaders, with no struct DHeader or member headers, matching
	 * what serialize_key_for_keyhash writes.
	 */
	public long get_serialized_key_for_keyhash_max_size(Object endpoint_data,boolean include_encapsulation,short final_encapsulation_id,long currentAlignment){
	    CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
	    short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	    boolean xcdr1 = encapsulation_id <= 3;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    if (epd == null) epd = new DefaultEndpointData();
	    // This early return skips the encapsulation handling below, because
	    // get_serialized_key_max_size does its own.
	    if (xcdr1) {
	        return get_serialized_key_max_size(epd,include_encapsulation,final_encapsulation_id,currentAlignment);
	    }
	    long origAlignment = currentAlignment;
	    long encapsulation_size = currentAlignment;
	    if (include_encapsulation) {
	        if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) throw new RETCODE_ERROR("Unsupported encapsulation");
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size += cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
	        encapsulation_size -= currentAlignment;
	        currentAlignment = 0;
	        origAlignment = 0;
	    }
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),257,64);
	    if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
	    }
	    currentAlignment += cdrPrimitiveType.getStringSeqMaxSizeSerialized(epd.getAlignment(currentAlignment),257,256);
	    if (include_encapsulation) {currentAlignment += encapsulation_size;}
	    return currentAlignment - origAlignment;
	}

	/**
	 * Writes the sample in member-id order, 0 then 1. Each member gets a header whose length is
	 * filled in after the content is written. XCDR2 wraps the struct and, optionally, each
	 * sequence in DHeaders that are back-filled once their content is complete. XCDR1 closes the
	 * list with a sentinel member unless the struct is being written as a base class.
	 */
	public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos){
	    int position = 0;
	    int dheaderArrPosition = -1;
	    int dheaderSeqPosition = -1;
	    DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
	    if (epd == null) epd = new DefaultEndpointData();
	    long memberId = 0;
	    int memberLengthPosition = 0;
	    long maxLength = 0;
	    // Only the first serializer to touch a clean stream chooses between standard and extended
	    // member ids, based on whether the maximum serialized size fits in 16 bits (up to 65535).
	    // Nested calls on a dirty stream keep that choice.
	    if(!dst.isDirty()) {
	        dst.setDirtyBit(true);
	        maxLength = epd.get_serialized_max_size();
	        if(maxLength > 65535) {
	            dst.useExtendedMemberId = true;
	        } else {
	            dst.useExtendedMemberId = false;
	        }
	    }
	    int dheaderPosition = -1;
	    // The caller's inBaseClass flag is saved and cleared so that this struct's own DHeader and
	    // sentinel logic runs. It is consulted below to suppress both when this struct is written
	    // as a base.
	    boolean inBaseClassTmp = false;
	    inBaseClassTmp = dst.inBaseClass;
	    dst.inBaseClass = false;
	    // After the encapsulation header, alignment restarts; position holds the prior state for
	    // restoreAlignment at the end.
	    if (serialize_encapsulation) {
	        dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
	        position = dst.resetAlignment();
	    }
	    if (serialize_sample) {
	        boolean xcdr1 = final_encapsulation_id <= 3;
	        // The struct DHeader is written only for top-level XCDR2. Its position is kept so that
	        // setDHeader can fill in the length after both members are written.
	        if(!inBaseClassTmp && !xcdr1) {
				dheaderPosition = dst.writeDHeader();
			}
	        RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) src;
	        // The returned position marks where this member's length goes; writeMemberLength fills
	        // it after the sequence is written.
	        memberLengthPosition = dst.writeMemberId(xcdr1, 0, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
	        // The sequence DHeader is written under the same compliance test that the size and
	        // read paths use, so the reader knows whether to skip an int before the sequence.
	        if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	            dheaderSeqPosition = dst.writeDHeader();
	        }
	        dst.writeStringSeq(typedSrc.partitions,256,64);
	        if(!xcdr1 && dheaderSeqPosition != -1) {
	            dst.setDHeader(dheaderSeqPosition);
	            dheaderSeqPosition = -1;
	        }
	        // Closes member 0 before member 1's header is opened, since memberLengthPosition is
	        // reused for member 1.
	        dst.writeMemberLength(xcdr1, memberLengthPosition, 0, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
	        memberLengthPosition = dst.writeMemberId(xcdr1, 1, false, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
	        if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
	            dheaderSeqPosition = dst.writeDHeader();
	        }
	        dst.writeStringSeq(typedSrc.recordGroupExpressions,256,256);
	        if(!xcdr1 && dheaderSeqPosition != -1) {
	            dst.setDHeader(dheaderSeqPosition);
	            dheaderSeqPosition = -1;
	        }
	        dst.writeMemberLength(xcdr1, memberLengthPosition, 1, 0, dst.useExtendedMemberId, 4, epd.getXTypesComplianceMask().is_parameter_length_with_padding_enabled());
		// XCDR1: terminate the member list with the sentinel member id
	        if(xcdr1) {
	            // A struct written as a base class leaves the sentinel to the enclosing type, so
	            // only a top-level XCDR1 struct writes it.
	            if(!inBaseClassTmp) {
	                boolean mustUnderstand = true;
	                memberLengthPosition = dst.writeMemberId(true, 0x3F02, mustUnderstand, false, 0, epd.getXTypesComplianceMask().is_java_key_hash_750_enabled());
						//Serialize length information at the offset        
						//directly preceding the member header
					    dst.writeMemberLength(memberLengthPosition, false);
					}
			    // Puts back the caller's inBaseClass flag inside the XCDR1 branch.
			    dst.inBaseClass = inBaseClassTmp;
		    }


	        // Back-fills the struct DHeader now that the full body is in the stream; resetting to
	        // -1 keeps it from being set again.
	        if (!xcdr1 && dheaderPosition != -1) {
	            dst.setDHeader(dheaderPosition);
	            dheaderPosition = -1;
	        }
	    }
	    // Undoes the alignment reset made after the encapsulation header, so the caller continues
	    // with its own alignment.
	    if (serialize_encapsulation) {
	        dst.restoreAlignment(position);
	    }
	}

	/**
	 * Typed overload of the base-class buffer serializer, fixing the sample type to
	 * RTIRecorderPartitionMessage.
	 */
	public long serialize_to_cdr_buffer(byte[] buffer, long length, RTIRecorderPartitionMessage src) {
		return super.serialize_to_cdr_buffer(buffer,length, src);
	}

	public long serialize_to_cdr_buffer(byte[] buffer, long length, RTIRecorderPartitionMessage src, short representation) {
		return super.serialize_to_cdr_buffer(buffer, length, src, representation);
	}


    /**
     * Writes the key as the complete sample, because serialize is called with the sample flag set
     * and no encapsulation of its own.
     */
    public void serialize_key(Object endpoint_data,Object src, CdrOutputStream dst,boolean serialize_encapsulation,short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos){
         int dheaderArrPosition = -1;
         int dheaderSeqPosition = -1;
         int position = 0;
         DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
         if (epd == null) epd = new DefaultEndpointData();
         long maxLength = 0;
         if(!dst.isDirty()) {
             dst.setDirtyBit(true);
             maxLength = epd.get_serialized_max_size();
             if(maxLength > 65535) {
                 dst.useExtendedMemberId = true;
             } else {
                 dst.useExtendedMemberId = false;
             }
         }
        boolean inBaseClassTmp = false;
        inBaseClassTmp = dst.inBaseClass;
        dst.inBaseClass = false;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // Without an encapsulation header the stream still needs the encapsulation kind, so
            // the nested serialize call can pick the XCDR1 or XCDR2 layout.
            dst.setEncapsulationKind(final_encapsulation_id);
        }
        if(serialize_key){
            boolean xcdr1 = final_encapsulation_id <= 3;
            RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) src;
            dst.inBaseClass = false;
            // Encapsulation is passed as false because any header was already written above;
            // writing it again would put two headers in the stream.
            serialize(epd,src,dst,false,final_encapsulation_id,true, endpoint_plugin_qos);
             
        }
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * XCDR1 delegates to serialize_key. XCDR2 writes only the two string sequences back to back,
     * each with an optional DHeader, and no struct DHeader or member headers. This matches
     * get_serialized_key_for_keyhash_max_size.
     */
    public void serialize_key_for_keyhash(Object endpoint_data,Object src, CdrOutputStream dst,boolean serialize_encapsulation,short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos){
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.MUTABLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        if (xcdr1) {
            serialize_key(epd,src,dst,serialize_encapsulation,final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        }
        else {
            if (serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }
            if(serialize_key){
                RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) src;
                dst.inBaseClass = false;
                if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderSeqPosition = dst.writeDHeader();
                }
                 // Same element order and bounds as in serialize, so the key-hash bytes follow the
                 // member order 0 then 1.
                 dst.writeStringSeq(typedSrc.partitions,256,64);
                if(!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
                if(!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderSeqPosition = dst.writeDHeader();
                }
                 dst.writeStringSeq(typedSrc.recordGroupExpressions,256,256);
                if(!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
            }     if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    /**
     * Reads members until the sentinel or the end of the readable window. The XCDR2 struct DHeader
     * first narrows that window to the struct body. Each member header narrows it again to that
     * member's length, so unknown members are skipped by length. Known ids fill the two sequences;
     * other ids are tolerated unless flagged must-understand and absent from the sorted id list.
     */
    public Object deserialize_sample(Object endpoint_data,Object dst, CdrInputStream src,boolean deserialize_encapsulation, boolean deserialize_sample, Object endpoint_plugin_qos){
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
                // Ids set on the endpoint data are used once and then cleared, so nested or later
                // calls fall back to the type code's cached list. Arrays.binarySearch below
                // requires that list to be sorted ascending.
                int mustUnderstandMemberIds[] = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        boolean inBaseClassTmp = false;
        // Mirrors serialize: a struct read as a base class has no DHeader of its own, and the flag
        // is cleared for this level.
        inBaseClassTmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            RTIRecorderPartitionMessage typedDst = (RTIRecorderPartitionMessage) dst;
                         // The destination is cleared first, so members absent from the stream are
                         // left empty and nothing carries over from an earlier sample.
                         typedDst.clear();
            int dheaderPosition = 0;
            int dheaderSize = 0;
            long dheaderLength = 0;
            // Example: a DHeader of 40 read at body position 8 limits reading to position 48; the
            // original limit is saved in dheaderSize and restored after the loop.
            if (!xcdr1 && !inBaseClassTmp) {
                dheaderLength = src.readInt();
                dheaderPosition = buffer.currentPosition();
                dheaderSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(dheaderPosition + dheaderLength));
            }
            try {
            // Stops either when the sentinel id arrives or when nothing is left in the current
            // window. XCDR2 has no sentinel, so it ends on the window limit.
            while(!end && src.available() > 0) {
                memberInfo = src.readMemberInfo(xcdr1);
                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                // Restricting the window to this member makes a short or malformed member fail
                // inside its own bounds, instead of reading into the next member.
                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
                switch(memberInfo.memberId){
                case 0:
                {
                    // Skips the sequence DHeader only under the same compliance test the writer
                    // used; a mismatch would read the DHeader as the element count.
                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) src.skipInt();
                     src.readStringSequence(typedDst.partitions,64);
                    break;
                }

                case 1:
                {
                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) src.skipInt();
                     src.readStringSequence(typedDst.recordGroupExpressions,256);
                    break;
                }

                // sentinel marking the end of the member list
                case 0x3F02:
                    // Falls through to the 0x3F03 case on purpose; both only break, and 0x3F03 is
                    // ignored with no must-understand check.
                    end = true;
                case 0x3F03:
                    break;
                default:
                {
                    // Unknown optional members are dropped silently. An unknown must-understand
                    // member fails unless its id is in the list, and a null list counts as no
                    // match.
                    if(memberInfo.flagMustUnderstand){
                        boolean memberMatched = mustUnderstandMemberIds == null ? false:
                            Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
                        if (!memberMatched){
                          throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                        }
                    }
                    break;
                }
                }
                // Resets the limit to its value before this member and moves to the member's end,
                // whatever the branch consumed. Example: at position 20 with length 12, reading
                // continues at 32.
                buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
            }
            } catch (IllegalCdrStateException e) {
                // A state error with fewer than 4 bytes left is swallowed, so only trailing bytes
                // shorter than 4 are tolerated; with 4 or more left the error is raised with the
                // remainder count.
                if (src.available() >= 4) {
                throw new RETCODE_ERROR("Error deserializing sample! Remainder: "
                    + src.available() + "\nException caused by: " + e.getMessage());}
            } catch (Exception e) {
                // Any other exception is rethrown as RETCODE_ERROR carrying only its message.
                throw new RETCODE_ERROR(e.getMessage());
            }
            // Leaves the buffer at the end of the struct body given by the DHeader, even if the
            // loop stopped early, with the outer limit put back.
            if (!xcdr1 && !inBaseClassTmp) {
                buffer.restore(dheaderSize, (int)(dheaderPosition + dheaderLength));
            }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }


	public void deserialize_from_cdr_buffer(RTIRecorderPartitionMessage dst, byte[] buffer, long length){
	    super.deserialize_from_cdr_buffer(dst,buffer,length);
	}

	/**
	 * Typed forwarders to the base-class string and DynamicData conversions; the data_from_
	 * methods cast the base result to RTIRecorderPartitionMessage.
	 */
	public String data_to_string(RTIRecorderPartitionMessage sample,PrintFormatProperty property){
	    return super.data_to_string(sample,property);
	}

	public String data_to_string(RTIRecorderPartitionMessage sample){
	    return super.data_to_string(sample);
	}

		@Override
		public RTIRecorderPartitionMessage data_from_string(String string, PrintFormatKind kind) {
			return (RTIRecorderPartitionMessage) super.data_from_string(string,kind);
		}

		@Override
		public RTIRecorderPartitionMessage data_from_string(String string) {
			return (RTIRecorderPartitionMessage) super.data_from_string(string);
		}

		@Override
		public RTIRecorderPartitionMessage data_from_dynamicdata(DynamicData dynamicData) {
			return (RTIRecorderPartitionMessage) super.data_from_dynamicdata(dynamicData);
		}


				/**
				 * Reads a key by decoding a whole sample into dst, consistent with serialize_key
				 * writing the full sample.
				 */
				public Object deserialize_key_sample(Object endpoint_data,Object dst, CdrInputStream src,boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos){
        int position = 0;
        CdrMemberInfo memberInfo = null;
        long length = 0;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        int mustUnderstandMemberIds[] = epd.getMustUnderstandMemberIds();
        if (mustUnderstandMemberIds == null) {
            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
        }
        epd.setMustUnderstandMemberIds(null);
        boolean inBaseClassTmp = false;
        inBaseClassTmp = src.inBaseClass;
        src.inBaseClass = false;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if(deserialize_key){
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;
            buffer = src.getBuffer();
            RTIRecorderPartitionMessage typedDst = (RTIRecorderPartitionMessage) dst;
            // The encapsulation, if any, was consumed above, so the nested call is told not to
            // read it again.
            deserialize_sample(epd,dst,src,false,true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;
    }


			/**
			 * Advances the stream past one sample without storing it. For top-level XCDR2 it jumps
			 * straight over the body using the DHeader length and returns early. Otherwise it
			 * walks members with the same window rules as deserialize_sample, skipping each
			 * sequence.
			 */
			public void skip(Object endpoint_data, CdrInputStream src,boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos){
				    int position = 0;
				        CdrMemberInfo memberInfo = null;
				        long length = 0;
				        boolean end = false;
				        int tmpPosition = 0;
				        int tmpSize = 0;
				        long tmpLength = 0;
				        CdrBuffer buffer = null;
				        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
				        if (epd == null) epd = new DefaultEndpointData();
								int mustUnderstandMemberIds[] = epd.getMustUnderstandMemberIds();
				        if (mustUnderstandMemberIds == null) {
				            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
				        }
				        epd.setMustUnderstandMemberIds(null);
				        boolean inBaseClassTmp = false;
				        inBaseClassTmp = src.inBaseClass;
				        src.inBaseClass = false;
				        if (skip_encapsulation) {
				            src.skipEncapsulation();
				            position = src.resetAlignment();
				        }
				        if (skip_sample) {
				            short encapsulation_id = src.getEncapsulationKind();
				            boolean xcdr1 = encapsulation_id <= 3;
				            buffer = src.getBuffer();
				            int dheaderPosition = 0;
				            long dheaderLength = 0;
				            // The early return restores alignment itself, because it bypasses the
				            // shared restore at the end of the method.
				            if (!xcdr1 && !inBaseClassTmp) {
				                dheaderLength = src.readInt();
				                dheaderPosition = buffer.currentPosition();
				                // Example: a DHeader of 40 read at position 8 moves the stream to
				                // 48 without looking at any member.
				                buffer.setCurrentPosition((int)(dheaderPosition + dheaderLength));
				                if (skip_encapsulation) { src.restoreAlignment(position); }
				            	return;
				            }
				            try {
				            while(!end && src.available() > 0) {
				                memberInfo = src.readMemberInfo(xcdr1);
				                tmpPosition = buffer.currentPosition();
				                tmpSize = buffer.getDesBufferSize();
				                tmpLength = memberInfo.length;
				                buffer.setDesBufferSize((int)(tmpPosition + memberInfo.length));
				                switch(memberInfo.memberId){
				                case 0:
				                {
				                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) src.skipInt();
				                     src.skipStringSequence();
				                    break;
				                }

				                case 1:
				                {
				                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) src.skipInt();
				                     src.skipStringSequence();
				                    break;
				                }

				                // sentinel marking the end of the member list
				                case 0x3F02:
				                    end = true;
				                case 0x3F03:
				                    break;
				                default:
				                {
				                    if(memberInfo.flagMustUnderstand){
				                        boolean memberMatched = mustUnderstandMemberIds == null ? false:
				                            Arrays.binarySearch(mustUnderstandMemberIds, memberInfo.memberId) >= 0;
				                        if (!memberMatched){
				                          throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
				                        }
				                    }
				                    break;
				                }
				                }
				                buffer.restore(tmpSize, (int)(tmpPosition + tmpLength));
				            }
				            } catch (IllegalCdrStateException e) {
				                // Unlike deserialize_sample, a state error with 4 or more bytes
				                // left is rethrown as IllegalCdrStateException, not RETCODE_ERROR.
				                if (src.available() >= 4){
				                	throw new IllegalCdrStateException("Error skipping sample! Remainder:"
				                        + src.available() + "\nException caused by: " + e.getMessage());
				                }
				            }
				        }
				        if (skip_encapsulation) {
				            src.restoreAlignment(position);
				        }
			}
			/**
			 * Builds the key from serialized sample bytes by fully deserializing into the given
			 * sample object and returning that same object.
			 */
			public Object serialized_sample_to_key(Object endpoint_data,Object sample,CdrInputStream src,boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos){
				int position = 0;
				        CdrMemberInfo memberInfo = null;
				        long length = 0;
				        boolean end = false;
				        int tmpPosition = 0;
				        int tmpSize = 0;
				        long tmpLength = 0;
				        CdrBuffer buffer = null;
				        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
				        if (epd == null) epd = new DefaultEndpointData();
				        int mustUnderstandMemberIds[] = epd.getMustUnderstandMemberIds();
				        if (mustUnderstandMemberIds == null) {
				            mustUnderstandMemberIds = _typeCode.get_cached_must_understand_member_idsI();
				        }
				        epd.setMustUnderstandMemberIds(null);
				        boolean inBaseClassTmp = false;
				        inBaseClassTmp = src.inBaseClass;
				        src.inBaseClass = false;
				        if (deserialize_encapsulation) {
				            src.deserializeAndSetCdrEncapsulation();
				            position = src.resetAlignment();
				        }
				        if(deserialize_key){
				            short encapsulation_id = src.getEncapsulationKind();
				            boolean xcdr1 = encapsulation_id <= 3;
				            buffer = src.getBuffer();
				            RTIRecorderPartitionMessage typedDst = (RTIRecorderPartitionMessage) sample;
				            // Decodes the complete sample, so every field of the passed object is
				            // overwritten, consistent with the key being the whole sample.
				            deserialize_sample(epd,sample,src,false,true, endpoint_plugin_qos);
				        }
				        if (deserialize_encapsulation) {
				            src.restoreAlignment(position);
				        }
				        return sample;
			}






	
	@Override
	public Object on_participant_attached(Object registration_data,
		TypeSupportParticipantInfo participant_info,    
		boolean top_level_registration, Object container_plugin_context,
		TypeCode type_code) { 
			
		// Copies the global XTypes compliance mask into the participant info before the base class
		// handles the attachment.
		participant_info.xtypes_compliance_mask.set(Compliance.get_xtypes_mask().get());
		return super.on_participant_attached(registration_data,
			participant_info,top_level_registration,container_plugin_context,
			type_code);
	}

	@Override
	public void on_participant_detached(Object participant_data) {
		super.on_participant_detached(participant_data);
	}

	@Override
	public Object on_endpoint_attached(Object participantData,
		TypeSupportEndpointInfo endpoint_info,
		boolean top_level_registration, Object container_plugin_context) {
		
		return super.on_endpoint_attached(participantData, endpoint_info, 
			top_level_registration,container_plugin_context);
	}

	@Override
	public void on_endpoint_detached(Object endpoint_data) {

		super.on_endpoint_detached(endpoint_data);
	}

	    
	protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
		return null;
	}

	protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
		return null;
	}

	/**
	 * The no-argument form passes false as the key-support flag; the static initializer uses this
	 * form for the shared instance.
	 */
	protected RTIRecorderPartitionMessageTypeSupport() {
		super(TYPE_NAME, false, RTIRecorderPartitionMessageTypeCode.VALUE, RTIRecorderPartitionMessage.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
	}
	protected RTIRecorderPartitionMessageTypeSupport(boolean enableKeySupport) {
		super(TYPE_NAME, enableKeySupport, RTIRecorderPartitionMessageTypeCode.VALUE, RTIRecorderPartitionMessage.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
	}

	static {
		// Runs once at class load, so the static accessors never see a null instance.
		_singleton = new RTIRecorderPartitionMessageTypeSupport();
	}
}
