/*
 * Reads a whole int array or sequence member from the parent's DynamicData in one call and wraps
 * it as an unsigned int array or sequence value. The value carries the dispatched sample's source
 * and reception timestamps. The owning ArrayOrSequenceField says which kind it is and supplies
 * length, name and position.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.UnsignedIntArrayValue;
import com.lornevex.tools.console.data.impl.value.UnsignedIntSeqValue;
import com.lornevex.tools.console.data.value.IUnsignedIntArrayValue;

/**
 * Implementation of a field representing an integer array or sequence.
 * Returns a integer array or sequence value when a value is requested.
 * This field is either acting as an ArrayField or a SequenceField.
 * 
 */
public class UnsignedIntArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

    /**
     * Constructs a new UnsignedIntArrayOrSeqValueField with the given parent.
     * 
     * @param parent ArrayOrSequenceField
     */
    public UnsignedIntArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }
    
    @Override
    protected IUnsignedIntArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Samples without valid data yield null.
        if (!sampleInfo.valid_data) {
            return null;
        }
        
        if (parent.isArray()) {
            // A fixed array is sized from the declared length, so a length of 5 fills an int[5].
            int[] array = new int[parent.getLength()];
            // A negative parent index marks a named member. A non-negative one is an element of an
            // enclosing collection, read with id index+1.
            if (parent.getIndex() < 0) {
                // When isMemberIdSet reports an id, memberId addresses the member directly;
                // otherwise the parent's name is used with id 0.
                if (isMemberIdSet()) {
                    parentDynamicData.get_int_array(array, null, memberId);
                } else {
                    parentDynamicData.get_int_array(array, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_int_array(array, null, parent.getIndex() + 1);
            }
            return new UnsignedIntArrayValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                     getFieldSource().getDispatchedReceptionTimestamp(), array);
        } else {
            // Sequences go into a fresh IntSeq sized by the sample's contents rather than a
            // declared length.
            IntSeq seq = new IntSeq();
            if (parent.getIndex() < 0) {
                if (isMemberIdSet()) {
                    parentDynamicData.get_int_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_int_seq(seq, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_int_seq(seq, null, parent.getIndex() + 1);
            }
            return new UnsignedIntSeqValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                   getFieldSource().getDispatchedReceptionTimestamp(),
                                   seq);
        }
    }

}
