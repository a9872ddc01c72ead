/*
 * Reads a whole short array or sequence, owned by the ArrayOrSequenceField parent, with one
 * DynamicData call and wraps it with the dispatched timestamps. When the parent is an array, a
 * short[] of the parent's length becomes an UnsignedShortArrayValue. Otherwise a ShortSeq becomes
 * an UnsignedShortSeqValue. In both branches the member is chosen by member id, by name or by the
 * parent's index plus one.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.UnsignedShortArrayValue;
import com.lornevex.tools.console.data.impl.value.UnsignedShortSeqValue;
import com.lornevex.tools.console.data.value.IArrayValue;

public class UnsignedShortArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
    
    public UnsignedShortArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }
    
    @Override
    protected IArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // No value is produced for a sample that lacks valid data.
        if(!sampleInfo.valid_data) return null;

        if(parent.isArray() ) {
            // The buffer size comes from the parent's declared length.
            short[] array = new short[parent.getLength()];
            // A negative parent index marks a named member. memberId is used when it is set, and
            // the parent's name otherwise.
            if(parent.getIndex() < 0) {
                if(isMemberIdSet()){
                    parentDynamicData.get_short_array(array, null, memberId);
                }
                else {
                    parentDynamicData.get_short_array(array, parent.getName(), 0);
                }
            }
            else {
                // For an array nested as an element, the id is one more than the parent's index,
                // for example index 0 reads id 1.
                parentDynamicData.get_short_array(array, null, parent.getIndex() + 1);
            }
            return new UnsignedShortArrayValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), array);   
        }
        else {
            // The sequence branch repeats the array lookups but fills a ShortSeq.
            ShortSeq seq = new ShortSeq();
            if(parent.getIndex() < 0) {
                if(isMemberIdSet()){
                    parentDynamicData.get_short_seq(seq, null, memberId);
                }
                else {
                    parentDynamicData.get_short_seq(seq, parent.getName(), 0);
                }
            }
            else {
                parentDynamicData.get_short_seq(seq, null, parent.getIndex() + 1);
            }
            return new UnsignedShortSeqValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), seq);   
        }
    }

}
