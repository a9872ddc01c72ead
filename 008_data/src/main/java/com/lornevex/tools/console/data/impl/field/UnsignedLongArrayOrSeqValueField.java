/*
 * Reads the whole content of a long array or sequence, owned by the ArrayOrSequenceField parent,
 * with a single DynamicData call. It wraps the result with the field source's dispatched
 * timestamps. The parent's isArray decides the shape: a fixed long[] becomes an
 * UnsignedLongArrayValue, and otherwise a LongSeq becomes an UnsignedLongSeqValue. Both shapes
 * pick the member in the same three ways, based on the parent's index and on whether a member id
 * is set.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.UnsignedLongArrayValue;
import com.lornevex.tools.console.data.impl.value.UnsignedLongSeqValue;
import com.lornevex.tools.console.data.value.IUnsignedLongArrayValue;

public class UnsignedLongArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
    
    public UnsignedLongArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }
    
    @Override
    protected IUnsignedLongArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // No value is produced for a sample that has no valid data.
        if(!sampleInfo.valid_data) return null;

        if(parent.isArray() ) {
            // The buffer length is the parent's getLength, not a count taken from the sample.
            long[] array = new long[parent.getLength()];
            // A negative parent index means the array is a named member. It is read by memberId
            // when one is set, and by the parent's name otherwise.
            if(parent.getIndex() < 0) {
                if(isMemberIdSet()){
                    parentDynamicData.get_long_array(array, null, memberId);
                }
                else {
                    parentDynamicData.get_long_array(array, parent.getName(), 0);
                }
            }
            else {
                // If the array is itself an element of an enclosing collection, its member id is
                // the parent's index plus one, for example index 2 reads id 3.
                parentDynamicData.get_long_array(array, null, parent.getIndex() + 1);
            }
            return new UnsignedLongArrayValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), array);   
        }
        else {
            // Sequences follow the same lookups as arrays but fill a LongSeq instead of a
            // fixed-length array.
            LongSeq seq = new LongSeq();
            if(parent.getIndex() < 0) {
                if(isMemberIdSet()){
                    parentDynamicData.get_long_seq(seq, null, memberId);
                }
                else {
                    parentDynamicData.get_long_seq(seq, parent.getName(), 0);
                }
            }
            else {
                parentDynamicData.get_long_seq(seq, null, parent.getIndex() + 1);
            }
            return new UnsignedLongSeqValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), seq);   
        }
    }

}
