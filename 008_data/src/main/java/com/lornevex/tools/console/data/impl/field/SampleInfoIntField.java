/*
 * Exposes an integer member of the SampleInfo as a value. The sample, view and instance states get
 * dedicated state value types and type names, and any other int member becomes a plain int value.
 * createValue and getTypeName switch on the same member, so the two stay in step.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.InstanceStateValue;
import com.lornevex.tools.console.data.impl.value.IntValue;
import com.lornevex.tools.console.data.impl.value.SampleStateValue;
import com.lornevex.tools.console.data.impl.value.ViewStateValue;
import com.lornevex.tools.console.data.value.IValue;

public class SampleInfoIntField extends AbstractSampleInfoField {
    public SampleInfoIntField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Fetched generically; null means the member has no value for this sample.
        Object value = getMemberValue(sampleInfo);
        if (value == null) {
            return null;
        }
        
        // The three state members are wrapped in state-specific value classes, and each takes the
        // value first and the timestamps after.
        switch (member) {
        case sample_state:
            return new SampleStateValue((Integer) value,
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp());
        case view_state:
            return new ViewStateValue((Integer) value,
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp());
        case instance_state:
            return new InstanceStateValue((Integer) value,
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp());
        // Every other member, such as sample_rank or flag, becomes a plain IntValue, whose
        // constructor takes the timestamps before the value.
        default:
            return new IntValue(
                    getFieldSource().getDispatchedSourceTimestamp(),
                    getFieldSource().getDispatchedReceptionTimestamp(), (Integer) value);
        }
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on the parent type, as the int field does.
        return super.getFieldType() | 1;
    }

    @Override
    public String getTypeName() {
        // The names mirror the value classes chosen in createValue, so sample_state reports
        // "SampleStateKind" and sample_rank reports "int".
        switch (member) {
        case sample_state:
            return "SampleStateKind";
        case view_state:
            return "ViewStateKind";
        case instance_state:
            return "InstanceStateKind";
        default:
            return "int";
        }

    }
}
