/*
 * Exposes an instance-handle member of the SampleInfo, such as the instance or publication handle,
 * as an instance-handle value stamped with the field source's dispatched timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.InstanceHandleValue;
import com.lornevex.tools.console.data.value.IValue;

public class SampleInfoInstanceHandleField extends AbstractSampleInfoField {
    public SampleInfoInstanceHandleField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Fetched generically; null means the member has no value for this sample.
        Object value = getMemberValue(sampleInfo);
        if (value == null) {
            return null;
        }
        
        // The cast assumes the chosen member holds an InstanceHandle_t, and the value is passed
        // before the timestamps.
        return new InstanceHandleValue((InstanceHandle_t) value,
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp());
    }

    @Override
    public int getFieldType() {
        // The parent type is returned unchanged, with no extra bit added.
        return super.getFieldType();
    }

    @Override
    public String getTypeName() {
        return "InstanceHandle";
    }
}
