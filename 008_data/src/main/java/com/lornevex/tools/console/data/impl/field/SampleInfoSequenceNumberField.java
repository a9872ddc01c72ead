/*
 * Exposes one sequence-number member of the SampleInfo, such as the publication or reception
 * sequence number, as a sequence-number value stamped with the field source's dispatched
 * timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.SequenceNumberValue;
import com.lornevex.tools.console.data.value.IValue;

public class SampleInfoSequenceNumberField extends AbstractSampleInfoField {
    public SampleInfoSequenceNumberField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Fetched generically; null means the member has no value for this sample.
        Object value = getMemberValue(sampleInfo);
        if (value == null) {
            return null;
        }
        
        // The cast assumes the chosen member holds a SequenceNumber_t, and the value is passed
        // before the timestamps.
        return new SequenceNumberValue((SequenceNumber_t) value,
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp());
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on the parent type, as the int fields do.
        return super.getFieldType() | 1;
    }

    @Override
    public String getTypeName() {
        return "SequenceNumber_t";
    }
}
