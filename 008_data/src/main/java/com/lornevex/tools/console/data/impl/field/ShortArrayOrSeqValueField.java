/*
 * Reads a whole short array or sequence member from the parent's DynamicData in one call and
 * returns it as a single value stamped with the dispatched sample's source and reception times.
 * The owning ArrayOrSequenceField decides whether the member is a fixed array or a sequence, and
 * supplies its length, name and position.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.ShortArrayValue;
import com.lornevex.tools.console.data.impl.value.ShortSeqValue;
import com.lornevex.tools.console.data.value.IArrayValue;

/**
 * Implementation of a field representing a short array or sequence.
 * Returns a short array or sequence value when a value is requested.
 * This field is either acting as an ArrayField or a SequenceField.
 * 
 */
public class ShortArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

    /**
     * Constructs a new ShortArrayOrSeqValueField with the given parent.
     * 
     * @param parent ArrayOrSequenceField
     */
    public ShortArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }

    @Override
    protected IArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // A sample without valid data yields null rather than a zero-filled array.
        if (!sampleInfo.valid_data) {
            return null;
        }
        
        if (parent.isArray()) {
            // A fixed array is sized from the parent's declared length, so a length of 4 fills a
            // short[4].
            short[] array = new short[parent.getLength()];
            // A negative parent index marks a named structure member. Otherwise the collection is
            // itself an element of an enclosing one and is read with id index+1, so index 2 reads
            // id 3.
            if (parent.getIndex() < 0) {
                // A non-zero memberId addresses the member directly; zero falls back to the
                // parent's name with id 0.
                if (memberId != 0) {
                    parentDynamicData.get_short_array(array, null, memberId);
                } else {
                    parentDynamicData.get_short_array(array, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_short_array(array, null, parent.getIndex() + 1);
            }
            return new ShortArrayValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                       getFieldSource().getDispatchedReceptionTimestamp(), 
                                       array);
        } else {
            // A sequence has no declared length, so a fresh ShortSeq takes however many elements
            // the sample holds.
            ShortSeq seq = new ShortSeq();
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_short_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_short_seq(seq, parent.getName(), 0);
                }
            } else {
                parentDynamicData.get_short_seq(seq, null, parent.getIndex() + 1);
            }
            return new ShortSeqValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                     getFieldSource().getDispatchedReceptionTimestamp(), 
                                     seq);
        }
    }

}
