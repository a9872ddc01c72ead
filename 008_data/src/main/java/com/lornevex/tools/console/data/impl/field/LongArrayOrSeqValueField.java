/*
 * Reads a whole long array or long sequence member out of a sample's DynamicData as a single
 * value, for the collection field passed in as parent. createValue asks the parent whether the
 * member is a fixed array or a sequence, and how to locate it: by member id, by name, or by
 * position. It wraps the result with the field source's dispatched source and reception
 * timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.LongArrayValue;
import com.lornevex.tools.console.data.impl.value.LongSeqValue;
import com.lornevex.tools.console.data.value.ILongArrayValue;

public class LongArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
    public LongArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }

    @Override
    protected ILongArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Samples without valid data give no value, so no read from DynamicData is attempted.
        if (!sampleInfo.valid_data) {
            return null;
        } 
        
        // Arrays are read into a buffer sized from the parent's length, so a length of 4 gives
        // long[4].
        if (parent.isArray()) {
            long[] array = new long[parent.getLength()];
            // A negative parent index means the collection is a named member, located by member id
            // when one is set and by name otherwise.
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_long_array(array, null, memberId);
                } else {
                    parentDynamicData.get_long_array(array, parent.getName(), 0);
                }
            } else {
                // An element is located by position, with 1 added to the index: index 1 is read
                // with id 2.
                parentDynamicData.get_long_array(array, null, parent.getIndex() + 1);
            }
            return new LongArrayValue(
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp(), array);
        } else {
            // Sequences start empty and are filled by get_long_seq using the same three ways of
            // locating the member as the array branch.
            LongSeq seq = new LongSeq();
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_long_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_long_seq(seq, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_long_seq(seq, null, parent.getIndex() + 1);
            }
            return new LongSeqValue(
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp(), seq);
        }
    }
}
