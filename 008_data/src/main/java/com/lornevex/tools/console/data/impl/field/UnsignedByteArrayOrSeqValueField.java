/*
 * Reads a whole byte array or sequence member from the parent's DynamicData in one call and
 * returns it as an unsigned byte array or sequence value. The value is stamped with the dispatched
 * sample's source and reception times. The owning ArrayOrSequenceField decides array versus
 * sequence and supplies the length, name and position.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.UnsignedByteArrayValue;
import com.lornevex.tools.console.data.impl.value.UnsignedByteSeqValue;
import com.lornevex.tools.console.data.value.IUnsignedByteArrayValue;

/**
 * Implementation of a field representing a byte array or sequence.
 * Returns a byte array or sequence value when a value is requested.
 * This field is either acting as an ArrayField or a SequenceField.
 * 
 */
public class UnsignedByteArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

    /**
     * Constructs a new UnsignedByteArrayOrSeqValueField with the given parent.
     * 
     * @param parent ArrayOrSequenceField
     */
    public UnsignedByteArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }

    @Override
    protected IUnsignedByteArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // No value is built for samples without valid data.
        if (!sampleInfo.valid_data) {
            return null;
        }
        
        if (parent.isArray()) {
            // Arrays are read into a buffer of the declared length, so a length of 8 reads exactly
            // 8 bytes.
            byte[] array = new byte[parent.getLength()];
            // A negative parent index marks a named member. Otherwise the collection is an element
            // of an enclosing one and is read with id index+1, so index 0 reads id 1.
            if (parent.getIndex() < 0) {
                // When isMemberIdSet reports an id, memberId addresses the member; otherwise the
                // parent's name is used with id 0.
                if (isMemberIdSet()) {
                    parentDynamicData.get_byte_array(array, null, memberId);
                } else {
                    parentDynamicData.get_byte_array(array, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_byte_array(array, null, parent.getIndex() + 1);
            }
            return new UnsignedByteArrayValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                              getFieldSource().getDispatchedReceptionTimestamp(), 
                                              array);
        } else {
            // Sequences are read into a fresh ByteSeq, whose size comes from the sample rather
            // than a declared length.
            ByteSeq seq = new ByteSeq();
            if (parent.getIndex() < 0) {
                if (isMemberIdSet()) {
                    parentDynamicData.get_byte_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_byte_seq(seq, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_byte_seq(seq, null, parent.getIndex() + 1);
            }
            return new UnsignedByteSeqValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                            getFieldSource().getDispatchedReceptionTimestamp(), 
                                            seq);
        }
    }

}
