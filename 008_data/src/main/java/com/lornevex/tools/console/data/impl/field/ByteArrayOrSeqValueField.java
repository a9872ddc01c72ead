/*
 * Reads the whole byte array or sequence member of the parent's data as a single value, for an
 * ArrayOrSequenceField whose elements are bytes. Arrays fill a Java array sized to the parent's
 * length, and sequences fill a ByteSeq. When the parent has no index, the member is addressed by
 * memberId if non-zero and otherwise by the parent's name; when it has one, it is addressed by the
 * parent's index plus one.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.ByteArrayValue;
import com.lornevex.tools.console.data.impl.value.ByteSeqValue;
import com.lornevex.tools.console.data.value.IByteArrayValue;

public class ByteArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

    public ByteArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }

    @Override
    protected IByteArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Samples without valid data produce no value.
        if (!sampleInfo.valid_data) {
            return null;
        }
        if (parent.isArray()) {
            // The buffer length comes from the parent's type, not from the data.
            byte[] array = new byte[parent.getLength()];
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_byte_array(array, null, memberId);
                } else {
                    parentDynamicData.get_byte_array(array, parent.getName(), 0);
                }
            } else {
                //memberID for mimics the behavior of get_primitive_value
                parentDynamicData.get_byte_array(array, null, parent.getIndex() + 1);
            }
            // The value is stamped with the field source's dispatched source and reception
            // timestamps.
            return new ByteArrayValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                    .getDispatchedReceptionTimestamp(), array);
        } else {
            // The number of elements comes from the data, so no size is allocated in advance.
            ByteSeq seq = new ByteSeq();
            if (parent.getIndex() < 0) {
                if (memberId != 0) {
                    parentDynamicData.get_byte_seq(seq, null, memberId);
                } else {
                    parentDynamicData.get_byte_seq(seq, parent.getName(), 0);
                }
            } else {
                //memberID for mimics the behavior of get_primitive_value
                parentDynamicData.get_byte_seq(seq, null, parent.getIndex() + 1);
            }
            return new ByteSeqValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                    .getDispatchedReceptionTimestamp(), seq);
        }
    }

}
