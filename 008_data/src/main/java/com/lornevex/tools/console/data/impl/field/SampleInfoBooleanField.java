/*
 * Exposes one boolean member of the SampleInfo, chosen by the given member, as a boolean value
 * stamped with the field source's dispatched timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.BooleanValue;
import com.lornevex.tools.console.data.value.IValue;

public class SampleInfoBooleanField extends AbstractSampleInfoField {
    public SampleInfoBooleanField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // The member value is fetched generically as an Object, and null there means no value for
        // this sample.
        Object value = getMemberValue(sampleInfo);
        if (value == null) {
            return null;
        }
        
        return new BooleanValue(
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp(), (Boolean) value);
    }

    @Override
    public int getFieldType() {
        // Unlike the int and sequence-number fields, no extra bit is added to the parent type.
        return super.getFieldType();
    }

    @Override
    public String getTypeName() {
        return "boolean";
    }
}
