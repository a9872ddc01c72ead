/*
 * Reads the whole boolean array or sequence member of the parent's data as a single value, for an
 * ArrayOrSequenceField whose elements are booleans. Arrays are read into a Java array sized to the
 * parent's length, and sequences into a BooleanSeq. When the parent has no index, the member is
 * chosen by memberId if non-zero and otherwise by the parent's name; when it has one, it is chosen
 * by the parent's index plus one.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.BooleanArrayValue;
import com.lornevex.tools.console.data.impl.value.BooleanSeqValue;
import com.lornevex.tools.console.data.value.IBooleanArrayValue;

public class BooleanArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

    public BooleanArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }

    @Override
    protected IBooleanArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Samples without valid data produce no value.
        if (!sampleInfo.valid_data) {
            return null;
        }
        if (parent.isArray()) {
            // The buffer length comes from the parent's type, so an array of 6 booleans is always
            // read into 6 slots.
            boolean[] array = new boolean[parent.getLength()];
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_boolean_array(array, null, memberId);
                } else {
                    parentDynamicData.get_boolean_array(array, parent.getName(), 0);
                }
            } else {
                //memberID for mimics the behavior of get_primitive_value
                parentDynamicData.get_boolean_array(array, null, parent.getIndex() + 1);
            }
            // The value is stamped with the field source's dispatched source and reception
            // timestamps.
            return new BooleanArrayValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                    .getDispatchedReceptionTimestamp(), array);
        } else {
            // The number of elements comes from the data, so no size is allocated in advance.
            BooleanSeq seq = new BooleanSeq();
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_boolean_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_boolean_seq(seq, parent.getName(), 0);
                }
            } else {
                //memberID for mimics the behavior of get_primitive_value
                parentDynamicData.get_boolean_seq(seq, null, parent.getIndex() + 1);
            }
            return new BooleanSeqValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                    .getDispatchedReceptionTimestamp(), seq);
        }
    }

}
